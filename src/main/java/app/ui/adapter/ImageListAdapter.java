/*
 * Shows a list of drawable resource ids as images in a RecyclerView, one row per id, and reports
 * taps by row index to the supplied listener. The list is kept by reference, not copied, so
 * changes the caller makes appear after a notify call.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<Integer> items;
    public final ItemClickListener listener;

    public final Context context;

    public ImageListAdapter(Context ctx, ArrayList<Integer> items, ItemClickListener listener) {
        this.context = ctx;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;

        imageHolder.imageView.setImageResource(items.get(position));
        // The index passed on is the position captured when this holder was last bound; listener
        // must be non-null because it is called without a check.
        imageHolder.imageView.setOnClickListener(v -> listener.onItemClick(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this layout and the cast in onBindViewHolder
        // always holds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_a11, parent, false);

        return new ImageHolder(view);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder{


        public final ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_ad_home);
        }

    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }


}
