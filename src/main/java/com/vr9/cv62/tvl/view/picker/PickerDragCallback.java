/*
 * Lets the user reorder the picked photos of a PickerBottomAdapter by long-pressing one and
 * dragging it along the strip. Each step moves the item in the adapter's list (the selection
 * itself) with a short vibration; the dragged item is half-transparent until released. Swiping is
 * off.
 */
package com.vr9.cv62.tvl.view.picker;

import android.content.Context;
import android.os.Vibrator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class PickerDragCallback extends ItemTouchHelper.Callback {
    public PickerBottomAdapter adapter;
    public Context context;

    public PickerDragCallback(Context context, PickerBottomAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        if (fromPosition < 0 || targetPosition < 0) {
            return false;
        }
        adapter.moveItem(fromPosition, targetPosition);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setAlpha(0.5f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setAlpha(1f);
        super.clearView(recyclerView, viewHolder);
    }
}
