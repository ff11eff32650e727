/*
 * Drop-down list of the album screen's folders (cover, name, photo count) under the title. A tap
 * closes it and reports the folder's position.
 */
package com.vr9.cv62.tvl.media.album;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.mediaUtil.MediaSelectorFolder;

import java.io.File;
import java.util.List;

import app.image.picker.PickerConfig;

public class FolderPopup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public final PopupWindow popupWindow;
    /**
     * Held by reference and read on every getView, so the position passed to the listener indexes
     * this same list.
     */
    public final List<MediaSelectorFolder> folders;
    public OnItemClickListener listener;

    public FolderPopup(Activity activity, List<MediaSelectorFolder> folders) {
        this.folders = folders;
        View content = View.inflate(activity, R.layout.popup_album_folder, null);
        ListView listView = content.findViewById(R.id.lv_folder);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null folder list shows an empty drop-down.
                return folders == null ? 0 : folders.size();
            }

            @Override
            public Object getItem(int position) {
                return folders.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are reused through convertView.
                View row = convertView != null ? convertView : View.inflate(activity, R.layout.item_album_folder, null);
                MediaSelectorFolder folder = folders.get(position);
                ImageView cover = row.findViewById(R.id.iv_folder_cover);
                if (folder.cover != null) {
                    PickerConfig.getInstance().getImageLoader().loadImage(cover, Uri.fromFile(new File(folder.cover)));
                }
                ((TextView) row.findViewById(R.id.tv_folder_name)).setText(folder.name);
                // Only entries with a path are counted, so the empty camera entry that MediaLoader
                // puts at the head of the all-photos folder is left out: with the camera entry and
                // 10 photos, images.size() is 11 and the row shows 10.
                int count = 0;
                for (int i = 0; i < folder.images.size(); i++) {
                    if (folder.images.get(i).path != null) count++;
                }
                ((TextView) row.findViewById(R.id.tv_folder_count)).setText(String.valueOf(count));
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The popup closes before the listener runs, so the listener sees it already
            // dismissed.
            dismiss();
            if (listener != null) {
                listener.onItemClick(view, position);
            }
        });
        // As wide as the screen allows and only as tall as its list.
        popupWindow = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable, here a transparent one, lets the outside-touch and back-key
        // dismissal set below take effect.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Opens below the anchor, aligned with its left edge.
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
