/*
 * The one listener of RangeSeekBar: value changes (from a drag, isFromUser true, or from
 * setProgress, false) and the start and end of a drag. isLeft is true for the slider's one thumb.
 */
package photo.editor.app.core.view.range;

import com.vr9.cv62.tvl.view.range.RangeSeekBar;

public interface RangeChangeListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
