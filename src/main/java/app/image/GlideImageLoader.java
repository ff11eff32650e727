/*
 * Implements ImageLoader with request chains started from App.getContext(). Two methods load a Uri into a
 * given ImageView, one of them with an explicit width and height. Two more create new ImageViews,
 * the second with CENTER_CROP scaling.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

import app.image.picker.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override public void loadImage(ImageView imageView, Uri uri, int width, int height) {

        // Both loaders start from the application context rather than the view's own, and pass the
        // launcher icon resource to two steps of the chain.
        Glide.with(App.getContext())
                .load(uri)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .override(width,height)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(ImageView imageView, Uri path) {
        Glide.with(App.getContext())
                .load(path)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override public ImageView createFakeImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the view and cuts off whatever overflows, instead of leaving margins.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
