/*
 * Leaves a thin gap around every cell of the photo picker's grid.
 */
package app.image.picker;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class PhotoItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int gap = SizeUtils.dp2px(1);
        outRect.set(gap, gap, gap, gap);
    }
}
