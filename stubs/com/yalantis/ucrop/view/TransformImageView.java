/*
 * Stand-in for uCrop's TransformImageView (com.yalantis.ucrop.view): an image view drawn through one
 * matrix. setImageUri decodes the picture of a file or content Uri and keeps the output Uri for the
 * crop; once the view has a size the picture is placed (onImageLaidOut) and the listener hears
 * onLoadComplete, or onLoadFailure when the Uri can't be decoded. A bitmap set over a placed one
 * (a filtered copy, say) keeps the area that was shown, whatever its pixel size.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends AppCompatImageView {

    /** Largest side a loaded picture keeps; bigger ones are decoded with a sample size. */
    private static final int MAX_BITMAP_SIDE = 4096;

    public interface TransformImageListener {

        void onRotate(float currentAngle);

        void onScale(float currentScale);

        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);
    }

    protected final Matrix currentImageMatrix = new Matrix();
    protected TransformImageListener transformImageListener;
    /** True once the current picture has been placed; a later bitmap then keeps the shown area. */
    protected boolean imageLaidOut;
    private Uri imageOutputUri;
    private int laidOutWidth, laidOutHeight;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener transformImageListener) {
        this.transformImageListener = transformImageListener;
    }

    @Nullable
    public Uri getImageOutputUri() {
        return imageOutputUri;
    }

    /**
     * Loads the picture to show from imageUri; outputUri is where cropAndSaveImage writes.
     */
    public void setImageUri(@NonNull Uri imageUri, @Nullable Uri outputUri) {
        imageOutputUri = outputUri;
        Bitmap bitmap;
        try {
            bitmap = decode(imageUri);
        } catch (IOException | SecurityException e) {
            onLoadFailure(e);
            return;
        }
        if (bitmap == null) {
            onLoadFailure(new IOException("Cannot decode " + imageUri));
            return;
        }
        imageLaidOut = false;
        setImageBitmap(bitmap);
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_BITMAP_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = open(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new java.io.FileInputStream(uri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    private void onLoadFailure(Exception e) {
        if (transformImageListener != null) {
            transformImageListener.onLoadFailure(e);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        Drawable old = getDrawable();
        int oldWidth = old == null ? 0 : old.getIntrinsicWidth();
        int oldHeight = old == null ? 0 : old.getIntrinsicHeight();
        super.setImageBitmap(bm);
        Drawable now = getDrawable();
        if (now == null || now.getIntrinsicWidth() <= 0 || now.getIntrinsicHeight() <= 0) {
            imageLaidOut = false;
            return;
        }
        if (imageLaidOut && oldWidth > 0 && oldHeight > 0) {
            // The same part of the picture stays where it was, whatever the new pixel size.
            currentImageMatrix.preScale(oldWidth / (float) now.getIntrinsicWidth(),
                    oldHeight / (float) now.getIntrinsicHeight());
            setImageMatrix(currentImageMatrix);
        } else {
            imageLaidOut = false;
            if (getWidth() > 0 && getHeight() > 0) {
                onImageLaidOut();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean resized = getWidth() != laidOutWidth || getHeight() != laidOutHeight;
        if (getDrawable() != null && getWidth() > 0 && getHeight() > 0 && (resized || !imageLaidOut)) {
            onImageLaidOut();
        }
    }

    /**
     * Places the picture (centred, fitting the view) and tells the listener it is loaded.
     */
    protected void onImageLaidOut() {
        Drawable drawable = getDrawable();
        float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(),
                getHeight() / (float) drawable.getIntrinsicHeight());
        currentImageMatrix.setScale(scale, scale);
        currentImageMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(currentImageMatrix);
        finishLayout();
    }

    protected final void finishLayout() {
        laidOutWidth = getWidth();
        laidOutHeight = getHeight();
        imageLaidOut = true;
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        currentImageMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
            if (transformImageListener != null) {
                transformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(currentImageMatrix);
        }
    }
}
