/*
 * Applies colour filters, each backed by a PNG in assets whose name comes from getFilterNames.
 * applyFilter loads that image into the shared filter object together with a strength, then
 * renders the bitmap through the shared GPUImage instance. init must run once before any applyFilter
 * call, because both static fields start out null. The two objects are reused, so each call
 * overwrites the settings of the one before.
 */
package app.image;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import java.io.IOException;
import java.io.InputStream;

public class FilterHelper {
    @SuppressLint("StaticFieldLeak")
    public static GPUImage gpuImage;
    public static GPUImageLookupFilter imageFilter;

    // 初始化滤镜相关组件
    public static void init(Application application) {
        imageFilter = new GPUImageLookupFilter();
        gpuImage = new GPUImage(application);
    }

    // 应用滤镜到图片
    public static Bitmap applyFilter(Context context, Bitmap bitmap, int filterIndex, int progressStrength) {
        gpuImage.setImage(bitmap);
        // filterIndex must fall within the fifteen names below; the chosen name plus .png is the
        // asset that gets loaded.
        imageFilter.setBitmap(loadAssetBitmap(context, getFilterNames()[filterIndex]));
        // progressStrength is read as a percentage; for example, 75 becomes 0.75.
        imageFilter.setIntensity(progressStrength / 100f);
        gpuImage.setFilter(imageFilter);
        return gpuImage.getBitmapWithFilterApplied();
    }

    // 加载assets目录下的滤镜图片
    public static Bitmap loadAssetBitmap(Context context, String filterName) {
        String filterFilePath = filterName + ".png";
        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        Bitmap filterBitmap = null;
        try {
            inputStream = assets.open(filterFilePath);
            filterBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return filterBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 获取滤镜名称数组
    public static String[] getFilterNames() {
        // filterIndex values index into this array, so inserting or reordering names changes which
        // asset each index loads.
        return new String[]{"原图", "粉夏", "假日", "济州", "1990", "清新", "物语", "甜橙", "白茶", "奶杏",
                "柯达", "慕斯", "日杂", "暖暖", "葡萄"};
    }
}
