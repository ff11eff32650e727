/*
 * Lets the user reorder items of a LineSplicingAdapter by dragging in any direction. On each move
 * step it asks the adapter to move the item and gives a short vibration, and the dragged item is
 * drawn half-transparent until it is released. Swiping and long-press start are both off, so a
 * drag only begins when other code calls startDrag on the ItemTouchHelper.
 */
package app.image;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.adapter.LineSplicingAdapter;

public class LineDragCallback extends ItemTouchHelper.Callback {
    public LineSplicingAdapter adapter;
    public Context context;

    public LineDragCallback(Context context, LineSplicingAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }


    //设置滑动flags，第一个参数设置拖动方向，第二个参数设置侧滑方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP
                | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT
                | ItemTouchHelper.RIGHT;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    //拖动时调用
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        int fromPosition = viewHolder.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();

        // getAdapterPosition returns -1 (NO_POSITION) while a holder is being laid out or removed;
        // returning false skips that move.
        if (fromPosition < 0 || targetPosition < 0) {
            return false;
        }
        adapter.moveItem(fromPosition, targetPosition);

        // Runs once for every position crossed, so a long drag gives one 50 ms pulse per step.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);

        return true;
    }

    /**
     * Required by the base class; it never fires because the swipe flags are 0.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        //设置拖动时的item样式
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            //透明度
            viewHolder.itemView.setAlpha(0.5f);
        }
        // The super call keeps the base class's own selection handling after the alpha change.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //还原item
        viewHolder.itemView.setAlpha(1f);
        // Runs when a drag ends or is cancelled, undoing the 0.5 alpha; the super call lets the
        // base class reset its own drag state on the view.
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
