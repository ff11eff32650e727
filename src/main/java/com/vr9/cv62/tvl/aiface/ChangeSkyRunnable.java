/*
 * Applies a generated sky on the UI thread: it closes the loading layer, caches the encoded bitmap
 * in its slot, selects that slot and shows the image.
 */
package com.vr9.cv62.tvl.aiface;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import java.util.List;

public class ChangeSkyRunnable implements Runnable {
    public final ChangeSkyCallback changeSkyCallback;
    public final Bitmap bitmap;

    public ChangeSkyRunnable(ChangeSkyCallback changeSkyCallback, Bitmap bitmap) {
        this.changeSkyCallback = changeSkyCallback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SkyActivity skyActivity = this.changeSkyCallback.changeSkyTask.activity;
        // Nothing happens if the layer was dismissed first, for example by the 7 s timer, so
        // results that arrive late are discarded.
        if (SkyActivity.getLoadingLayer(skyActivity) != null && SkyActivity.getLoadingLayer(skyActivity).isShow()) {
            SkyActivity.getLoadingLayer(skyActivity).dismiss();
            SkyActivity.setFilterBitmap(skyActivity, this.bitmap);
            if (SkyActivity.getFilterBitmap(skyActivity) != null) {
                List skyImages = SkyActivity.getSkyImages(skyActivity);
                // The slot's bytes are cached only for a non-null bitmap; mbSelectPos and iv_bg
                // are updated either way.
                skyImages.set(this.changeSkyCallback.changeSkyTask.index, ImageUtils.bitmap2Bytes(SkyActivity.getFilterBitmap(skyActivity)));
            }
            SkyActivity.setMbSelectPos(skyActivity, this.changeSkyCallback.changeSkyTask.index);
            skyActivity.iv_bg.setImageBitmap(SkyActivity.getFilterBitmap(skyActivity));
        }
    }
}
