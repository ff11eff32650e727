/*
 * A cell of the photo picker's grid, as tall as it is wide: the photo, and over its corner the
 * numbered check box (indexView) with the area that takes its taps (checkArea).
 */
package com.vr9.cv62.tvl.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vr9.cv62.tvl.R;

public class SquareRelativeLayout extends RelativeLayout {
    public ImageView photoView;
    public CheckBox indexView;
    public View checkArea;

    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        photoView = findViewById(R.id.iv_photo);
        indexView = findViewById(R.id.cb_index);
        checkArea = findViewById(R.id.fl_check);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
