/*
 * The picker screens' settings: the image loader their grids, previews and strips load photos
 * with (GlideImageLoader unless one is set).
 */
package app.image.picker;

import app.image.GlideImageLoader;

public class PickerConfig {

    public static final PickerConfig INSTANCE = new PickerConfig();

    public ImageLoader imageLoader;

    public static PickerConfig getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader();
        }
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
