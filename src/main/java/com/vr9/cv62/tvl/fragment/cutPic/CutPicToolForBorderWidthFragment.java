/*
 * Drives a border width setting from a seek bar and a number label. Each move truncates the left
 * value to an int, posts it as an EditEvent of type 14 on the default EventBus, then shows it in the
 * label. Setup starts both the bar and the label at 0.
 */
package com.vr9.cv62.tvl.fragment.cutPic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

import photo.editor.app.core.view.range.RangeChangeListener;

import photo.editor.app.core.bus.event.EditEvent;

import org.greenrobot.eventbus.EventBus;

public class CutPicToolForBorderWidthFragment extends BaseFragment {

    @BindView(R.id.tv_num)
    public TextView tv_num;

    @BindView(R.id.seekbar)
    public RangeSeekBar seekbar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_border_width;
    }

    @Override
    public void finishCreateView(Bundle state) {
        int defaultValue = 0;
        seekbar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The cast truncates toward zero, so a left value of 7.9 becomes width 7.
                int widthResult = (int) leftValue;
                // 发送类型为 14 的宽度变化事件
                EventBus.getDefault().post(new EditEvent(14, widthResult));
                notifyWidth(widthResult);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // 用户开始拖动滑块时的回调
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // 用户停止拖动滑块时的回调
            }
        });
        // The label is also set directly to 0 rather than relying on setProgress to call the
        // listener.
        seekbar.setProgress(defaultValue);

        notifyWidth(defaultValue);
    }

    @SuppressLint("SetTextI18n")
    public final void notifyWidth(int width) {
        // Concatenating with an empty string gives the int's decimal text, so 12 is shown as "12".
        tv_num.setText(width + "");
    }
}
