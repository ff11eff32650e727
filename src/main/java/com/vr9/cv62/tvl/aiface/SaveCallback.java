/*
 * Passes save completion from the worker thread to the UI thread, along with the flag that decides
 * whether tv_water is hidden.
 */
package com.vr9.cv62.tvl.aiface;

import app.imaging.Callback;

public class SaveCallback implements Callback {
    public final SkyActivity activity;
    public final boolean showVideoAd;

    public SaveCallback(SkyActivity activity, boolean showVideoAd) {
        this.activity = activity;
        this.showVideoAd = showVideoAd;
    }

    @Override
    public void onFinished() {
        activity.runOnUiThread(new SaveCallbackRunnable(this));
    }
}
