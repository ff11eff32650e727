/*
 * Displays a list of drawable resource ids as gallery rows in a RecyclerView and reports which row
 * was tapped to GalleryListener by index. The list is kept by reference, not copied, so the
 * caller's changes appear once the adapter is notified.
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

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Integer> items;
    public GalleryListener listener;
    public Context context;

    public GalleryAdapter(Context ctx, ArrayList<Integer> items, GalleryListener listener) {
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
        GalleryHolder galleryHolder = (GalleryHolder) holder;

        galleryHolder.imageView.setImageResource(items.get(position));
        galleryHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position here is the one captured when the holder was last bound; the
                // listener is called without a null check, so it must be set.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted, so all rows share this layout and the GalleryHolder cast
        // always holds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_b13, parent, false);

        return new GalleryHolder(view);
    }

    public class GalleryHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public GalleryHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_ad_home);
        }

    }

    public interface GalleryListener {
        void onItemClick(int index);
    }
}
