/*
 * Asked by a list row's drag handle to start dragging that row (the screen hands it to its
 * ItemTouchHelper).
 */
package common.app.core.base.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
