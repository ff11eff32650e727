/*
 * Lists saved HistoryData records as cards, each with a title, the number of stored image paths, a
 * nested HistoryPreviewAdapter of those paths, and a delete button. A tap on the card or on any
 * preview goes to HistoryActionListener.onItemClick after the BaseActivity.isFastClick filter.
 * Delete opens a confirmation layer; on confirm it removes the Realm record whose createMillis
 * matches the row, then reports onItemDelete. The context must be a BaseActivity, because its
 * realm and its scale-touch helpers are reached through casts.
 */
package com.vr9.cv62.tvl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryData;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.goweii.anylayer.AnyLayer;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    public final Context context;
    /**
     * Stored as passed, not copied. The delete flow below never removes entries from this list.
     */
    public final List<HistoryData> histories;
    public HistoryActionListener listener;

    public interface HistoryActionListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

    public HistoryAdapter(final Context context, final List<HistoryData> histories, final HistoryActionListener listener) {
        this.context = context;
        this.histories = histories;
        this.listener = listener;
    }

    @SuppressLint("NonConstantResourceId")
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        public TextView tv_title;

        @BindView(R.id.tv_count)
        public TextView tv_count;

        @BindView(R.id.iv_delete)
        public ImageView iv_delete;

        @BindView(R.id.rv_preview)
        public RecyclerView rv_preview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null type would throw at contains. Any type containing the 旧时光 text is shown as
        // exactly that text, so "x旧时光y" and "旧时光" get the same title.
        final String type = histories.get(position).getType();
        if (type.contains("旧时光")) {
            holder.tv_title.setText("旧时光");
        } else {
            holder.tv_title.setText(type);
        }

        // paths is a comma-separated string: "a.jpg,b.jpg,c.jpg" splits into three entries, and
        // the count shows 3. When paths is null, the count shows 0 and the preview list is
        // cleared, so a recycled card keeps nothing of its previous row.
        if (histories.get(position).getPaths() != null) {
            final String paths = histories.get(position).getPaths();
            // Copied into an ArrayList because Arrays.asList returns a fixed-size list backed by
            // the array; the copy can grow.
            final List<String> pathList = new ArrayList<>(Arrays.asList(paths.split(",")));
            holder.tv_count.setText(String.valueOf(pathList.size()));
            // Preview taps pass the same fast-click check and report this row's position, so
            // tapping a thumbnail acts like tapping the card.
            final HistoryPreviewAdapter previewAdapter = new HistoryPreviewAdapter(context, pathList, () -> {
                if (BaseActivity.isFastClick()) return;
                listener.onItemClick(position);
            });
            holder.rv_preview.setAdapter(previewAdapter);
        } else {
            holder.tv_count.setText("0");
            holder.rv_preview.setAdapter(null);
        }
        holder.itemView.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;
            listener.onItemClick(position);
        });
        holder.iv_delete.setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) return;
            // Back presses and outside touches cannot close the layer, so the user must pick sure
            // or cancel; cancel only dismisses it.
            AnyLayer.with(context)
                    .contentView(R.layout.dialog_delete_history)
                    .backgroundColorRes(R.color.color_000000_40)
                    .gravity(Gravity.CENTER)
                    .cancelableOnClickKeyBack(false)
                    .cancelableOnTouchOutside(false)
                    .bindData(layer -> {
                        final TextView tv_sure = (TextView) layer.getView(R.id.tv_sure);
                        final TextView tv_cancel = (TextView) layer.getView(R.id.tv_cancel);
                        ((BaseActivity) context).addScaleTouch(tv_sure);
                        ((BaseActivity) context).addScaleTouch(tv_cancel);
                    })
                    .onClick(R.id.tv_sure, (layer, view) -> {
                        // The query gets the createMillis field and this row's value. When no
                        // record is found, nothing is deleted, but the refresh and the callback
                        // below still run.
                        final RealmQuery<HistoryData> query = ((BaseActivity) context).realm.where(HistoryData.class);
                        query.equalTo("createMillis", histories.get(position).getCreateMillis());
                        final HistoryData historyData = query.findFirst();
                        if (historyData != null) {
                            // delete the matching record inside a transaction
                            ((BaseActivity) context).realm.beginTransaction();
                            historyData.deleteFromRealm();
                            ((BaseActivity) context).realm.commitTransaction();
                        }
                        // Refreshes every row and passes the position to onItemDelete before
                        // closing the layer. Removing the entry from histories is left to the
                        // listener.
                        notifyDataSetChanged();
                        listener.onItemDelete(position);
                        layer.dismiss();

                    })
                    .onClickToDismiss(R.id.tv_cancel).show();
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_card, parent, false));
    }

}
