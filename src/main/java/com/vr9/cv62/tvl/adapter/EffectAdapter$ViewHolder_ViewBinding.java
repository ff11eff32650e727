/*
 * Fills the four view fields of EffectAdapter.ViewHolder from an item view and clears them again
 * in unbind. It is the binding used by the holder's ButterKnife.bind call. A missing id, or a view
 * of another class, makes construction throw, so the item layout must keep these ids and types.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class EffectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EffectAdapter.ViewHolder target;

  @UiThread
  public EffectAdapter$ViewHolder_ViewBinding(EffectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_entry = Utils.findRequiredViewAsType(source, R.id.tv_entry, "field 'tv_entry'", TextView.class);
    target.rv_preview = Utils.findRequiredViewAsType(source, R.id.rv_preview, "field 'rv_preview'", RecyclerView.class);
  }

  /**
   * Nulls target first, so a second call throws IllegalStateException. No listeners are attached
   * here, so clearing the four fields is all unbind has to undo.
   */
  @Override
  @CallSuper
  public void unbind() {
    EffectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_count = null;
    target.tv_entry = null;
    target.rv_preview = null;
  }
}
