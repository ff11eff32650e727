/*
 * Stand-in for uCrop's BitmapCropCallback (com.yalantis.ucrop.callback): told by
 * GestureCropImageView.cropAndSaveImage where the cropped picture was written and which part of
 * the shown bitmap it covers, or why the crop failed.
 */
package com.yalantis.ucrop.callback;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface BitmapCropCallback {

    void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(@NonNull Throwable t);
}
