/*
 * Shows an effect card's row of preview pictures from drawable resource ids, one item per id,
 * with spacer views at the start and end of the row (the item_preview layout that the history
 * rows use too).
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;

import java.util.List;

/**
 * Shows one item per resource id. The first item shows the leading spacer and the last item widens
 * the trailing spacer to 10 dp, so the row has margins only at its two ends. With a single id,
 * position 0 gets both spacers.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ViewHolder> {

    public final Context context;
    /**
     * The list is kept as passed in, and its size and entries are read at bind time. If it changes
     * later, the row shows the change only after the RecyclerView is notified.
     */
    public final List<Integer> previewResIds;

    public PreviewAdapter(final Context context, final List<Integer> previewResIds) {
        this.context = context;
        this.previewResIds = previewResIds;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View v_start;
        public final ImageView iv_preview;
        public final View v_end;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            v_start = itemView.findViewById(R.id.v_start);
            iv_preview = itemView.findViewById(R.id.iv_preview);
            v_end = itemView.findViewById(R.id.v_end);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled, so every position sets the spacer's visibility. Otherwise a holder
        // first used at position 0 and reused further along would keep a visible spacer in the
        // middle of the row.
        holder.v_start.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // With five ids, only position 4 gets 10 dp and positions 0 to 3 get 0. Each bind writes
        // the width, because a recycled last item would otherwise carry its 10 dp elsewhere.
        holder.v_end.getLayoutParams().width = position == previewResIds.size() - 1 ? SizeUtils.dp2px(10.0F) : 0;
        // Glide loads the Integer as a drawable resource and centre-crops it to fill the image
        // view.
        Glide.with(context).load(previewResIds.get(position)).centerCrop().into(holder.iv_preview);
    }

    @Override
    public int getItemCount() {
        return previewResIds.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so item_preview's layout params apply. attachToRoot is false
        // because the RecyclerView adds the item itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview, parent, false));
    }
}
