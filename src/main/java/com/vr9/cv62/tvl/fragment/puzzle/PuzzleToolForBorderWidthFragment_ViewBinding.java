/*
 * Butter Knife binding for PuzzleToolForBorderWidthFragment. It assigns the two RangeSeekBar
 * fields from the inflated view and clears them on unbind.
 */
package com.vr9.cv62.tvl.fragment.puzzle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

public class PuzzleToolForBorderWidthFragment_ViewBinding implements Unbinder {
  public PuzzleToolForBorderWidthFragment target;

  @UiThread
  public PuzzleToolForBorderWidthFragment_ViewBinding(PuzzleToolForBorderWidthFragment target,
      View source) {
    this.target = target;

    // Throws if seek_border is missing or is not a RangeSeekBar; seek_corner below follows the
    // same rule.
    target.seek_border = Utils.findRequiredViewAsType(source, R.id.seek_border, "field 'seek_border'", RangeSeekBar.class);
    target.seek_corner = Utils.findRequiredViewAsType(source, R.id.seek_corner, "field 'seek_corner'", RangeSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzleToolForBorderWidthFragment target = this.target;
    // Guards against a double unbind; the second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seek_border = null;
    target.seek_corner = null;
  }
}
