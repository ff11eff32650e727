/*
 * Glide target of the effect screens' blurred background: the drawable goes into the screen's
 * iv_bottom, then the loading dialog is closed (also when the image cannot be loaded).
 */
package photo.editor.app.core;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vr9.cv62.tvl.R;

import photo.editor.app.core.image.LoadingDialogUtil;

public class PreviewImageTarget extends CustomTarget<Drawable> {
    private final Activity activity;

    public PreviewImageTarget(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        setBottom(resource);
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        setBottom(placeholder);
    }

    private void setBottom(Drawable drawable) {
        ImageView bottom = activity.findViewById(R.id.iv_bottom);
        if (bottom != null) {
            bottom.setImageDrawable(drawable);
        }
    }
}
