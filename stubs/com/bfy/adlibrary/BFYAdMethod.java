/*
 * Stand-in for the maker's ad library (com.bfy.adlibrary.BFYAdMethod), plain: no ad is ever shown.
 * The splash moves on at once; a full-screen video reports that there is no ad.
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public final class BFYAdMethod {
    private BFYAdMethod() {
    }

    public static void showSplashAd(Activity activity, ViewGroup adLayout, String adServer, String adJson,
                                    boolean isForce, String splashAd, SplashAdCallBack callBack) {
        callBack.skipNextPager();
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             FullScreenVideoAdCallback callback) {
        callback.error(false, "no ad", 0);
    }
}
