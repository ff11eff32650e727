/*
 * Shows a splash ad through the ad library, using the ad server and JSON settings from BFYConfig.
 * Show, click and error events are ignored; only the library's signal to move on is passed to the
 * caller's SkipPagerListener. isNetworkAvailable reports whether the active network is available.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class SplashAdHelper {

    /**
     *
     * @param activity Activity
     * @param showAdLayout 展示广告的布局
     */
    public static void showSplashAd(Activity activity, ViewGroup showAdLayout, boolean isForce,SkipPagerListener skipPagerListener){

        // When the activity is finishing, nothing is shown and the skip listener is never called.
        if (activity.isFinishing()){
            return;
        }
        // The adJson setting defaults to an empty string and the splashAd setting defaults to
        // "one" when they are missing.
        BFYAdMethod.showSplashAd(activity, showAdLayout, BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson",""), isForce, BFYConfig.getOtherParamsForKey("splashAd","one"), new SplashAdCallBack() {
                    @Override
                    public void OnShow(boolean isShow) {

                    }

                    @Override
                    public void OnClick() {

                    }

                    @Override
                    public void OnError(boolean isShow, String errorMessage,int code) {

                    }

                    @Override
                    public void skipNextPager() {
                        // skipPagerListener must not be null, or this throws when the ad flow
                        // moves on.
                        skipPagerListener.skipNextPager();

                    }
                });
    }

    /**
     * Returns false for a null context or when there is no active network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
