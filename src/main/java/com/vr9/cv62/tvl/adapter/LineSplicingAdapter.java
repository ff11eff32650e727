/*
 * Rows of the long-image screen, one per photo, drawn as the long image will be: the first photo
 * whole, every later one as its bottom strip of the shared height (the first photo's height times
 * the scale, or the whole photo when it is shorter). In sort mode each row shows a drag handle that
 * starts dragging the row; moveItem reorders the list the screen shares with the adapter.
 */
package com.vr9.cv62.tvl.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.LineSplicingBean;

import common.app.core.base.listener.OnStartDragListener;

import java.util.List;

public class LineSplicingAdapter extends RecyclerView.Adapter<LineSplicingAdapter.ViewHolder> {

    public Context context;
    public List<LineSplicingBean> beans;
    public float scale;
    public boolean sortMode;
    public OnStartDragListener onStartDragListener;

    public LineSplicingAdapter(Context context, List<LineSplicingBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setOnStartDragListener(OnStartDragListener onStartDragListener) {
        this.onStartDragListener = onStartDragListener;
    }

    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
    }

    public void updateScale(float scale) {
        this.scale = scale;
    }

    public void moveItem(int fromPosition, int toPosition) {
        beans.add(toPosition, beans.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Height of the row at this position, as LongImageBuilder stacks it.
     */
    public int rowHeight(int position) {
        LineSplicingBean bean = beans.get(position);
        if (position == 0) {
            return bean.height;
        }
        return Math.min((int) (beans.get(0).height * scale), bean.height);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_line_splicing, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LineSplicingBean bean = beans.get(position);
        // The strip is a window onto the bottom of the whole photo, which hangs from its bottom edge.
        ViewGroup.LayoutParams stripParams = holder.stripLayout.getLayoutParams();
        stripParams.width = bean.width;
        stripParams.height = rowHeight(position);
        holder.stripLayout.setLayoutParams(stripParams);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
        imageParams.width = bean.width;
        imageParams.height = bean.height;
        holder.imageView.setLayoutParams(imageParams);
        if (bean.width > 0 && bean.height > 0) {
            Glide.with(context).load(bean.path).override(bean.width, bean.height).into(holder.imageView);
        }

        holder.dragView.setVisibility(sortMode ? View.VISIBLE : View.GONE);
        holder.dragView.setOnTouchListener((v, event) -> {
            if (sortMode && event.getActionMasked() == MotionEvent.ACTION_DOWN && onStartDragListener != null) {
                onStartDragListener.onStartDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout stripLayout;
        public ImageView imageView;
        public ImageView dragView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            stripLayout = itemView.findViewById(R.id.fl_strip);
            imageView = itemView.findViewById(R.id.iv_image);
            dragView = itemView.findViewById(R.id.iv_drag);
        }
    }
}
