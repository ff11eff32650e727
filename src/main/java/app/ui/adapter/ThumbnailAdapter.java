/*
 * Binds a list of drawable resource ids to thumbnail rows in a RecyclerView and forwards a tap on
 * a thumbnail to ThumbListener with its row index. The id list is stored by reference, so the
 * caller's edits show once the adapter is notified.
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

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Integer> items;
    public ThumbListener listener;
    public Context context;

    public ThumbnailAdapter(Context ctx, ArrayList<Integer> items, ThumbListener listener) {
        this.context = ctx;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ThumbHolder thumbHolder = (ThumbHolder) holder;

        thumbHolder.imageView.setImageResource(items.get(position));
        thumbHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time and calls the listener with no null
                // check, so one must be supplied.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever viewType is, which is why the ThumbHolder cast
        // holds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_a15, parent, false);

        return new ThumbHolder(view);
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class ThumbHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ThumbHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_ad_home);
        }

    }

    public interface ThumbListener {
        void onItemClick(int index);
    }
}
