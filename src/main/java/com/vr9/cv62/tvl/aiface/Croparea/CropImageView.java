/*
 * The sky screen's crop frame: the served cropper's CropImageView with the few members SkyActivity
 * adds. The frame lies over the picture on a transparent bitmap of the picture's shown size, so the
 * crop rectangle is in the view's own pixels.
 */
package com.vr9.cv62.tvl.aiface.Croparea;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class CropImageView extends com.edmodo.cropper.CropImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 设置图片并缩放到给定大小
    public void setImageBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        setImageBitmap(bitmap);
    }

    // 裁剪框中心（图片像素）
    public float getCropCenterX() {
        return getActualCropRect().centerX();
    }

    public float getCropCenterY() {
        return getActualCropRect().centerY();
    }
}
