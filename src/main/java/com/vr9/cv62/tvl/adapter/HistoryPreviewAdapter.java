/*
 * Shows a row of image previews from path strings, one item per path, with spacer views at the
 * start and end of the row. Any thumbnail tap calls the single PreviewClickListener with no
 * position, so every thumbnail in one row leads to the same action.
 */
package com.vr9.cv62.tvl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class HistoryPreviewAdapter extends RecyclerView.Adapter<HistoryPreviewAdapter.ViewHolder> {

    public final Context context;
    public final List<String> previewPaths;
    /**
     * Final and called without a null check, so the constructor must be given a non-null listener.
     */
    public final PreviewClickListener listener;

    public interface PreviewClickListener {
        void onClick();
    }

    public HistoryPreviewAdapter(final Context context, final List<String> previewPaths, final PreviewClickListener listener) {
        this.context = context;
        this.previewPaths = previewPaths;
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_start)
        public View v_start;

        @BindView(R.id.iv_preview)
        public ImageView iv_preview;

        @BindView(R.id.v_end)
        public View v_end;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the first item shows the leading spacer. With three paths, position 0 shows it and
        // positions 1 and 2 hide it.
        holder.v_start.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Only the last position, size minus one, widens the trailing spacer, using the value
        // SizeUtils.dp2px returns for 10.0F; every other position sets it back to 0.
        holder.v_end.getLayoutParams().width = position == previewPaths.size() - 1 ? SizeUtils.dp2px(10.0F) : 0;
        Glide.with(context).load(previewPaths.get(position)).centerCrop().into(holder.iv_preview);
        holder.iv_preview.setOnClickListener(v -> {
            listener.onClick();
        });
    }

    @Override
    public int getItemCount() {
        // One item per path, so an empty list shows no thumbnails and binding never runs.
        return previewPaths.size();
    }

    @NonNull
    @Override
    public HistoryPreviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryPreviewAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview, parent, false));
    }

}
