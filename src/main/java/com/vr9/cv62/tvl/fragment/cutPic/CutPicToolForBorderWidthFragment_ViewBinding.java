/*
 * Assigns the seek bar and the number label from the inflated view to the fragment, and nulls both
 * in unbind. Either lookup fails if its id is missing or holds a view of another type.
 */
package com.vr9.cv62.tvl.fragment.cutPic;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

public class CutPicToolForBorderWidthFragment_ViewBinding implements Unbinder {
  public CutPicToolForBorderWidthFragment target;

  @UiThread
  public CutPicToolForBorderWidthFragment_ViewBinding(CutPicToolForBorderWidthFragment target,
      View source) {
    this.target = target;

    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", RangeSeekBar.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutPicToolForBorderWidthFragment target = this.target;
    // A repeated unbind throws; nulling both fields leaves the fragment holding no views once its
    // view is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar = null;
    target.tv_num = null;
  }
}
