/*
 * Feeds a horizontal strip of image file paths, one row per path. Each row shows the image for its
 * path, a highlight frame when the path equals selectedUri, and a delete button. Clicks on the row
 * or on its delete button are reported by adapter position to the OnPickerActionListener set
 * through setListener. The list is held by reference and not copied, so moveItem reorders the
 * caller's own list, and setSelectedUri rebinds every row so the highlight moves.
 */
package com.vr9.cv62.tvl.view.picker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vr9.cv62.tvl.R;

import app.image.picker.PickerConfig;

import java.util.ArrayList;
import java.util.Collections;

public class PickerBottomAdapter extends RecyclerView.Adapter<PickerBottomAdapter.ViewHolder> {


    public ArrayList<String> uris;
    public OnPickerActionListener listener;
    /**
     * Compared with equals against each path; while it is null no row matches, so every frame is
     * hidden.
     */
    public String selectedUri;
    public  PickerBottomAdapter(Context context, ArrayList<String> uris) {
        this.uris = uris;
    }

    @Override
    public int getItemCount() {
        if(uris == null){
            return 0;
        }
        return uris.size();
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        if(uris.get(position).equals(selectedUri)){
            holder.img_frame.setVisibility(View.VISIBLE);
        }else {
            holder.img_frame.setVisibility(View.GONE);
        }
        // The first and last rows get 8f on their outer side and 1.5f on their inner side, and
        // middle rows get 1.5f on both sides, all passed through SizeUtils.dp2px. Position 0 is tested first,
        // so in a one-item list that row gets 8f on the left and 1.5f on the right.
        if(position == 0){
            holder.ll_picker.setPadding(SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(1.5f), 0);
        }else if(position == uris.size()-1){
            holder.ll_picker.setPadding(SizeUtils.dp2px(1.5f), 0, SizeUtils.dp2px(8f), 0);
        }else {
            holder.ll_picker.setPadding(SizeUtils.dp2px(1.5f), 0, SizeUtils.dp2px(1.5f), 0);
        }
        // The path is turned into a file-scheme Uri and handed, together with img_content, to
        // PickerConfig's image loader.
        PickerConfig.getInstance().getImageLoader().loadImage(holder.img_content, new Uri.Builder().scheme("file").path(uris.get(position)).build());
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows moves made since binding. It is RecyclerView.NO_POSITION while
                    // the holder has no current adapter position.
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker_bottom_2,parent,false));
    }

    // Moves an item by swapping it step by step towards its new position
    public void moveItem(int from, int to) {
        // For example, moving from 1 to 3 swaps 1 with 2 and then 2 with 3, so the item ends at 3
        // and the old items 2 and 3 shift to 1 and 2. Both from and to must be valid indices, or
        // Collections.swap throws.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(uris, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(uris, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
    @BindView(R.id.rl_picker)
    public RelativeLayout rl_picker;
    @BindView(R.id.img_content)
    public RoundedImageView img_content;
    @BindView(R.id.img_del)
    public ImageView img_del;
    @BindView(R.id.ll_picker)
    public LinearLayout ll_picker;
    @BindView(R.id.img_frame)
    public ImageView img_frame;
    public ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
    public void setListener(OnPickerActionListener listener) {
        this.listener = listener;
    }


    public interface OnPickerActionListener {
        void onDelete(int position);
        void onClick(int position);
    }

    public void setSelectedUri(String uri){
        selectedUri = uri;
        notifyDataSetChanged();
    }

}
