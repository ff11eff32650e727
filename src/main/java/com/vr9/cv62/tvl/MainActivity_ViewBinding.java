/*
 * Connects MainActivity to its layout: the constructor looks up six views and stores them in the
 * activity's fields, then gives each of four tab containers a click listener that forwards to
 * target.onViewClicked. The four container views are kept in fields so that unbind can detach
 * their listeners later. The constructor must run before unbind, and unbind may run only once,
 * after which target is null.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    public MainActivity target;

    public View viewMainTwo;
    public View viewMainHome;
    public View viewMainThree;
    public View viewMainSetting;
    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Each required lookup throws, naming the quoted field, if the id is missing from the
        // layout or the view has a different type, so a layout change shows up here and not as a
        // later null.
        target.iv_main_home = Utils.findRequiredViewAsType(source, R.id.iv_main_home, "field 'iv_main_home'", ImageView.class);
        target.iv_tab_two = Utils.findRequiredViewAsType(source, R.id.iv_tab_two, "field 'iv_tab_two'", ImageView.class);
        target.iv_tab_three = Utils.findRequiredViewAsType(source, R.id.iv_tab_three, "field 'iv_tab_three'", ImageView.class);
        target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
        target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        viewMainTwo = Utils.findRequiredView(source, R.id.rl_main_two, "method 'onViewClicked'");
        // DebouncingOnClickListener drops rapid repeat taps before doClick runs; all four tabs
        // call the same onViewClicked and pass the clicked view.
        viewMainTwo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewMainHome = Utils.findRequiredView(source, R.id.rl_main_home, "method 'onViewClicked'");
        viewMainHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewMainThree = Utils.findRequiredView(source, R.id.rl_main_three, "method 'onViewClicked'");
        viewMainThree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewMainSetting = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
        viewMainSetting.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against a second call, because the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_main_home = null;
        target.iv_tab_two = null;
        target.iv_tab_three = null;
        target.iv_setting = null;
        target.viewTag = null;
        target.iv_new_update = null;
        viewMainTwo.setOnClickListener(null);
        viewMainTwo = null;
        viewMainHome.setOnClickListener(null);
        viewMainHome = null;
        viewMainThree.setOnClickListener(null);
        viewMainThree = null;
        viewMainSetting.setOnClickListener(null);
        viewMainSetting = null;
    }
}
