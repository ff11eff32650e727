/*
 * Finds the colour list's RecyclerView in the inflated view and assigns it to the fragment.
 * findRequiredViewAsType fails if the id is missing or is not a RecyclerView.
 */
package com.vr9.cv62.tvl.fragment.cutPic;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class CutPicToolForBorderColorFragment_ViewBinding implements Unbinder {
  public CutPicToolForBorderColorFragment target;

  @UiThread
  public CutPicToolForBorderColorFragment_ViewBinding(CutPicToolForBorderColorFragment target,
      View source) {
    this.target = target;

    target.rv_color = Utils.findRequiredViewAsType(source, R.id.rv_color, "field 'rv_color'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicToolForBorderColorFragment target = this.target;
    // Unbinding twice throws; after the first call the fragment's list field is null, so it no
    // longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_color = null;
  }
}
