/*
 * Binds iv_image and wires the four action views to CutPicDoneActivity.onViewClicked, keeping each
 * view in a field so unbind can later detach its listener. The activity itself then decides what
 * to do by the clicked view's id.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CutPicDoneActivity_ViewBinding implements Unbinder {
  public CutPicDoneActivity target;

  /**
   * These four fields exist only so that unbind can clear each click listener.
   */
  public View backView;

  public View backHomeView;

  public View againView;

  public View shareView;

  @UiThread
  public CutPicDoneActivity_ViewBinding(final CutPicDoneActivity target, View source) {
    this.target = target;

    View view;
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive too close together, and
    // onViewClicked checks isFastClick as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'onViewClicked'");
    backHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_again, "method 'onViewClicked'");
    againView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    shareView = view;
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
    CutPicDoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;

    backView.setOnClickListener(null);
    backView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    againView.setOnClickListener(null);
    againView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
