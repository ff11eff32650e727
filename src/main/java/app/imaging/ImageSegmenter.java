/*
 * Keeps one segmenter and its config in static fields, so init must run before segment, which
 * otherwise meets null fields. segment reuses both on every call, feeding them the source bitmap,
 * an asset mask and an accuracy value, then returns the segmenter's bitmap.
 */
package app.imaging;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ImageSegmenter {

    @SuppressLint("StaticFieldLeak")
    public static jp.co.cyberagent.android.gpuimage.GPUImage segmenter;
    public static jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter segmentConfig;

    public static void init(Application ctx) {
        segmentConfig = new jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter();
        segmenter = new jp.co.cyberagent.android.gpuimage.GPUImage(ctx);
    }


    public static Bitmap segment(Context ctx,Bitmap src, String maskName, int accurate) {
        Log.e("ImageSegmenter","src null = "+(src==null));

        segmenter.setImage(src);
        // the mask is loaded from assets as "<maskName>.png"; accurate is a percentage
        segmentConfig.setBitmap(loadAsset(ctx,maskName));
        // Dividing by 100f avoids integer division, so 75 becomes 0.75f rather than 0.
        segmentConfig.setIntensity(accurate / 100f);
        segmenter.setFilter(segmentConfig);
        return segmenter.getBitmapWithFilterApplied();
    }


    /**
     * Returns null if the asset can't be opened, and segment passes that null on unchecked.
     */
    public static Bitmap loadAsset(Context ctx, String image) {
        image += ".png";
        AssetManager assetManager = ctx.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(image);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
