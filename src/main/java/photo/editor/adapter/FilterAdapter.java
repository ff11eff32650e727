/*
 * Lists filters named by FilterHelper.getFilterNames. Each item shows its name as the title and a
 * thumbnail from AssetUtils.loadBitmap for the name plus _logo.png. A tap on an unselected filter only reports its
 * index to OnFilterSelectListener. The adapter never changes selectedIndex itself, so the owner
 * must set that field and refresh the list for the marker to move.
 */
package photo.editor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import com.blankj.utilcode.util.SizeUtils;
import app.image.AssetUtils;
import app.image.FilterHelper;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public int selectedIndex = 0;
    public OnFilterSelectListener listener;
    public Context context;

    public FilterAdapter(Context context, OnFilterSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        // Set first so the click listener reads back the position this holder was most recently
        // bound to.
        holder.itemView.setTag(position);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Every item gets SizeUtils.dp2px(8.0F) on both sides. Position 0 widens its start to SizeUtils.dp2px(12.0F), and
        // position 13 widens its end to SizeUtils.dp2px(12.0F).
        layoutParams.setMarginStart(SizeUtils.dp2px(8.0F));
        layoutParams.setMarginEnd(SizeUtils.dp2px(8.0F));
        if (position == 0) {
            layoutParams.setMarginStart(SizeUtils.dp2px(12.0F));
        } else if (position == 13) {
            layoutParams.setMarginEnd(SizeUtils.dp2px(12.0F));
        }
        holder.itemView.setLayoutParams(layoutParams);

        holder.titleView.setText(FilterHelper.getFilterNames()[position]);
        holder.imageView.setImageBitmap(AssetUtils.loadBitmap(context,FilterHelper.getFilterNames()[position] + "_logo.png"));
        holder.selectView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
        // The VIP badge is hidden on every item.
        holder.vipView.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(v -> {
            // Tapping the filter that is already selected reports nothing.
            if (selectedIndex == (int) v.getTag()) {
                return;
            }
            // With no listener set, taps do nothing.
            if (listener != null) {
                listener.onFilterSelected((int) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the name array, so every bound position has a name for both its title
        // and its thumbnail file.
        return FilterHelper.getFilterNames().length;
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int position);
    }

    public static class FilterHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView;
        public ImageView vipView;
        public ImageView selectView;

        public FilterHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            imageView = itemView.findViewById(R.id.iv_img);
            selectView = itemView.findViewById(R.id.iv_select);
            vipView = itemView.findViewById(R.id.iv_vip);
        }
    }
}
