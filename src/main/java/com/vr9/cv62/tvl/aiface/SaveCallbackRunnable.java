/*
 * Finishes a save on the UI thread: it closes the loading layer, shows a success toast and closes
 * the activity.
 */
package com.vr9.cv62.tvl.aiface;

import android.view.View;

import app.image.MessageUtil;

public class SaveCallbackRunnable implements Runnable {
    public final SaveCallback callback;

    public SaveCallbackRunnable(SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SkyActivity activity = callback.activity;
        // It acts only while the save's loading layer is still showing, so a layer that was
        // already dismissed leaves the activity open.
        if (SkyActivity.getLoadingLayer(activity) != null && SkyActivity.getLoadingLayer(activity).isShow()) {
            SkyActivity.getLoadingLayer(activity).dismiss();
            if (this.callback.showVideoAd) {
                this.callback.activity.tv_water.setVisibility(View.INVISIBLE);
            }

            MessageUtil.showToast(this.callback.activity, "成功保存至相册");
            this.callback.activity.finish();
        }
    }
}
