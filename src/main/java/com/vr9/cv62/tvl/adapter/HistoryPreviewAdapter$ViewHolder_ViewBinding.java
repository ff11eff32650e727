/*
 * Binds the two spacer views and the preview ImageView of HistoryPreviewAdapter.ViewHolder, and
 * nulls them in unbind. Construction throws if item_preview lacks any of these ids.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HistoryPreviewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HistoryPreviewAdapter.ViewHolder target;

  @UiThread
  public HistoryPreviewAdapter$ViewHolder_ViewBinding(HistoryPreviewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // v_start and v_end are bound as plain Views because only their visibility and layout width
    // are used.
    target.v_start = Utils.findRequiredView(source, R.id.v_start, "field 'v_start'");
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
    target.v_end = Utils.findRequiredView(source, R.id.v_end, "field 'v_end'");
  }

  /**
   * Nulls target first, so a second unbind throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    HistoryPreviewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_start = null;
    target.iv_preview = null;
    target.v_end = null;
  }
}
