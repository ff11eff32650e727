/*
 * One piece of a grid-cut image: its row-major place in the grid and its bitmap.
 */
package com.vr9.cv62.tvl.bean;

import android.graphics.Bitmap;

public class ImagePieceBean {
    public int index;
    public Bitmap bitmap;
}
