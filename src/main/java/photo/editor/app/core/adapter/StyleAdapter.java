/*
 * The collage's layout list: one thumbnail per layout for the collage's piece count
 * (PuzzleStyles.getPieceImages(PuzzleActivity.lastPuzzleIndex)), the chosen one marked. A tap on
 * another layout posts EditEvent(5, index) on the default EventBus, which makes PuzzleActivity
 * rebuild the collage with that layout, and redraws the marks.
 */
package photo.editor.app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.PuzzleActivity;
import com.vr9.cv62.tvl.R;

import org.greenrobot.eventbus.EventBus;

import app.image.PuzzleStyles;
import photo.editor.app.core.bus.event.EditEvent;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleHolder> {

    public Context context;
    /** Starts at 0, the layout PuzzleActivity opens with. */
    public int selectedIndex = 0;

    public StyleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public StyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleHolder(LayoutInflater.from(context).inflate(R.layout.item_puzzle_style, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StyleHolder holder, int position) {
        holder.styleView.setImageResource(PuzzleStyles.getPieceImages(PuzzleActivity.lastPuzzleIndex)[position]);
        holder.selectView.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index == selectedIndex) {
                return;
            }
            selectedIndex = index;
            EventBus.getDefault().post(new EditEvent(5, selectedIndex));
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return PuzzleStyles.getPieceImages(PuzzleActivity.lastPuzzleIndex).length;
    }

    public static class StyleHolder extends RecyclerView.ViewHolder {

        public ImageView styleView;
        public ImageView selectView;

        public StyleHolder(@NonNull View itemView) {
            super(itemView);
            styleView = itemView.findViewById(R.id.iv_style);
            selectView = itemView.findViewById(R.id.iv_style_select);
        }
    }
}
