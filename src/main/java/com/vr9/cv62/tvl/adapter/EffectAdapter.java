/*
 * Shows a list of EffectData as cards. Each card shows the effect name, the number of preview
 * resources, a nested list built by PreviewAdapter, and an entry view that reports the card's
 * position to ItemClickListener. The context must be a BaseActivity, because binding casts it to
 * that class.
 */
package com.vr9.cv62.tvl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.EffectData;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    public final Context context;
    /**
     * Stored as passed, not copied, so getItemCount and onBindViewHolder always read the list's
     * current contents.
     */
    public final List<EffectData> effects;
    public ItemClickListener listener;

    public interface ItemClickListener {
        void onClick(int position);
    }

    public EffectAdapter(final Context context, final List<EffectData> effects, final ItemClickListener listener) {
        this.context = context;
        this.effects = effects;
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tv_title;

        @BindView(R.id.tv_count)
        public TextView tv_count;

        @BindView(R.id.tv_entry)
        public TextView tv_entry;

        @BindView(R.id.rv_preview)
        public RecyclerView rv_preview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Every bind builds a new PreviewAdapter for the nested list. The count text is the size of
     * getPreviewResIdList, so an effect with 3 preview resources shows "3".
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final EffectData effectData = effects.get(position);
        holder.tv_title.setText(effectData.getEffectName());
        holder.tv_count.setText(String.valueOf(effectData.getPreviewResIdList().size()));
        holder.rv_preview.setAdapter(new PreviewAdapter(context, effectData.getPreviewResIdList()));
        ((BaseActivity) context).addScaleTouch2(holder.tv_entry);
        // The lambda keeps the position from bind time. The listener is called without a null
        // check, so the constructor must be given one.
        holder.tv_entry.setOnClickListener(v -> {
            listener.onClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @NonNull
    @Override
    public EffectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to parent itself.
        return new EffectAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_card, parent, false));
    }

}
