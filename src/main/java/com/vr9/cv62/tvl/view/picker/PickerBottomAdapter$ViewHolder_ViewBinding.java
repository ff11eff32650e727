/*
 * Connects a PickerBottomAdapter.ViewHolder to its row views. The constructor finds each view by
 * id in source and stores it in the matching holder field, and unbind clears those fields again.
 * ButterKnife.bind in the holder's constructor creates this object, so a layout that lacks one of
 * these ids, or holds a view of another class under it, fails as soon as the holder is built.
 */
package com.vr9.cv62.tvl.view.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.vr9.cv62.tvl.R;

public class PickerBottomAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PickerBottomAdapter.ViewHolder target;

  @UiThread
  public PickerBottomAdapter$ViewHolder_ViewBinding(PickerBottomAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RoundedImageView.class);
    target.img_del = Utils.findRequiredViewAsType(source, R.id.img_del, "field 'img_del'", ImageView.class);
    target.img_frame = Utils.findRequiredViewAsType(source, R.id.img_frame, "field 'img_frame'", ImageView.class);
    target.ll_picker = Utils.findRequiredViewAsType(source, R.id.ll_picker, "field 'll_picker'", LinearLayout.class);
    target.rl_picker = Utils.findRequiredViewAsType(source, R.id.rl_picker, "field 'rl_picker'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickerBottomAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_content = null;
    target.img_del = null;
    target.img_frame = null;
    target.ll_picker = null;
    target.rl_picker = null;
  }
}
