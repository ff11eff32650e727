/*
 * Binds HistoryActivity's three view fields and its back button, and clears them again in unbind.
 * The constructor must run before the activity touches iv_screen, ll_empty or rv_history, and
 * unbind may be called only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 历史记录页面绑定器
 */
public class HistoryActivity_ViewBinding implements Unbinder {
    public HistoryActivity target;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, and the field name is included in the message.
        target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backView = view;
        // Clicks reach onViewClicked through a debouncing listener, so closely spaced repeat taps
        // are dropped before the activity's own isFastClick check.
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
        HistoryActivity activity = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // succeeding.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.iv_screen = null;
            activity.ll_empty = null;
            activity.rv_history = null;

            // Removing the listener drops the anonymous class's reference to the activity.
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }

    public View backView;

}
