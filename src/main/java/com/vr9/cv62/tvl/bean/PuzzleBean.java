/*
 * One photo of a collage (PuzzleActivity): the decoded bitmap, the filter chosen for it (style 0
 * is none) with its intensity, and the rotation, mirror and flip the user gave it. The collage is
 * rebuilt from these beans, so getFilterBitmap filters the bitmap again on every call.
 */
package com.vr9.cv62.tvl.bean;

import android.app.Activity;
import android.graphics.Bitmap;

import app.image.FilterHelper;

public class PuzzleBean {
    public Activity activity;
    public Bitmap bitmap;
    public int filter_style = 0;
    public int intensity;
    /** Degrees, summed over the turns without wrapping. */
    public float rotate;
    public boolean mirror;
    public boolean flip;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The bitmap through the chosen filter at its intensity; the bitmap itself for style 0. */
    public Bitmap getFilterBitmap() {
        if (filter_style == 0) return bitmap;
        return FilterHelper.applyFilter(activity, bitmap, filter_style, intensity);
    }

    public void setFilter_style(int filter_style) {
        this.filter_style = filter_style;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isFlip() {
        return flip;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }
}
