/*
 * Saves screens' views to the gallery: each view is drawn to a bitmap on the main thread, then a
 * worker writes the images (PNG) into the gallery folder (MediaStore on Android 10+, a file in the
 * folder plus a media scan before). When all are written, the loading dialog is closed and the
 * listener is told on the main thread; on a failure the dialog is closed and a toast says so.
 */
package photo.editor.app.core.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.vr9.cv62.tvl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.view.capture.ViewCapture;

public class ViewImageSaver {
    private final Activity activity;
    private final String directory;

    public interface OnSaveListener {
        void onSaved();
    }

    public ViewImageSaver(Activity activity, String directory) {
        this.activity = activity;
        this.directory = directory;
    }

    /** Call on the main thread. */
    public void save(List<View> views, OnSaveListener listener) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (View view : views) {
            bitmaps.add(ViewCapture.toBitmap(view));
        }
        Context context = activity.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                long millis = System.currentTimeMillis();
                for (int i = 0; i < bitmaps.size(); i++) {
                    saveToGallery(context, bitmaps.get(i), directory, millis + "_" + (i + 1) + ".png");
                }
                main.post(() -> {
                    LoadingDialogUtil.dismiss();
                    listener.onSaved();
                });
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                main.post(() -> {
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(context, R.string.hbase_save_failed, Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /** Writes one image into the gallery folder {@code dir}; PNG for a .png name, else JPEG. */
    public static Uri saveToGallery(Context context, Bitmap bitmap, String dir, String name) throws IOException {
        boolean png = name.toLowerCase().endsWith(".png");
        Bitmap.CompressFormat format = png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        String mime = png ? "image/png" : "image/jpeg";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath(dir));
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("The gallery did not take " + name);
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null || !bitmap.compress(format, 100, out)) {
                    throw new IOException("Could not write " + uri);
                }
            }
            return uri;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Could not make " + folder);
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Could not write " + file);
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
        return Uri.fromFile(file);
    }

    /** The folder relative to shared storage (MediaStore's RELATIVE_PATH); Pictures otherwise. */
    static String relativePath(String dir) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        if (dir != null && dir.startsWith(root) && dir.length() > root.length()) {
            return dir.substring(root.length());
        }
        return Environment.DIRECTORY_PICTURES;
    }
}
