/*
 * Binds the six views LineSplicingActivity declares with BindView. The constructor looks up each
 * id in the source view, checks its type and assigns it to the matching field of the target.
 * unbind clears those fields and the stored target.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.range.RangeSeekBar;

public class LineSplicingActivity_ViewBinding implements Unbinder {
    public LineSplicingActivity target;

    @UiThread
    public LineSplicingActivity_ViewBinding(LineSplicingActivity target, View source) {
        this.target = target;

        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", RangeSeekBar.class);
        target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
        target.rl_height = Utils.findRequiredViewAsType(source, R.id.rl_height, "field 'rl_height'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LineSplicingActivity target = this.target;
        // The first unbind clears target, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.tv_save = null;
        target.recyclerView = null;
        target.seekBar = null;
        target.ll_sort = null;
        target.rl_height = null;
    }
}
