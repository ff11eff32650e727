/*
 * Holds the photo picker's grid state: all photos of the library (read once in the background by
 * MediaLoader.queryPhotos), the album shown and the selection (paths in the order picked). It
 * fills the grid adapter for the album shown and hands the preview the Uris of that album.
 */
package app.image.picker;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.bean.AlbumBean;
import com.vr9.cv62.tvl.bean.PhotoBean;
import com.vr9.cv62.tvl.media.album.MediaLoader;

import java.util.ArrayList;

public class PhotoSelector {
    public final ArrayList<String> selection = new ArrayList<>();
    public final ArrayList<PhotoBean> allPhotos = new ArrayList<>();
    public PhotoGridAdapter adapter;
    /**
     * The album shown; null shows all photos.
     */
    public AlbumBean album;

    public void setup(Activity activity, RecyclerView recyclerView, PhotoGridAdapter.OnPhotoActionListener listener, int maxCount, int rowCount, int mode) {
        adapter = new PhotoGridAdapter(activity, selection, listener, maxCount, mode);
        recyclerView.setAdapter(adapter);
    }

    public void loadPhotos(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ArrayList<PhotoBean> photos = MediaLoader.queryPhotos(activity, false);
            main.post(() -> {
                allPhotos.clear();
                allPhotos.addAll(photos);
                showAlbum(album);
            });
        }).start();
    }

    public void showAlbum(AlbumBean album) {
        this.album = album;
        ArrayList<PhotoBean> shown = new ArrayList<>();
        for (PhotoBean photo : allPhotos) {
            if (album == null || album.isAll() || album.getId().equals(photo.bucketId)) {
                shown.add(photo);
            }
        }
        adapter.setPhotos(shown);
    }

    public ArrayList<String> getSelection() {
        return selection;
    }

    public void setSelection(ArrayList<String> paths) {
        // the preview may hand back this very list: copy it before clearing
        ArrayList<String> chosen = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
        selection.clear();
        selection.addAll(chosen);
        adapter.notifyDataSetChanged();
    }

    public void applyMaxCount(int maxCount) {
        adapter.maxCount = maxCount;
    }

    public void requestUris(UriCallback callback) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (PhotoBean photo : adapter.photos) {
            uris.add(photo.getUri());
        }
        if (uris.isEmpty()) {
            callback.onFailed();
        } else {
            callback.onUrisLoaded(uris);
        }
    }
}
