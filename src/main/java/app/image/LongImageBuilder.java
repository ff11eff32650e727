/*
 * Builds one long vertical image from a list of files. Each image is decoded and scaled to
 * maxWidth; the first is drawn in full, and each later image adds only a bottom strip of one
 * shared height. build first sizes the output from the bean heights, then appends images top to
 * bottom while offsetY tracks where the next one goes. The shared instance keeps result and
 * offsetY between calls, and release frees the output bitmap.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.vr9.cv62.tvl.bean.LineSplicingBean;

import java.util.List;

public class LongImageBuilder {
    public int maxWidth;
    public int offsetY;
    public Bitmap result;

    public static LongImageBuilder instance;

    public static LongImageBuilder getInstance(){
        if (instance == null){
            instance = new LongImageBuilder();
        }
        return instance;
    }

    public LongImageBuilder(){
        // Set once, as getScreenWidth() minus dp2px(32.0F); every decoded image is scaled to exactly this
        // width.
        maxWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(32.0F);
    }

    public  Bitmap build(List<LineSplicingBean> beans, float sizePercent) {


        // Example with sizePercent 0.2 and bean heights 1000, 800 and 150: smallHeight is 200, so
        // the total is 1000 + 200 + 150 = 1350. The bean heights are taken as drawn heights at
        // maxWidth. An empty list leaves the height at 0, and createBitmap then throws.
        int bigHeight = 0;
        int smallHeight = 0;

        for (int i = 0; i < beans.size(); i++) {
            if (i == 0) {
                smallHeight = (int) ((float)beans.get(i).height * sizePercent);
                bigHeight = beans.get(i).height;
            } else {
                // 后续每张图最多取 smallHeight 的高度
                if (smallHeight > beans.get(i).height) {
                    bigHeight += beans.get(i).height;
                } else {
                    bigHeight += smallHeight;
                }
            }
        }

        // Must be reset here, because the shared instance keeps the offset from the previous
        // build.
        offsetY = 0;
        result = Bitmap.createBitmap(maxWidth, bigHeight, Bitmap.Config.RGB_565);

        for (int i = 0; i < beans.size(); i++) {
            if (i == 0) {
                appendBitmap(decodeScaled(beans.get(i).path));
            } else {
                Bitmap newBitmap = decodeScaled(beans.get(i).path);
                appendClipped(newBitmap, smallHeight);
            }
        }

        return result;
    }

    /**
     * Draws at the current offsetY, advances it by the drawn height and recycles the input, so
     * callers must not use that bitmap afterwards.
     */
    public final synchronized Bitmap appendBitmap(Bitmap newBitmap)// 拼接一张图片到长图上
    {
        if (result == null) {
            return newBitmap;
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        canvas.drawBitmap(newBitmap, 0, offsetY, paint);
        offsetY += newBitmap.getHeight();

        if (newBitmap != null) {
            newBitmap.recycle();
        }

        return result;
    }

    /**
     * A bounds-only decode reads the size without allocating pixels; the second decode applies the
     * sample size chosen from it, and scaleToWidth then brings the result to exactly maxWidth.
     */
    public final synchronized Bitmap decodeScaled(final String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int realWidth = options.outWidth;
        final int expectWidth = maxWidth;

        int inSampleSize = 1;

        if (realWidth > expectWidth) {
            while (realWidth > expectWidth && realWidth >= expectWidth * 2) {
                realWidth = realWidth >> 1;
                inSampleSize = inSampleSize << 1;
            }
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // RGB_565 uses half the memory of ARGB_8888 per pixel and matches the output bitmap's
        // format.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;

        final Bitmap bm = BitmapFactory.decodeFile(path, options);

        Bitmap scaled = scaleToWidth(bm);
        if (scaled != bm) {
            bm.recycle();
        }
        return scaled;
    }

    public final synchronized Bitmap scaleToWidth(Bitmap origin) {
        int expectWidth = maxWidth;
        int realWidth = origin.getWidth();
        int realHeight = origin.getHeight();
        // Both axes use the same factor, so the height follows the width: a 2160x3840 image with
        // maxWidth 1048 gets a scale of about 0.485 and a height of about 1863. Narrower images
        // are scaled up the same way.
        float scale = (float) expectWidth / (float) realWidth;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        return Bitmap.createBitmap(origin, 0, 0, realWidth, realHeight, matrix, true);
    }

    public final synchronized Bitmap appendClipped(Bitmap origin, int smallHeight) {
        Bitmap result = origin;
        // Keeps only the bottom smallHeight rows: an image 1500 tall with smallHeight 200 gives
        // rows 1300 to 1499. Passing maxWidth as the width matches because decodeScaled has
        // already scaled the image to it.
        boolean needClip = origin.getHeight() > smallHeight;
        if (needClip) {
            Bitmap clipped = Bitmap.createBitmap(origin,
                    0, origin.getHeight() - smallHeight,
                    maxWidth, smallHeight
            );
            result = appendBitmap(clipped);
            origin.recycle();
        } else {
            result = appendBitmap(origin);
        }
        return result;
    }

    /**
     * Recycles the shared output; the bitmap returned by build is this same object, so callers
     * must be done with it first.
     */
    public void release() {
        if (result != null) {
            result.recycle();
            result = null;
        }
    }
}
