/*
 * Drives two sliders that broadcast border width and corner radius over EventBus as EditEvent
 * objects, leaving the subscriber to apply them. Each listener posts the range's min value,
 * truncated to int, on every change, including changes made during a drag. The fragment keeps no
 * state of its own. Listeners are registered before the initial progress is set.
 */
package com.vr9.cv62.tvl.fragment.puzzle;

import android.os.Bundle;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

import photo.editor.app.core.view.range.RangeChangeListener;

import org.greenrobot.eventbus.EventBus;

import photo.editor.app.core.bus.event.EditEvent;

public class PuzzleToolForBorderWidthFragment extends BaseFragment {
    @BindView(R.id.seek_border)
    public RangeSeekBar seek_border;
    @BindView(R.id.seek_corner)
    public RangeSeekBar seek_corner;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_puzzle_tool_for_border_width;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        seek_border.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // event type 6 carries the border width
                EventBus.getDefault().post(new EditEvent(6, (int) min));
            }

            // Touch start and stop are ignored; only value changes matter here.
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Initial border width of 4. Because min is cast to int, a slider position such as 4.7
        // would post 4.
        seek_border.setProgress(4f);
        seek_corner.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // event type 7 carries the corner radius
                EventBus.getDefault().post(new EditEvent(7, (int) min));
            }

            // As with the border slider, touch callbacks are unused.
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Corner radius starts at 0.
        seek_corner.setProgress(0f);
    }
}
