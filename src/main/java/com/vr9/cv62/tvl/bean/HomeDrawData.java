/*
 * One draw effect of assets/home_fwhb.json: its Chinese name and four pages (DrawItem). Each page
 * is a base picture (url) with a photo (previewUrl) laid over it at a size and position given as
 * fractions of the base picture. Serializable, as it travels to MakeDrawActivity in an intent.
 */
package com.vr9.cv62.tvl.bean;

import java.io.Serializable;
import java.util.List;

public class HomeDrawData implements Serializable {
    public String name;
    public List<DrawItem> item;

    public String getName() {
        return name;
    }

    public List<DrawItem> getItem() {
        return item;
    }

    public static class DrawItem implements Serializable {
        public String url;
        public String previewUrl;
        public float width;
        public float height;
        public float x;
        public float y;

        public String getUrl() {
            return url;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public float getWidth() {
            return width;
        }

        public float getHeight() {
            return height;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }
    }
}
