/*
 * Binds the nine views HomeFragment uses, looking each up by id in the given root view and writing
 * it straight into the fragment's public fields. Each lookup uses Utils.findRequiredViewAsType, so
 * a missing id or a wrong view type stops construction with an error naming the field. unbind
 * works only once: it nulls target first, so a second call throws IllegalStateException, and then
 * it releases every field.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.to.aboomy.pager2banner.Banner;
import com.vr9.cv62.tvl.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // All nine fields are assigned here before HomeFragment uses them. A new @BindView field in
    // HomeFragment needs a matching line here and another in unbind.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_point_1 = Utils.findRequiredViewAsType(source, R.id.iv_point_1, "field 'iv_point_1'", ImageView.class);
    target.iv_point_2 = Utils.findRequiredViewAsType(source, R.id.iv_point_2, "field 'iv_point_2'", ImageView.class);
    target.iv_point_3 = Utils.findRequiredViewAsType(source, R.id.iv_point_3, "field 'iv_point_3'", ImageView.class);
    target.iv_point_4 = Utils.findRequiredViewAsType(source, R.id.iv_point_4, "field 'iv_point_4'", ImageView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", MagicIndicator.class);
    target.vp2 = Utils.findRequiredViewAsType(source, R.id.vp2, "field 'vp2'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the two lists must stay identical;
    // afterwards, HomeFragment code that touches them, such as the banner call in onStop, would
    // meet null.
    target.iv_screen = null;
    target.appbar = null;
    target.toolbar = null;
    target.banner = null;
    target.iv_point_1 = null;
    target.iv_point_2 = null;
    target.iv_point_3 = null;
    target.iv_point_4 = null;
    target.tab = null;
    target.vp2 = null;
  }
}
