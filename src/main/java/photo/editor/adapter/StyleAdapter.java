/*
 * Lists ten puzzle styles, each a text label with its PuzzleStyles icon drawn above the text, and
 * dims every label except the selected one to 30% opacity. A tap on a different style stores its
 * index and posts EditEvent(13, index) on the default EventBus. It then redraws, so the old and
 * new labels swap opacity.
 */
package photo.editor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import org.greenrobot.eventbus.EventBus;

import com.blankj.utilcode.util.SizeUtils;
import app.image.PuzzleStyles;
import photo.editor.app.core.bus.event.EditEvent;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.StyleHolder> {

    public Context context;
    public int selectedIndex = 0;

    public StyleAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public StyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StyleHolder(
                LayoutInflater.from(context).inflate(R.layout.item_cut_pic_style, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StyleHolder holder, int position) {
        // Margins are cleared first because a recycled holder keeps the previous item's params.
        // The first item then gets SizeUtils.dp2px(20.0F) at its start, and item 9, the last of ten, gets it
        // at its end.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams();
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        if (position == 0) {
            layoutParams.setMarginStart(SizeUtils.dp2px(20.0F));
        } else if (position == 9) {
            layoutParams.setMarginEnd(SizeUtils.dp2px(20.0F));
        }
        holder.titleView.setLayoutParams(layoutParams);

        Drawable topImg = ContextCompat.getDrawable(context, PuzzleStyles.getStyleIcon(position));
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // intrinsic dimensions; a null drawable simply leaves the top slot empty.
        if (topImg != null) {
            topImg.setBounds(0, 0, topImg.getIntrinsicWidth(), topImg.getIntrinsicHeight());
        }
        holder.titleView.setText(PuzzleStyles.getStyleName(position));
        holder.titleView.setCompoundDrawables(null, topImg, null, null);
        // The position is stored as the tag so both the opacity check and the click listener read
        // the bound index from the view itself.
        holder.titleView.setTag(position);
        holder.titleView.setAlpha((int) holder.titleView.getTag() == selectedIndex ? 1f : 0.3f);

        holder.titleView.setOnClickListener(v -> {
            // Tapping the style that is already selected posts nothing and skips the redraw.
            if (selectedIndex == (int) v.getTag()) {
                return;
            }
            selectedIndex = (int) v.getTag();
            EventBus.getDefault().post(new EditEvent(13, selectedIndex));
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at ten, which matches the end margin given to position 9.
        return 10;
    }


    public static class StyleHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public StyleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
        }

    }
}
