/*
 * Binds MakeMbActivity's six view fields, routes clicks on the save area and back button to
 * onViewClicked, and clears all of it in unbind. Each required lookup throws if its id is missing
 * from the layout.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Does the same wiring for MakeMbActivity. The constructor sets six fields, two of which are the
 * save area and the ViewPager, and gives the save area and back button debounced listeners that
 * forward to onViewClicked. unbind clears the fields and listeners and throws if it is called
 * again. A layout without any one of the seven ids fails in the constructor.
 */
public class MakeMbActivity_ViewBinding implements Unbinder {
    public MakeMbActivity target;

    @UiThread
    public MakeMbActivity_ViewBinding(final MakeMbActivity target, View source) {
        this.target = target;

        // Looks up the view and checks that it is an ImageView, throwing on either failure.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);

        View view;
        // The save area is both a field and a click target, so the view is found once and then
        // cast.
        view = Utils.findRequiredView(source, R.id.cl_save, "field 'cl_save' and method 'onViewClicked'");
        target.cl_save = Utils.castView(view, R.id.cl_save, "field 'cl_save'", ConstraintLayout.class);
        // The save view is kept in saveView, declared at the end of the class, so that unbind can
        // reach it after cl_save is nulled.
        this.saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        // R.id.viewPager is bound to the field mViewPager, whose name does not match the id.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.tv_img_num = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tv_img_num'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backView = view;
        // DebouncingOnClickListener passes the first click and ignores repeats until the main
        // thread re-enables it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MakeMbActivity activity = this.target;
        // A null target means unbind has already run.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.iv_screen = null;
        activity.cl_save = null;
        activity.iv_bottom = null;
        activity.tv_save = null;
        activity.mViewPager = null;
        activity.tv_img_num = null;

        // Each listener captured target, so removing it stops the views from keeping the activity
        // alive.
        this.saveView.setOnClickListener(null);
        this.saveView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }

    public View saveView;
    public View backView;
}
