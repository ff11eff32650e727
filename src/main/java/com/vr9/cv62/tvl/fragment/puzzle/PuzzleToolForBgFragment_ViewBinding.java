/*
 * Butter Knife binding for PuzzleToolForBgFragment. The constructor finds rv_color and segment in
 * the inflated view and assigns them to the fragment. unbind nulls both so the fragment holds no
 * views after teardown.
 */
package com.vr9.cv62.tvl.fragment.puzzle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.vr9.cv62.tvl.R;

public class PuzzleToolForBgFragment_ViewBinding implements Unbinder {
  public PuzzleToolForBgFragment target;

  @UiThread
  public PuzzleToolForBgFragment_ViewBinding(PuzzleToolForBgFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
    target.segment = Utils.findRequiredViewAsType(source, R.id.segment, "field 'segment'", QMUITabSegment.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzleToolForBgFragment target = this.target;
    // A second call finds target already null and throws, so unbind runs once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_color = null;
    target.segment = null;
  }
}
