/*
 * Drives a horizontal picker with two modes that share one holder layout. Mode 0 shows thirty
 * border colour swatches from PuzzleStyles, and any other mode shows fourteen puzzle material
 * images loaded by file name. A tap posts EditEvent(15, selectedIndex) on the default EventBus and
 * redraws, so the receiver tells the two kinds apart by value: colour picks are 0 to 29 and
 * material picks are 100 to 113. Calling update switches mode and redraws but keeps selectedIndex,
 * so a value left from the other mode shows no marker.
 */
package photo.editor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.PuzzleActivity;
import com.vr9.cv62.tvl.R;

import org.greenrobot.eventbus.EventBus;

import com.blankj.utilcode.util.SizeUtils;
import app.image.AssetUtils;
import app.image.PuzzleStyles;
import photo.editor.app.core.bus.event.EditEvent;

public class BorderAdapter extends RecyclerView.Adapter<BorderAdapter.BorderHolder> {

    /**
     * Starts at 4, so the fifth colour swatch is highlighted until the user picks another.
     */
    public int selectedIndex = 4;
    /**
     * 0 selects colour swatches; any other value selects material images.
     */
    public int mode = 0;
    public Context context;

    public BorderAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BorderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_cut_pic_border_color, parent, false);
        return new BorderHolder(itemView);
    }

    public void update(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BorderHolder holder, @SuppressLint("RecyclerView") int position) {
        if (mode == 0) {
            holder.typeOneLayout.setVisibility(View.VISIBLE);
            holder.typeTwoLayout.setVisibility(View.GONE);

            // Margins are reset before being set again because a recycled holder keeps the params
            // of the position it last showed.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(15.0F);
            layoutParams.height = SizeUtils.dp2px(68.0F);
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            // Position 0 gets a SizeUtils.dp2px(20.0F) start margin and 29, the last of thirty, a SizeUtils.dp2px(20.0F)
            // end margin. Positions 4, 9, 14, 19 and 24 get SizeUtils.dp2px(10.0F) at the end, which splits
            // the swatches into groups of five.
            if (position == 0) {
                layoutParams.setMarginStart(SizeUtils.dp2px(20.0F));
            } else if (position == 29) {
                layoutParams.setMarginEnd(SizeUtils.dp2px(20.0F));
            } else if (position % 5 == 4) {
                layoutParams.setMarginEnd(SizeUtils.dp2px(10.0F));
            }

            holder.colorView.setBackgroundColor(PuzzleStyles.getStyleColor(position));
            // selectedIndex is compared with the plain position here, so a value of 100 or more
            // from material mode marks no swatch.
            holder.selectView.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);

            holder.itemView.setOnClickListener(v -> {
                // Tapping the swatch that is already selected does nothing, so no duplicate event
                // is posted.
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                EventBus.getDefault().post(new EditEvent(15, selectedIndex));
                notifyDataSetChanged();
            });
        } else {
            holder.typeOneLayout.setVisibility(View.GONE);
            holder.typeTwoLayout.setVisibility(View.VISIBLE);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(56.0F);
            layoutParams.height = SizeUtils.dp2px(56.0F);
            layoutParams.setMarginStart(0);
            // Each material tile gets SizeUtils.dp2px(12.0F) at its end. The first tile also gets SizeUtils.dp2px(16.0F)
            // at its start, and the last replaces its end margin with SizeUtils.dp2px(16.0F).
            layoutParams.setMarginEnd(SizeUtils.dp2px(12.0F));
            if (position == 0) {
                layoutParams.setMarginStart(SizeUtils.dp2px(16.0F));
            } else if (position == PuzzleStyles.getPieceImages(PuzzleActivity.lastPuzzleIndex).length - 1) {
                layoutParams.setMarginEnd(SizeUtils.dp2px(16.0F));
            }
            holder.itemView.setLayoutParams(layoutParams);

            // File numbers start at 1, so position 0 loads puzzle_material_1.jpg and position 13
            // loads puzzle_material_14.jpg.
            holder.iconView.setImageBitmap(AssetUtils.loadBitmap(context, "puzzle_material_" + (position + 1) + ".jpg"));

            // 素材项的选中值从 100 开始，以区别于颜色项
            holder.puzzleSelectView.setVisibility(selectedIndex == position + 100 ? View.VISIBLE : View.INVISIBLE);
            // The offset value is stored as the tag so the click listener reads it back from the
            // view; position 3 stores and posts 103.
            holder.itemView.setTag(position + 100);
            holder.itemView.setOnClickListener(v -> {
                if (selectedIndex == (int) v.getTag()) {
                    return;
                }
                selectedIndex = (int) v.getTag();
                EventBus.getDefault().post(new EditEvent(15, selectedIndex));
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        // Thirty swatches in colour mode, fourteen materials otherwise.
        return mode == 0 ? 30 : 14;
    }

    public static class BorderHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout typeOneLayout;
        public ConstraintLayout typeTwoLayout;
        public ImageView colorView;
        public ImageView selectView;

        public ImageView iconView;
        public ImageView puzzleSelectView;

        public BorderHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.iv_color);
            selectView = itemView.findViewById(R.id.iv_select);

            typeOneLayout = itemView.findViewById(R.id.cl_type1);
            typeTwoLayout = itemView.findViewById(R.id.cl_type2);

            puzzleSelectView = itemView.findViewById(R.id.iv_select_puzzle);
            iconView = itemView.findViewById(R.id.iv_icon);
        }

    }
}
