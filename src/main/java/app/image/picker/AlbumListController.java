/*
 * The photo picker's album list (in the popup under the title): "all photos" first, then one row
 * per album with its cover, name and photo count, built in the background from
 * MediaLoader.queryPhotos. A tap reports the album.
 */
package app.image.picker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.AlbumBean;
import com.vr9.cv62.tvl.bean.PhotoBean;
import com.vr9.cv62.tvl.media.album.MediaLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills a ListView with albums: bind wires an adapter over the albums list and reports taps by
 * position, and loadAlbums rebuilds that list on a background thread and swaps it in on the main
 * thread. bind has to run before loadAlbums, because loadAlbums reads the activity and adapter
 * that bind stores. buildAlbums turns the flat photo list into an all-photos entry followed by one
 * entry per bucket.
 */
public class AlbumListController {

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(AlbumBean album);
    }

    /**
     * The adapter reads this list directly, and loadAlbums replaces its contents on the main
     * thread, so the list view redraws from a complete list.
     */
    public final ArrayList<AlbumBean> albums = new ArrayList<>();
    public Activity activity;
    public BaseAdapter adapter;

    public void bind(Activity activity, ListView listView, OnAlbumSelectedListener listener) {
        this.activity = activity;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return albums.size();
            }

            @Override
            public Object getItem(int position) {
                return albums.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when the list offers one, and the cover is loaded from
                // the album's stored file path.
                View row = convertView != null ? convertView : View.inflate(activity, R.layout.item_album_folder, null);
                AlbumBean album = albums.get(position);
                ImageView cover = row.findViewById(R.id.iv_folder_cover);
                PickerConfig.getInstance().getImageLoader().loadImage(cover, Uri.fromFile(new File(album.getData())));
                ((TextView) row.findViewById(R.id.tv_folder_name)).setText(album.getDisplayName());
                ((TextView) row.findViewById(R.id.tv_folder_count)).setText(String.valueOf(album.getCount()));
                return row;
            }
        };
        listView.setAdapter(adapter);
        // The tapped position indexes albums directly, so once buildAlbums has filled the list,
        // position 0 is the all-photos entry.
        listView.setOnItemClickListener((parent, view, position, id) -> listener.onAlbumSelected(albums.get(position)));
    }

    public void loadAlbums() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // The media query and the grouping run off the main thread, and only the finished list
            // is posted back.
            ArrayList<AlbumBean> list = buildAlbums(activity, MediaLoader.queryPhotos(activity, false));
            main.post(() -> {
                // Clearing, refilling and notifyDataSetChanged happen in one main-thread step, so
                // the adapter's count matches the list when it redraws.
                albums.clear();
                albums.addAll(list);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    /**
     * All photos first, then the albums in the order of their newest photo; each album's cover is
     * its newest photo.
     */
    public static ArrayList<AlbumBean> buildAlbums(Context context, List<PhotoBean> photos) {
        ArrayList<AlbumBean> list = new ArrayList<>();
        // With no photos there is no all-photos entry either, and the list view ends up empty.
        if (photos.isEmpty()) {
            return list;
        }
        // The all-photos entry takes the first photo's id and path as its cover and the size of
        // the whole list as its count, so 120 photos give a count of 120.
        PhotoBean newest = photos.get(0);
        list.add(new AlbumBean(AlbumBean.ALBUM_ID_ALL, newest.id, context.getString(AlbumBean.ALBUM_NAME_ALL_RES_ID), photos.size(), newest.path));
        // LinkedHashMap keeps buckets in the order their first photo appears. With photos in
        // buckets A, B, A, the albums come out as A then B, and A is built from its first photo.
        Map<String, AlbumBean> byBucket = new LinkedHashMap<>();
        for (PhotoBean photo : photos) {
            AlbumBean album = byBucket.get(photo.bucketId);
            if (album == null) {
                byBucket.put(photo.bucketId, new AlbumBean(photo.bucketId, photo.id, photo.bucketName, 1, photo.path));
            } else {
                // A repeated bucket only updates the existing album, so its cover stays the first
                // photo seen for that bucket.
                album.addCaptureCount();
            }
        }
        list.addAll(byBucket.values());
        return list;
    }
}
