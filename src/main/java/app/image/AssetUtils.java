/*
 * Reads files from the app's assets, decoding one as a bitmap or one as UTF-8 text. Read failures
 * are logged and turned into a null bitmap or an empty string, never an exception.
 */
package app.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtils {
    /**
     * assets加载图片
     *
     * @param context 上下文
     * @param assetsFileName assets下文件的路径
     * @return 返回bitmap
     */
    public static Bitmap loadBitmap(Context context, String assetsFileName) {
        // Returns null when the file cannot be opened or BitmapFactory cannot decode it.
        AssetManager mAssetsManager = context.getAssets();
        Bitmap mBitmap = null;
        try {
            InputStream mJpgInputStream = mAssetsManager.open(assetsFileName);
            mBitmap = BitmapFactory.decodeStream(mJpgInputStream);
            mJpgInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }
    /**
     * Sizes the buffer from available() and fills it with a single read, then decodes the bytes as
     * UTF-8.
     */
    public static String readAssetText(Context context, String assetsFileName) {
        String readText = "";
        try {
            InputStream inputStream = context.getAssets().open(assetsFileName);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            readText = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readText;
    }
}
