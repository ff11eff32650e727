/*
 * Looks up the ImageView with id iv_item in the source view and stores it in
 * HistoryFragment.iv_item. The lookup fails with an error naming the field if the view is missing
 * or has another type, and unbind clears the field again.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  public HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.iv_item = Utils.findRequiredViewAsType(source, R.id.iv_item, "field 'iv_item'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field is what makes a second unbind throw.
    this.target = null;

    target.iv_item = null;
  }
}
