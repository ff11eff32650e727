/*
 * Small shared helpers of the screens: toasts and message dialogs, the VIP and save-unlock answers
 * (from the maker's purchase state), the gallery directory, asset text, bitmap loading, scaling,
 * encoding and saving, the sky service's reply, and the GPU's largest texture size.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Environment;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bafenyi.zh.bafenyilib.pay.PurchaseState;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.khronos.egl.EGL10;

import photo.editor.app.core.image.ViewImageSaver;

public class MessageUtil {

    /** Receives a loaded bitmap, or null when it could not be loaded; called on a worker thread. */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static boolean isVip() {
        return PurchaseState.isPaid();
    }

    /** Saving is unlocked for VIP users (the save label then shows no lock icon). */
    public static boolean isSaveUnlocked() {
        return isVip();
    }

    /** The public pictures folder, where saved images reach the gallery. */
    public static String getSaveDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** A message the user confirms. */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The text of an asset file, or null when it cannot be read. */
    public static String readJson(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Writes the bitmap as a PNG file dirPath/fileName (the folder is made when missing). */
    public static void saveImage(Bitmap bitmap, String dirPath, String fileName, Context context) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Saves the bitmap to the gallery under the given file name. */
    public static void saveBitmap(Bitmap bitmap, String name, Context context) throws IOException {
        ViewImageSaver.saveToGallery(context, bitmap, getSaveDirectory(), name);
    }

    /** The result image address of a sky service reply {"RequestId":..,"Data":{"ImageURL":..}}. */
    public static String parseUrl(String reply) {
        try {
            JSONObject data = new JSONObject(reply).optJSONObject("Data");
            return data == null ? null : data.optString("ImageURL", null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Loads an http(s) address or a file path on a worker thread and hands the bitmap on. */
    public static void loadBitmap(String url, BitmapCallback callback) {
        new Thread(() -> callback.onBitmapLoaded(decode(url))).start();
    }

    private static Bitmap decode(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** GL_MAX_TEXTURE_SIZE read through EGL14 (API 17+); 0 when it cannot be read. */
    public static int getMaxTextureSize() {
        try {
            EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                return 0;
            }
            try {
                EGLConfig[] configs = new EGLConfig[1];
                int[] count = new int[1];
                int[] attribs = {EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
                if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                    return 0;
                }
                EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                        new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                        new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
                EGL14.eglMakeCurrent(display, surface, surface, context);
                int[] size = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0);
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(display, surface);
                EGL14.eglDestroyContext(display, context);
                return size[0];
            } finally {
                EGL14.eglTerminate(display);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** The largest texture size any EGL10 config offers (older systems); 0 when unknown. */
    public static int getMaxTextureSizeCompat() {
        try {
            EGL10 egl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
            javax.microedition.khronos.egl.EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            try {
                int[] count = new int[1];
                egl.eglGetConfigs(display, null, 0, count);
                javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[count[0]];
                egl.eglGetConfigs(display, configs, count[0], count);
                int max = 0;
                int[] value = new int[1];
                for (int i = 0; i < count[0]; i++) {
                    egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value);
                    max = Math.max(max, value[0]);
                }
                return max;
            } finally {
                egl.eglTerminate(display);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }
}
