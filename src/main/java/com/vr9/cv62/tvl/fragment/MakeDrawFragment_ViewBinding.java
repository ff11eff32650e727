/*
 * Binds MakeDrawFragment's page container, base picture and photo views, and clears them in
 * unbind. A missing id, or a view of another class, makes construction throw.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class MakeDrawFragment_ViewBinding implements Unbinder {
  public MakeDrawFragment target;

  @UiThread
  public MakeDrawFragment_ViewBinding(MakeDrawFragment target, View source) {
    this.target = target;

    target.cl_photo = Utils.findRequiredViewAsType(source, R.id.cl_photo, "field 'cl_photo'", ConstraintLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeDrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl_photo = null;
    target.iv_image = null;
    target.iv_preview = null;
  }
}
