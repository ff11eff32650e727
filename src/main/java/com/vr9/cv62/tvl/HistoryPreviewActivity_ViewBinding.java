/*
 * Binds HistoryPreviewActivity's seven view fields, routes clicks on the save area and back button
 * to onViewClicked, and clears all of it in unbind. Views are looked up in the order written, and
 * each required lookup throws if its id is missing from the layout.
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
 * 历史预览记录页面绑定器
 */
public class HistoryPreviewActivity_ViewBinding implements Unbinder {
    public HistoryPreviewActivity target;

    @UiThread
    public HistoryPreviewActivity_ViewBinding(HistoryPreviewActivity target, View source) {
        this.target = target;

        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        View view;
        // cl_save is both a field and a click target. It is found once as a plain View, cast for
        // the field, and kept in saveView for unbind.
        view = Utils.findRequiredView(source, R.id.cl_save, "field 'cl_save' and method 'onViewClicked'");
        target.cl_save = Utils.castView(view, R.id.cl_save, "field 'cl_save'", ConstraintLayout.class);
        this.saveView = view;
        // The debouncing listener ignores closely spaced repeat taps before onViewClicked's own
        // isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.tv_img_num = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tv_img_num'", TextView.class);
        target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);

        // The back button has no field, so only its view is kept, for detaching the listener in
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backView = view;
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
        HistoryPreviewActivity activity = this.target;
        // unbind can run only once; a second call finds target null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.iv_screen = null;
            activity.tv_title = null;
            activity.cl_save = null;
            activity.tv_save = null;
            activity.mViewPager = null;
            activity.tv_img_num = null;
            activity.iv_bottom = null;

            // Detaching both listeners after the fields are cleared removes the anonymous classes'
            // hold on the activity.
            this.saveView.setOnClickListener(null);
            this.saveView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }

    public View backView;
    public View saveView;
}
