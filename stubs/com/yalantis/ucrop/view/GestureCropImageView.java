/*
 * Stand-in for uCrop's GestureCropImageView (com.yalantis.ucrop.view): the picture pans with one
 * finger and zooms with two inside a centred crop rectangle of the target aspect ratio; when the
 * fingers lift it is moved and scaled back so that it covers the rectangle again
 * (setImageToWrapCropBounds). cropAndSaveImage writes the part of the shown bitmap under the
 * rectangle to the output Uri given to setImageUri. This stand-in has no rotate gesture.
 */
package com.yalantis.ucrop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {

    /** How far past the covering scale the picture may be zoomed in. */
    private static final float MAX_SCALE_MULTIPLIER = 10f;

    /** Told where the crop rectangle lies whenever it changes (UCropView hands it to the overlay). */
    interface CropRectListener {
        void onCropRectUpdated(RectF cropRect);
    }

    private final RectF cropRect = new RectF();
    /** Width / height of the crop rectangle; 0 takes the picture's own ratio. */
    private float targetAspectRatio;
    private float maxScale = Float.MAX_VALUE;
    private CropRectListener cropRectListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (getCurrentScale() * factor > maxScale) {
                    factor = maxScale / getCurrentScale();
                }
                postScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    void setCropRectListener(CropRectListener cropRectListener) {
        this.cropRectListener = cropRectListener;
    }

    /**
     * The stand-in never rotates the picture, so rotation is off whatever is asked.
     */
    public void setRotateEnabled(boolean rotateEnabled) {
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (getWidth() > 0 && getHeight() > 0) {
            updateCropRect();
            if (imageLaidOut) {
                setImageToWrapCropBounds();
            }
        }
    }

    /** The largest rectangle of the target ratio centred in the view. */
    private void updateCropRect() {
        float ratio = targetAspectRatio;
        Drawable drawable = getDrawable();
        if (ratio <= 0 && drawable != null && drawable.getIntrinsicHeight() > 0) {
            ratio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
        }
        float width = getWidth();
        float height = getHeight();
        if (ratio > 0) {
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        cropRect.set(left, top, left + width, top + height);
        if (cropRectListener != null) {
            cropRectListener.onCropRectUpdated(cropRect);
        }
    }

    @Override
    protected void onImageLaidOut() {
        updateCropRect();
        Drawable drawable = getDrawable();
        float scale = Math.max(cropRect.width() / drawable.getIntrinsicWidth(),
                cropRect.height() / drawable.getIntrinsicHeight());
        maxScale = scale * MAX_SCALE_MULTIPLIER;
        currentImageMatrix.setScale(scale, scale);
        currentImageMatrix.postTranslate(cropRect.centerX() - drawable.getIntrinsicWidth() * scale / 2f,
                cropRect.centerY() - drawable.getIntrinsicHeight() * scale / 2f);
        setImageMatrix(currentImageMatrix);
        finishLayout();
    }

    /**
     * Scales the picture up when it no longer covers the crop rectangle, then moves it so that no
     * empty strip shows inside the rectangle.
     */
    public void setImageToWrapCropBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null || cropRect.isEmpty()) {
            return;
        }
        RectF imageRect = currentImageRect(drawable);
        float cover = Math.max(cropRect.width() / imageRect.width(), cropRect.height() / imageRect.height());
        if (cover > 1f) {
            postScale(cover, cropRect.centerX(), cropRect.centerY());
            imageRect = currentImageRect(drawable);
        }
        float dx = 0, dy = 0;
        if (imageRect.left > cropRect.left) {
            dx = cropRect.left - imageRect.left;
        } else if (imageRect.right < cropRect.right) {
            dx = cropRect.right - imageRect.right;
        }
        if (imageRect.top > cropRect.top) {
            dy = cropRect.top - imageRect.top;
        } else if (imageRect.bottom < cropRect.bottom) {
            dy = cropRect.bottom - imageRect.bottom;
        }
        postTranslate(dx, dy);
    }

    private RectF currentImageRect(Drawable drawable) {
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        currentImageMatrix.mapRect(rect);
        return rect;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * Writes the part of the shown bitmap under the crop rectangle to the output Uri and reports
     * its place in that bitmap.
     */
    public void cropAndSaveImage(@NonNull Bitmap.CompressFormat compressFormat, int compressQuality,
                                 @NonNull BitmapCropCallback cropCallback) {
        Drawable drawable = getDrawable();
        Uri outputUri = getImageOutputUri();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null
                || outputUri == null || cropRect.isEmpty()) {
            cropCallback.onCropFailure(new IllegalStateException("No image or output to crop"));
            return;
        }
        setImageToWrapCropBounds();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        currentImageMatrix.invert(inverse);
        RectF area = new RectF(cropRect);
        inverse.mapRect(area);
        // The matrix works on the drawable's size, which density may set apart from the bitmap's.
        float toBitmapX = bitmap.getWidth() / (float) drawable.getIntrinsicWidth();
        float toBitmapY = bitmap.getHeight() / (float) drawable.getIntrinsicHeight();
        int left = Math.max(0, Math.round(area.left * toBitmapX));
        int top = Math.max(0, Math.round(area.top * toBitmapY));
        int width = Math.min(Math.round(area.width() * toBitmapX), bitmap.getWidth() - left);
        int height = Math.min(Math.round(area.height() * toBitmapY), bitmap.getHeight() - top);
        if (width <= 0 || height <= 0) {
            cropCallback.onCropFailure(new IllegalStateException("Empty crop area"));
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        try (OutputStream out = "file".equals(outputUri.getScheme())
                ? new FileOutputStream(outputUri.getPath())
                : getContext().getContentResolver().openOutputStream(outputUri)) {
            if (out == null || !cropped.compress(compressFormat, compressQuality, out)) {
                throw new IOException("Cannot write " + outputUri);
            }
        } catch (IOException | SecurityException e) {
            cropCallback.onCropFailure(e);
            return;
        }
        cropCallback.onBitmapCropped(outputUri, left, top, width, height);
    }
}
