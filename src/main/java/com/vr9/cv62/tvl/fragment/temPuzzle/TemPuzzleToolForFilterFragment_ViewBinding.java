/*
 * Butter Knife binding for TemPuzzleToolForFilterFragment. It assigns the list, slider, label and
 * slider row from the inflated view and nulls all four on unbind, so the fragment keeps no views
 * after teardown.
 */
package com.vr9.cv62.tvl.fragment.temPuzzle;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

public class TemPuzzleToolForFilterFragment_ViewBinding implements Unbinder {
  public TemPuzzleToolForFilterFragment target;

  @UiThread
  public TemPuzzleToolForFilterFragment_ViewBinding(TemPuzzleToolForFilterFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of the wrong class, so all four
    // fields are non-null once the constructor returns.
    target.rl_filter = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'rl_filter'", RecyclerView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.ll_seekbar = Utils.findRequiredViewAsType(source, R.id.ll_seekbar, "field 'll_seekbar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemPuzzleToolForFilterFragment target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields makes the fragment's own null checks in bindItem apply again after
    // teardown.
    target.rl_filter = null;
    target.seekbar = null;
    target.tv_num = null;
    target.ll_seekbar = null;
  }
}
