/*
 * Implements b with request chains started from App.getContext(). Two methods load a Uri into a
 * given ImageView, one of them with an explicit width and height. Two more create new ImageViews,
 * the second with CENTER_CROP scaling.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

import f.k.a.b;

public class GlideImageLoader implements b {

    @Override public void a(ImageView imageView, Uri uri, int width, int height) {

        // Both loaders start from the application context rather than the view's own, and pass the
        // launcher icon resource to two steps of the chain.
        f.e.a.b.d(App.getContext())
                .a(uri)
                .c(R.mipmap.ic_launcher)
                .a(R.mipmap.ic_launcher)
                .a(width,height)
                .c()
                .a(imageView);
    }

    @Override
    public void a(ImageView imageView, Uri path) {
        f.e.a.b.d(App.getContext())
                .a(path)
                .c(R.mipmap.ic_launcher)
                .a(R.mipmap.ic_launcher)
                .c()
                .a(imageView);
    }

    @Override
    public ImageView a(Context context) {
        return new ImageView(context);
    }

    @Override public ImageView b(Context context) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the view and cuts off whatever overflows, instead of leaving margins.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
