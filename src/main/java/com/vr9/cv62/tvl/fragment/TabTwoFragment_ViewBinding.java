/*
 * Binds the tab's image, list and history row, and sends taps on the history row to onViewClicked.
 * unbind undoes all of this.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class TabTwoFragment_ViewBinding implements Unbinder {
  public TabTwoFragment target;

  public View historyView;

  @UiThread
  public TabTwoFragment_ViewBinding(final TabTwoFragment target, View source) {
    this.target = target;

    View view;
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.rv_effect = Utils.findRequiredViewAsType(source, R.id.rv_effect, "field 'rv_effect'", RecyclerView.class);
    // The history row is looked up once and serves as both the field value and the click source,
    // which is why the error text names both.
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'll_history' and method 'onViewClicked'");
    target.ll_history = Utils.castView(view, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    historyView = view;
    // ButterKnife's debouncing listener ignores a click that follows too closely on one already
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabTwoFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.rv_effect = null;
    target.ll_history = null;

    // Removing the listener keeps the anonymous class from holding the fragment reachable through
    // the view.
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
