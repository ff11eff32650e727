/*
 * Binds MakeMbFragment's template container and its background view, and clears them in unbind.
 * A missing id, or a view of another class, makes construction throw.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class MakeMbFragment_ViewBinding implements Unbinder {
  public MakeMbFragment target;

  @UiThread
  public MakeMbFragment_ViewBinding(MakeMbFragment target, View source) {
    this.target = target;

    target.rl_tem = Utils.findRequiredViewAsType(source, R.id.rl_tem, "field 'rl_tem'", RelativeLayout.class);
    target.iv_tem = Utils.findRequiredViewAsType(source, R.id.iv_tem, "field 'iv_tem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeMbFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_tem = null;
    target.iv_tem = null;
  }
}
