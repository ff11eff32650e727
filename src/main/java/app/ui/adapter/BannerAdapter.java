/*
 * Fills RecyclerView rows with drawable resource ids, one banner image per id, and passes the
 * tapped row's index to BannerListener. The items list is held by reference, so updates by the
 * caller appear after the adapter is notified.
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

public class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Integer> items;
    public BannerListener listener;
    public Context context;

    public BannerAdapter(Context ctx, ArrayList<Integer> items, BannerListener listener) {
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
        BannerHolder bannerHolder = (BannerHolder) holder;

        bannerHolder.imageView.setImageResource(items.get(position));
        bannerHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is the position as of this holder's last bind, and a null listener
                // would make this call throw.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one layout is inflated regardless of viewType, so the BannerHolder cast in
        // onBindViewHolder always holds.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_fragment_b12, parent, false);

        return new BannerHolder(view);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BannerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_ad_home);
        }

    }

    public interface BannerListener {
        void onItemClick(int index);
    }
}
