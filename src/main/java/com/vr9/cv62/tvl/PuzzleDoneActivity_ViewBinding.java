/*
 * Butter Knife binding for PuzzleDoneActivity, in the form of the other hand-written bindings:
 * binds iv_notch and iv_image, and sends clicks on back, home and share to onViewClicked.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PuzzleDoneActivity_ViewBinding implements Unbinder {
    public PuzzleDoneActivity target;

    /**
     * None of the three click views is a field on the activity, so these references are kept only
     * so unbind can detach their listeners.
     */
    public View viewIvBack;
    public View viewIvBackHome;
    public View viewTvShare;

    @UiThread
    public PuzzleDoneActivity_ViewBinding(final PuzzleDoneActivity target, View source) {
        this.target = target;

        View view;
        target.iv_notch = Utils.findRequiredViewAsType(source, R.id.iv_notch, "field 'iv_notch'", ImageView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        // Throws if iv_back is not in the layout, and so do the lookups for iv_back_home and
        // tv_share.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        // Each anonymous listener holds the final target parameter, so the views keep the activity
        // reachable while the listeners are attached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_home, "method 'onViewClicked'");
        viewIvBackHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
        viewTvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PuzzleDoneActivity target = this.target;
        // target is nulled right after this check, so any later unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_notch = null;
        target.iv_image = null;

        // Detaching all three listeners releases the activity captured by each listener.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvBackHome.setOnClickListener(null);
        viewIvBackHome = null;
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
    }
}
