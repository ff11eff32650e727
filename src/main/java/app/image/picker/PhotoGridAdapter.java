/*
 * The photo picker's grid: one square cell per photo of the album shown, its path as the cell's
 * tag. A tap on the photo is reported to the listener; a tap on the check box ticks or unticks it.
 * Ticked photos join the shared selection list and show their 1-based place in it; once the
 * selection holds maxCount photos, further ticks are refused with picker_max_num.
 */
package app.image.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.PhotoBean;
import com.vr9.cv62.tvl.view.picker.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one square cell per entry in photos and keeps ticks in a selection list it shares with its
 * creator (PhotoSelector passes in its own list), so the order and count of picks survive rebinds
 * and album switches. Binding reads the selection to show each cell's place, and toggle edits the
 * selection and then tells the listener. maxCount is checked only when a photo is ticked, so
 * lowering it leaves a larger existing selection as it is.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoHolder> {

    public interface OnPhotoActionListener {
        void onPhotoClick(int position, PhotoBean photoBean, View itemView);

        void onPhotoChecked(String path);

        void onPhotoUnchecked(String path);
    }

    public final Activity activity;
    public final ArrayList<PhotoBean> photos = new ArrayList<>();
    /**
     * This is the caller's list, held by reference, so ticks made here are visible to the caller
     * without any copying.
     */
    public final ArrayList<String> selection;
    public final OnPhotoActionListener listener;
    public int maxCount;
    public int mode;

    public PhotoGridAdapter(Activity activity, ArrayList<String> selection, OnPhotoActionListener listener, int maxCount, int mode) {
        this.activity = activity;
        this.selection = selection;
        this.listener = listener;
        this.maxCount = maxCount;
        this.mode = mode;
    }

    public void setPhotos(List<PhotoBean> list) {
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(activity).inflate(R.layout.item_photo_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        PhotoBean photo = photos.get(position);
        SquareRelativeLayout cell = (SquareRelativeLayout) holder.itemView;
        // The path tag is how toggle learns which photo a reused cell currently shows.
        cell.setTag(photo.path);
        PickerConfig.getInstance().getImageLoader().loadImage(cell.photoView, photo.getUri());
        // The number shown is the photo's 1-based place in the selection, so the third photo
        // picked shows 3.
        int index = selection.indexOf(photo.path);
        if (index >= 0) {
            cell.indexView.setText(String.valueOf(index + 1));
        }
        cell.indexView.setChecked(index >= 0, false);
        cell.photoView.setOnClickListener(v -> {
            // The position is read when the tap happens rather than at bind time, so later inserts
            // or removals do not report the wrong photo; NO_POSITION taps are ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && listener != null) {
                listener.onPhotoClick(pos, photos.get(pos), cell);
            }
        });
        cell.checkArea.setOnClickListener(v -> toggle(cell));
    }

    public final void toggle(SquareRelativeLayout cell) {
        String path = (String) cell.getTag();
        // Unticking shifts every later pick's place down by one, and cells already on screen show
        // their new numbers when they are next bound.
        if (selection.contains(path)) {
            selection.remove(path);
            cell.indexView.setChecked(false, true);
            if (listener != null) listener.onPhotoUnchecked(path);
        } else {
            // With maxCount 9 and nine photos already picked, a tenth tick shows the
            // picker_max_num toast and changes nothing.
            if (selection.size() >= maxCount) {
                ToastUtils.showShort(activity.getString(R.string.picker_max_num, maxCount));
                return;
            }
            selection.add(path);
            // A new tick is appended to the end of the selection, so its number equals the new
            // selection size.
            cell.indexView.setText(String.valueOf(selection.size()));
            cell.indexView.setChecked(true, true);
            if (listener != null) listener.onPhotoChecked(path);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class PhotoHolder extends RecyclerView.ViewHolder {
        public PhotoHolder(View itemView) {
            super(itemView);
        }
    }
}
