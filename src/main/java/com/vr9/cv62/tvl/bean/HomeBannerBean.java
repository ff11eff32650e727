/*
 * One home banner page: the poster image and the text image laid over it, both drawable resource
 * ids.
 */
package com.vr9.cv62.tvl.bean;

public class HomeBannerBean {
    public int src;
    public int textImgSrc;

    public HomeBannerBean(int src, int textImgSrc) {
        this.src = src;
        this.textImgSrc = textImgSrc;
    }

    public int getSrc() {
        return src;
    }

    public int getTextImgSrc() {
        return textImgSrc;
    }
}
