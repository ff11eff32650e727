/*
 * Answer of PhotoSelector.requestUris: the content Uris of the photos of the album shown, in grid
 * order, or a failure.
 */
package app.image.picker;

import android.net.Uri;

import java.util.ArrayList;

public interface UriCallback {

    void onUrisLoaded(ArrayList<Uri> uris);

    void onFailed();
}
