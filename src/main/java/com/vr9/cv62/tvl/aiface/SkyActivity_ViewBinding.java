/*
 * Binds SkyActivity's views from activity_sky (the picture, its bands and test views, the three edit
 * panels and the top bar) and sends the taps of the panels' select and close buttons, the panel
 * tabs, close, save, undo and redo to onViewClicked.
 */
package com.vr9.cv62.tvl.aiface;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.Croparea.CropImageView;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

/**
 * The constructor looks up each needed view in source and writes it into a field of SkyActivity.
 * It gives thirteen views a listener that forwards the tap to onViewClicked and keeps those
 * thirteen views here. unbind undoes both, and it works only once per binding.
 */
public class SkyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Clearing it is what marks the binding as used, so a
   * second unbind is detected.
   */
  public SkyActivity target;

  /**
   * These thirteen views are held only so unbind can detach their listeners. The six select and
   * close buttons have no field in the activity, so this binder is the only place that keeps them.
   */
  public View viewIvCutSelect;
  public View viewIvCutClose;
  public View viewIvBeautySelect;
  public View viewIvBeautyClose;
  public View viewIvMbSelect;
  public View viewIvMbClose;
  public View viewTvCut;
  public View viewTvBeauty;
  public View viewTvMb;
  public View viewIvClose;
  public View viewTvSave;
  public View viewIvBackLeft;
  public View viewIvBackRight;

  /**
   * Runs on the UI thread. The activity's plain fields are all set first, then the clickable views
   * are looked up and wired, so any of the activity's fields can be used once the constructor
   * returns.
   */
  @UiThread
  public SkyActivity_ViewBinding(final SkyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view isn't of the
    // given class. The quoted text names the field in that error, so a layout mismatch fails at
    // bind time and not on first use.
    target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
    target.cl_image = Utils.findRequiredViewAsType(source, R.id.cl_image, "field 'cl_image'", ConstraintLayout.class);
    target.cl_black_top = Utils.findRequiredViewAsType(source, R.id.cl_black_top, "field 'cl_black_top'", ConstraintLayout.class);
    target.cl_black_left = Utils.findRequiredViewAsType(source, R.id.cl_black_left, "field 'cl_black_left'", ConstraintLayout.class);
    target.cl_black_right = Utils.findRequiredViewAsType(source, R.id.cl_black_right, "field 'cl_black_right'", ConstraintLayout.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.cl_black_bottom = Utils.findRequiredViewAsType(source, R.id.cl_black_bottom, "field 'cl_black_bottom'", ConstraintLayout.class);
    target.cl_full = Utils.findRequiredViewAsType(source, R.id.cl_full, "field 'cl_full'", ConstraintLayout.class);
    target.ll_filter_tip = Utils.findRequiredViewAsType(source, R.id.ll_filter_tip, "field 'll_filter_tip'", LinearLayout.class);
    target.rl_size = Utils.findRequiredViewAsType(source, R.id.rl_size, "field 'rl_size'", RecyclerView.class);
    target.rl_beauty_left = Utils.findRequiredViewAsType(source, R.id.rl_beauty_left, "field 'rl_beauty_left'", RecyclerView.class);
    target.rl_mb = Utils.findRequiredViewAsType(source, R.id.rl_mb, "field 'rl_mb'", RecyclerView.class);
    target.tv_filter_tip = Utils.findRequiredViewAsType(source, R.id.tv_filter_tip, "field 'tv_filter_tip'", TextView.class);
    target.tv_filter_num = Utils.findRequiredViewAsType(source, R.id.tv_filter_num, "field 'tv_filter_num'", TextView.class);
    target.seek_bar_filter = Utils.findRequiredViewAsType(source, R.id.seek_bar_filter, "field 'seek_bar_filter'", RangeSeekBar.class);
    target.iv_none_bg = Utils.findRequiredViewAsType(source, R.id.iv_none_bg, "field 'iv_none_bg'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
    target.flZone = Utils.findRequiredViewAsType(source, R.id.flZone, "field 'flZone'", ConstraintLayout.class);
    target.cl_cut = Utils.findRequiredViewAsType(source, R.id.cl_cut, "field 'cl_cut'", ConstraintLayout.class);
    target.cl_beauty = Utils.findRequiredViewAsType(source, R.id.cl_beauty, "field 'cl_beauty'", ConstraintLayout.class);
    target.cl_mb = Utils.findRequiredViewAsType(source, R.id.cl_mb, "field 'cl_mb'", ConstraintLayout.class);
    target.cl_base = Utils.findRequiredViewAsType(source, R.id.cl_base, "field 'cl_base'", ConstraintLayout.class);
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ConstraintLayout.class);
    target.tv_water = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'tv_water'", ImageView.class);
    // The layout must declare the app's CropImageView subclass (the one adding setImageBitmap with
    // a size and the crop centre getters). A plain cropper view there fails the type check.
    target.cropImage = Utils.findRequiredViewAsType(source, R.id.cropImage, "field 'cropImage'", CropImageView.class);
    target.iv_mb_test = Utils.findRequiredViewAsType(source, R.id.iv_mb_test, "field 'iv_mb_test'", ImageView.class);
    // v_mb_test and v_beauty_test are bound as plain View, so any view type under these ids is
    // accepted.
    target.v_mb_test = Utils.findRequiredView(source, R.id.v_mb_test, "field 'v_mb_test'");
    target.iv_beauty_test = Utils.findRequiredViewAsType(source, R.id.iv_beauty_test, "field 'iv_beauty_test'", ImageView.class);
    target.v_beauty_test = Utils.findRequiredView(source, R.id.v_beauty_test, "field 'v_beauty_test'");
    // The tick button of the cut panel. It is bound only to get a listener and has no field in
    // SkyActivity. The same pattern repeats for the cut close button and the beauty and mb select
    // and close buttons that follow.
    view = Utils.findRequiredView(source, R.id.iv_cut_select, "method 'onViewClicked'");
    viewIvCutSelect = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread. Two quick taps, even on two different buttons,
    // therefore reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners call the same method with the tapped view, so onViewClicked has
        // to tell the buttons apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cut_close, "method 'onViewClicked'");
    viewIvCutClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_beauty_select, "method 'onViewClicked'");
    viewIvBeautySelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_beauty_close, "method 'onViewClicked'");
    viewIvBeautyClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mb_select, "method 'onViewClicked'");
    viewIvMbSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mb_close, "method 'onViewClicked'");
    viewIvMbClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are both a field and a click target are found once. castView then checks the
    // type, and the same object goes to tv_cut and to viewTvCut, so the field and the listener
    // refer to one view.
    view = Utils.findRequiredView(source, R.id.tv_cut, "field 'tv_cut' and method 'onViewClicked'");
    target.tv_cut = Utils.castView(view, R.id.tv_cut, "field 'tv_cut'", TextView.class);
    viewTvCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_beauty, "field 'tv_beauty' and method 'onViewClicked'");
    target.tv_beauty = Utils.castView(view, R.id.tv_beauty, "field 'tv_beauty'", TextView.class);
    viewTvBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mb, "field 'tv_mb' and method 'onViewClicked'");
    target.tv_mb = Utils.castView(view, R.id.tv_mb, "field 'tv_mb'", TextView.class);
    viewTvMb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_close, tv_save and the two back arrows follow the tab pattern: each is stored both as an
    // activity field and in this binder for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onViewClicked'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_left, "field 'iv_back_left' and method 'onViewClicked'");
    target.iv_back_left = Utils.castView(view, R.id.iv_back_left, "field 'iv_back_left'", ImageView.class);
    viewIvBackLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_right, "field 'iv_back_right' and method 'onViewClicked'");
    target.iv_back_right = Utils.castView(view, R.id.iv_back_right, "field 'iv_back_right'", ImageView.class);
    viewIvBackRight = view;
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
    SkyActivity target = this.target;
    // A second call throws here. Because target is nulled before any field is cleared, the check
    // also catches a call made while clearing is under way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that still touches these 37 views gets a NullPointerException.
    // Such code has to run before unbind, in BaseActivity's onDestroy before unbinder.unbind().
    target.ban_click = null;
    target.cl_image = null;
    target.cl_black_top = null;
    target.cl_black_left = null;
    target.cl_black_right = null;
    target.cl_bottom = null;
    target.cl_black_bottom = null;
    target.cl_full = null;
    target.ll_filter_tip = null;
    target.rl_size = null;
    target.rl_beauty_left = null;
    target.rl_mb = null;
    target.tv_filter_tip = null;
    target.tv_filter_num = null;
    target.seek_bar_filter = null;
    target.iv_none_bg = null;
    target.iv_bg = null;
    target.flRoot = null;
    target.flZone = null;
    target.cl_cut = null;
    target.cl_beauty = null;
    target.cl_mb = null;
    target.cl_base = null;
    target.cl_top = null;
    target.tv_water = null;
    target.tv_beauty = null;
    target.tv_cut = null;
    target.tv_mb = null;
    target.iv_close = null;
    target.tv_save = null;
    target.cropImage = null;
    target.iv_mb_test = null;
    target.v_mb_test = null;
    target.iv_beauty_test = null;
    target.v_beauty_test = null;
    target.iv_back_left = null;
    target.iv_back_right = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // activity reachable. The view references are then dropped too.
    viewIvCutSelect.setOnClickListener(null);
    viewIvCutSelect = null;
    viewIvCutClose.setOnClickListener(null);
    viewIvCutClose = null;
    viewIvBeautySelect.setOnClickListener(null);
    viewIvBeautySelect = null;
    viewIvBeautyClose.setOnClickListener(null);
    viewIvBeautyClose = null;
    viewIvMbSelect.setOnClickListener(null);
    viewIvMbSelect = null;
    viewIvMbClose.setOnClickListener(null);
    viewIvMbClose = null;
    viewTvCut.setOnClickListener(null);
    viewTvCut = null;
    viewTvBeauty.setOnClickListener(null);
    viewTvBeauty = null;
    viewTvMb.setOnClickListener(null);
    viewTvMb = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewIvBackLeft.setOnClickListener(null);
    viewIvBackLeft = null;
    viewIvBackRight.setOnClickListener(null);
    viewIvBackRight = null;
  }
}
