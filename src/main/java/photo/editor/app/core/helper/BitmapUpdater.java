/*
 * Shows the first sky on the UI thread: the loaded result becomes the sky screen's base picture and
 * slot 0 of its sky cache, and the touch block is lifted. A result that could not be loaded leaves
 * the cache empty and toasts try_again.
 */
package photo.editor.app.core.helper;

import android.graphics.Bitmap;
import android.view.View;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.SkyActivity;

import app.image.MessageUtil;

public class BitmapUpdater implements Runnable {
    public final SkyActivity activity;
    public final Bitmap bitmap;

    public BitmapUpdater(SkyActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (activity.ban_click == null) {
            return;
        }
        activity.setBaseBitmapAndCache(bitmap);
        if (bitmap != null) {
            SkyActivity.setFilterBitmap(activity, bitmap);
            activity.iv_bg.setImageBitmap(bitmap);
        } else {
            MessageUtil.showToast(activity, activity.getString(R.string.try_again));
        }
        activity.ban_click.setVisibility(View.INVISIBLE);
    }
}
