/*
 * Receives the loaded sky bitmap and posts a ChangeSkyRunnable to the activity's UI thread, so no
 * view is touched from the loader.
 */
package com.vr9.cv62.tvl.aiface;

import android.graphics.Bitmap;

import app.image.MessageUtil;

public class ChangeSkyCallback implements MessageUtil.BitmapCallback {
    public final ChangeSkyTask changeSkyTask;

    public ChangeSkyCallback(ChangeSkyTask changeSkyTask) {
        this.changeSkyTask = changeSkyTask;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        changeSkyTask.activity.runOnUiThread(new ChangeSkyRunnable(this, bitmap));
    }
}
