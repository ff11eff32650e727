/*
 * Fills the four view fields of HistoryAdapter.ViewHolder from a history card view and clears them
 * in unbind. The holder's ButterKnife.bind call relies on it. A missing id, or a view of another
 * class, makes construction throw, so item_history_card must keep these ids and types.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
    target.rv_preview = Utils.findRequiredViewAsType(source, R.id.rv_preview, "field 'rv_preview'", RecyclerView.class);
  }

  /**
   * Nulls target first, so a second call throws IllegalStateException. Only fields are cleared,
   * because this binding sets no listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_count = null;
    target.iv_delete = null;
    target.rv_preview = null;
  }
}
