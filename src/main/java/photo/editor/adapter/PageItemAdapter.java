/*
 * One page of the home template grid: the templates of HomeFragment.titleGroups[page], each shown
 * as the thumbnail named by the same entry of HomeFragment.styleKeyGroups[page] with its title
 * under it. A tap hands the item's index to the shared click listener.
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
import com.vr9.cv62.tvl.fragment.HomeFragment;

public class PageItemAdapter extends RecyclerView.Adapter<PageItemAdapter.ItemHolder> {
    public final Context context;
    /**
     * Picks the row used in both HomeFragment arrays. styleKeyGroups[page] must be at least as
     * long as titleGroups[page], because the item count comes from the titles.
     */
    public final int page;
    public final HomePageAdapter.OnPageClickListener listener;

    public PageItemAdapter(Context context, int page, HomePageAdapter.OnPageClickListener listener) {
        this.context = context;
        this.page = page;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_template_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        String styleKey = HomeFragment.styleKeyGroups[page][position];
        // The thumbnail is found by name at runtime; getIdentifier returns 0 when no mipmap has
        // that name.
        holder.coverView.setImageResource(context.getResources().getIdentifier(styleKey, "mipmap", context.getPackageName()));
        holder.titleView.setText(HomeFragment.titleGroups[page][position]);
        // The position is read when the tap happens rather than captured at bind time, so it
        // follows moves. It is NO_POSITION (-1) while a removed item awaits layout.
        holder.itemView.setOnClickListener(v -> listener.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return HomeFragment.titleGroups[page].length;
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView coverView;
        public final TextView titleView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
