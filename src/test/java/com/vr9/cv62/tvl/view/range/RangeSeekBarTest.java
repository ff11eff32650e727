/*
 * RangeSeekBar: the range from its attributes, setProgress reported (clamped, not from the user)
 * and a drag reported as start, change from the user, stop.
 */
package com.vr9.cv62.tvl.view.range;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import photo.editor.app.core.view.range.RangeChangeListener;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {
    /**
     * Records every listener call as text in the order it arrives, with the left value and the
     * from-user flag.
     */
    private final List<String> calls = new ArrayList<>();

    private final RangeChangeListener recorder = new RangeChangeListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            calls.add("changed " + leftValue + " " + isFromUser);
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            calls.add("start");
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            calls.add("stop");
        }
    };

    /**
     * Measures and lays the bar out at exactly 400 by 80 pixels, so the touch x values below map
     * to known track positions.
     */
    private RangeSeekBar build(AttributeSet attrs) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RangeSeekBar bar = new RangeSeekBar(activity, attrs);
        bar.setOnRangeChangedListener(recorder);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 80);
        return bar;
    }

    @Test
    public void setProgressIsKeptInTheLayoutRangeAndReported() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rsb_min, "5")
                .addAttribute(R.attr.rsb_max, "30")
                .build();
        RangeSeekBar bar = build(attrs);

        // 14 is inside 5..30 and is reported unchanged.
        bar.setProgress(14);
        // 2 is below the minimum of 5 and is reported as 5. 90 is above the maximum of 30 and is
        // reported as 30. All three report false for from-user.
        bar.setProgress(2);
        bar.setProgress(90f);

        assertEquals(List.of("changed 14.0 false", "changed 5.0 false", "changed 30.0 false"), calls);
    }

    @Test
    public void dragReportsStartUserValuesAndStop() {
        RangeSeekBar bar = build(null);
        // default range 0..100; the track runs between the thumb's radius (9dp = 18px) at each end
        touch(bar, MotionEvent.ACTION_DOWN, 18);
        // The track runs from 18 to 382, which is 364 px. (200 − 18) / 364 = 0.5, so this move
        // reports 50.
        touch(bar, MotionEvent.ACTION_MOVE, 200);
        // 500 is past the track's end, so the value clamps to the maximum of 100.
        touch(bar, MotionEvent.ACTION_MOVE, 500);
        // Lifting at the same x adds no further change, only the stop call.
        touch(bar, MotionEvent.ACTION_UP, 500);

        assertEquals(List.of("start", "changed 50.0 true", "changed 100.0 true", "stop"), calls);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y = 40 is the bar's vertical middle, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 40, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool once it has been dispatched.
        event.recycle();
    }
}
