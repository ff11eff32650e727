/*
 * One photo of a long (spliced) image: its file path and its drawn size at the long image's width.
 */
package com.vr9.cv62.tvl.bean;

public class LineSplicingBean {
    public String path;
    public int width;
    public int height;
}
