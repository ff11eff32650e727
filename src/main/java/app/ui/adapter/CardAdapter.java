/*
 * Shows drawable resource ids as card rows in a RecyclerView and passes the tapped card's row
 * index to CardListener. The items list is stored by reference, so the caller's later changes
 * appear after a notify call on the adapter.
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

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Integer> items;
    public CardListener listener;
    public Context context;

    public CardAdapter(Context ctx, ArrayList<Integer> items, CardListener listener) {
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
        CardHolder cardHolder = (CardHolder) holder;

        cardHolder.imageView.setImageResource(items.get(position));
        cardHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position from the holder's last bind, and calls the listener with no
                // null check, so one must be provided.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this layout and the CardHolder cast in
        // onBindViewHolder always holds.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_b5, parent, false);

        return new CardHolder(view);
    }

    public class CardHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public CardHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_ad_home);
        }

    }

    public interface CardListener {
        void onItemClick(int index);
    }
}
