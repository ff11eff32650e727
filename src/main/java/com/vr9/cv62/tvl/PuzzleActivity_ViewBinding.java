/*
 * Connects PuzzleActivity to its inflated layout. The constructor looks up each required view in
 * source and casts it into the activity's field. It attaches a debouncing click listener to eight
 * views, and all of them forward to onViewClicked. Each clickable view is also kept here so that
 * unbind can detach its listener. unbind clears the activity's fields and this object's own
 * references; it can run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.PuzzleBottomToolView;
import com.vr9.cv62.tvl.view.PuzzleToolView;
import com.xiaopo.flying.puzzle.PuzzleView;

/**
 * One instance serves one bound activity; target stays non-null from construction until unbind,
 * which is how unbind detects a repeat call.
 */
public class PuzzleActivity_ViewBinding implements Unbinder {
    public PuzzleActivity target;

    /**
     * These views are kept only so that unbind can remove their click listeners; views bound to a
     * field without a click handler are not stored here.
     */
    public View viewIvRatio;
    public View viewIvMake;
    public View viewIvBack;
    public View viewIvRatio01;
    public View viewIvRatio02;
    public View viewIvRatio03;
    public View viewIvRatio04;
    public View viewIvRatio05;

    /**
     * Every lookup throws if its id is missing from source or the view has the wrong type, and the
     * quoted text names the field or method in that error. iv_ratio and iv_make get both a field
     * and a listener; iv_back and the five ratio buttons get only a listener.
     */
    @UiThread
    public PuzzleActivity_ViewBinding(final PuzzleActivity target, View source) {
        this.target = target;

        View view;
        target.iv_notch = Utils.findRequiredViewAsType(source, R.id.iv_notch, "field 'iv_notch'", ImageView.class);
        target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
        target.rl_nav = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'rl_nav'", RelativeLayout.class);
        target.tool_view = Utils.findRequiredViewAsType(source, R.id.tool_view, "field 'tool_view'", PuzzleToolView.class);
        target.cl_puzzle = Utils.findRequiredViewAsType(source, R.id.cl_puzzle, "field 'cl_puzzle'", ConstraintLayout.class);
        target.puzzle_view = Utils.findRequiredViewAsType(source, R.id.puzzle_view, "field 'puzzle_view'", PuzzleView.class);
        // Found untyped first so that the same View can be cast into the activity's field and also
        // keep the listener for unbind.
        view = Utils.findRequiredView(source, R.id.iv_ratio, "field 'iv_ratio' and method 'onViewClicked'");
        target.iv_ratio = Utils.castView(view, R.id.iv_ratio, "field 'iv_ratio'", ImageView.class);
        viewIvRatio = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely;
        // onViewClicked still adds isFastClick checks for back and make.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_ratio = Utils.findRequiredViewAsType(source, R.id.ll_ratio, "field 'll_ratio'", LinearLayout.class);
        target.iv_puzzle_bg = Utils.findRequiredViewAsType(source, R.id.iv_puzzle_bg, "field 'iv_puzzle_bg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_make, "field 'iv_make' and method 'onViewClicked'");
        target.iv_make = Utils.castView(view, R.id.iv_make, "field 'iv_make'", ImageView.class);
        viewIvMake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.bottom_tool_view = Utils.findRequiredViewAsType(source, R.id.bottom_tool_view, "field 'bottom_tool_view'", PuzzleBottomToolView.class);
        // iv_back has no field in the activity, so only its listener and the stored View are kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // All five ratio buttons share onViewClicked, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_ratio_01, "method 'onViewClicked'");
        viewIvRatio01 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ratio_02, "method 'onViewClicked'");
        viewIvRatio02 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ratio_03, "method 'onViewClicked'");
        viewIvRatio03 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ratio_04, "method 'onViewClicked'");
        viewIvRatio04 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ratio_05, "method 'onViewClicked'");
        viewIvRatio05 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears target first, so a repeat call fails fast. It then nulls each of the activity's bound
     * fields and detaches every listener before dropping the stored views. After this, the
     * activity's bound fields are null and must not be used.
     */
    @Override
    @CallSuper
    public void unbind() {
        PuzzleActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.iv_notch = null;
        target.cl_bottom = null;
        target.rl_nav = null;
        target.tool_view = null;
        target.cl_puzzle = null;
        target.puzzle_view = null;
        target.iv_ratio = null;
        target.ll_ratio = null;
        target.iv_puzzle_bg = null;
        target.iv_make = null;
        target.bottom_tool_view = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the activity.
        viewIvRatio.setOnClickListener(null);
        viewIvRatio = null;
        viewIvMake.setOnClickListener(null);
        viewIvMake = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvRatio01.setOnClickListener(null);
        viewIvRatio01 = null;
        viewIvRatio02.setOnClickListener(null);
        viewIvRatio02 = null;
        viewIvRatio03.setOnClickListener(null);
        viewIvRatio03 = null;
        viewIvRatio04.setOnClickListener(null);
        viewIvRatio04 = null;
        viewIvRatio05.setOnClickListener(null);
        viewIvRatio05 = null;
    }
}
