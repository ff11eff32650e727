/*
 * Butter Knife binding for PuzzleToolForStyleFragment. It assigns rl_style from the inflated view
 * and clears it on unbind.
 */
package com.vr9.cv62.tvl.fragment.puzzle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class PuzzleToolForStyleFragment_ViewBinding implements Unbinder {
  public PuzzleToolForStyleFragment target;

  @UiThread
  public PuzzleToolForStyleFragment_ViewBinding(PuzzleToolForStyleFragment target, View source) {
    this.target = target;

    target.rl_style = Utils.findRequiredViewAsType(source, R.id.rl_style, "field 'rl_style'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzleToolForStyleFragment target = this.target;
    // A repeated unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_style = null;
  }
}
