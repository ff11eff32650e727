/*
 * Holds the state of one edited image: the source bitmap plus a filter style, an intensity,
 * rotation, mirror and flip flags, and a text string. Only getBitmap uses the filter fields. It
 * passes the stored bitmap through FilterHelper.applyFilter unless the style is 0. The other
 * fields are plain get/set storage.
 */
package com.vr9.cv62.tvl.bean;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.FilterHelper;

public class ActivityRecordBean {

    public Bitmap bitmap;
    /**
     * Style 0 means no filter, and getBitmap then returns the stored bitmap itself.
     */
    public int filter_style = 0;
    public int rotation ;
    public boolean mirror ;
    public boolean flip ;
    public int intensity ;
    public String text ;

    /**
     * Each call with a nonzero style runs FilterHelper.applyFilter again with the current bitmap,
     * style and intensity. No result is cached here, so two calls with style 3 filter twice.
     */
    public Bitmap getBitmap(Context context) {
        if (getFilter_style()==0) return bitmap;
        return FilterHelper.applyFilter(context,bitmap,filter_style,intensity);

    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getFilter_style() {
        return filter_style;
    }

    public void setFilter_style(int filter_style) {
        this.filter_style = filter_style;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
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

    public int getIntensity() {
        return intensity;
    }

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
