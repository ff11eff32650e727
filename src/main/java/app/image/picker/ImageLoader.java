/*
 * How the picker screens load photos into image views (GlideImageLoader implements it): a Uri into
 * a view, at a given size or at the view's size, and the two kinds of image view the pages create.
 */
package app.image.picker;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, Uri uri, int width, int height);

    void loadImage(ImageView imageView, Uri uri);

    ImageView createImageView(Context context);

    ImageView createFakeImageView(Context context);
}
