/*
 * Shows seven crop-size icons with a marker on the selected one. A tap selects that icon, redraws
 * the list and calls setCropRatio with the index on the hosting SkyActivity, so the context must
 * be that activity. setSelectedIndex lets the owner move the marker without triggering that
 * callback.
 */
package photo.editor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.SkyActivity;

public class SizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int selectedIndex = 0;
    public Context context;

    /**
     * Icons by index, seven entries to match getItemCount.
     */
    public int[] sizeIcons = {R.mipmap.cut_size_1,R.mipmap.cut_size_2,R.mipmap.cut_size_3,R.mipmap.cut_size_4,R.mipmap.cut_size_5,R.mipmap.cut_size_6,R.mipmap.cut_size_7};

    public SizeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new SizeHolder(layoutInflater.inflate(R.layout.item_cut_size, parent, false));
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        SizeHolder holder = (SizeHolder) viewHolder;
        holder.iconView.setImageResource(sizeIcons[position]);
        // INVISIBLE rather than GONE keeps each item the same size whether or not it is selected.
        if (position == selectedIndex) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.INVISIBLE);
        }
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no check against the current index, so tapping the selected icon again
                // still redraws and calls setCropRatio again.
                selectedIndex = position;
                notifyDataSetChanged();
                // Throws ClassCastException if the context is not a SkyActivity.
                SkyActivity skyActivity = (SkyActivity) context;
                skyActivity.setCropRatio(position);
            }
        });

    }

    // 设置默认选中项
    public void setSelectedIndex(int index) {
        // Skips the redraw when the index is unchanged. There is no range check, so a value
        // outside 0 to 6 leaves no icon marked.
        if(selectedIndex != index){
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at seven, matching the length of sizeIcons.
        return 7;
    }

    public class SizeHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public ImageView selectView;

        public SizeHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_background_color);
            selectView = itemView.findViewById(R.id.iv_background_select);
        }
    }
}
