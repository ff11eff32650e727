/*
 * Finds the style list's RecyclerView in the inflated view, assigns it to the fragment, and clears
 * that reference on unbind.
 */
package com.vr9.cv62.tvl.fragment.cutPic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class CutPicToolForStyleFragment_ViewBinding implements Unbinder {
  public CutPicToolForStyleFragment target;

  @UiThread
  public CutPicToolForStyleFragment_ViewBinding(CutPicToolForStyleFragment target, View source) {
    this.target = target;

    target.rl_style = Utils.findRequiredViewAsType(source, R.id.rl_style, "field 'rl_style'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicToolForStyleFragment target = this.target;
    // Calling unbind again throws because target is already null; the field is cleared so the
    // fragment stops holding the list.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_style = null;
  }
}
