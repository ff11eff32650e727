/*
 * Reads the device's photo library. queryPhotos is the one MediaStore query both pickers use (the
 * photo picker's grid and album list, and the album screen); load groups its rows into folders for
 * the album screen: first all photos (behind an empty camera entry when asked), then one folder
 * per album in the order of their newest photo. load answers on the caller's thread.
 */
package com.vr9.cv62.tvl.media.album;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.vr9.cv62.tvl.aiface.mediaUtil.MediaSelectorFolder;
import com.vr9.cv62.tvl.bean.AlbumBean;
import com.vr9.cv62.tvl.bean.PhotoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaLoader {

    public static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_MODIFIED};

    public final Activity activity;

    public MediaLoader(Activity activity) {
        this.activity = activity;
    }

    public interface OnLoadListener {
        void onLoaded(List<MediaSelectorFolder> folders);
    }

    /**
     * The library's photos, newest first; GIFs only when withGif. Without the storage permission
     * the list is empty.
     */
    public static ArrayList<PhotoBean> queryPhotos(Context context, boolean withGif) {
        ArrayList<PhotoBean> photos = new ArrayList<>();
        String selection = withGif ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] args = withGif ? null : new String[]{"image/gif"};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, args, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return photos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (path == null) {
                    continue;
                }
                photos.add(new PhotoBean(
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)),
                        path,
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)),
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED))));
            }
        } catch (SecurityException e) {
            photos.clear();
        }
        return photos;
    }

    public void load(boolean withCamera, boolean withGif, OnLoadListener listener) {
        ArrayList<PhotoBean> photos = queryPhotos(activity, withGif);
        List<MediaSelectorFolder> folders = new ArrayList<>();
        if (photos.isEmpty()) {
            listener.onLoaded(folders);
            return;
        }
        MediaSelectorFolder all = new MediaSelectorFolder(AlbumBean.ALBUM_ID_ALL, activity.getString(AlbumBean.ALBUM_NAME_ALL_RES_ID));
        all.cover = photos.get(0).path;
        if (withCamera) {
            all.images.add(new PhotoBean(-1, null, null, null, 0));
        }
        all.images.addAll(photos);
        folders.add(all);
        Map<String, MediaSelectorFolder> byBucket = new LinkedHashMap<>();
        for (PhotoBean photo : photos) {
            MediaSelectorFolder folder = byBucket.get(photo.bucketId);
            if (folder == null) {
                folder = new MediaSelectorFolder(photo.bucketId, photo.bucketName);
                folder.cover = photo.path;
                byBucket.put(photo.bucketId, folder);
            }
            folder.images.add(photo);
        }
        folders.addAll(byBucket.values());
        listener.onLoaded(folders);
    }
}
