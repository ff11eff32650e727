/*
 * Binds the five views that CutPicActivity marks with @BindView from the inflated layout;
 * Utils.findRequiredViewAsType throws if any of them is missing or has the wrong type.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.CropFrameView;
import com.vr9.cv62.tvl.view.CutPicToolView;
import com.yalantis.ucrop.view.UCropView;

public class CutPicActivity_ViewBinding implements Unbinder {
  public CutPicActivity target;

  @UiThread
  public CutPicActivity_ViewBinding(CutPicActivity target, View source) {
    this.target = target;

    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.mUCropView = Utils.findRequiredViewAsType(source, R.id.ucrop, "field 'mUCropView'", UCropView.class);
    target.cropFrameView = Utils.findRequiredViewAsType(source, R.id.view_crop_frame, "field 'cropFrameView'", CropFrameView.class);
    target.tool_view = Utils.findRequiredViewAsType(source, R.id.tool_view, "field 'tool_view'", CutPicToolView.class);
    target.iv_make = Utils.findRequiredViewAsType(source, R.id.iv_make, "field 'iv_make'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds the views after unbinding.
    target.cl_bottom = null;
    target.mUCropView = null;
    target.cropFrameView = null;
    target.tool_view = null;
    target.iv_make = null;
  }
}
