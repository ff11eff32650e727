/*
 * Filter picker for a puzzle item: a horizontal FilterAdapter list plus an intensity slider, both
 * posting EditEvent type 4 with a "style,intensity" string. filterStyle and intensity hold the
 * current choice. Picking a filter resets intensity to 90, and moving the slider reposts with the
 * current style. refreshViews syncs the number label, slider visibility and list highlight from
 * that state. bindItem loads the state from an item's last activity record and guards seekbar,
 * ll_seekbar and the adapter, which are null before the views are bound.
 */
package com.vr9.cv62.tvl.fragment.temPuzzle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.TemBean;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

import photo.editor.adapter.FilterAdapter;
import photo.editor.app.core.bus.event.EditEvent;
import photo.editor.app.core.view.range.RangeChangeListener;

import org.greenrobot.eventbus.EventBus;

public class TemPuzzleToolForFilterFragment extends BaseFragment {

    @BindView(R.id.rl_filter)
    public RecyclerView rl_filter;
    @BindView(R.id.seekbar)
    public RangeSeekBar seekbar;
    @BindView(R.id.tv_num)
    public TextView tv_num;
    @BindView(R.id.ll_seekbar)
    public LinearLayout ll_seekbar;

    public FilterAdapter adapter;
    /**
     * Last slider value, truncated to int; shown in tv_num and sent as the second half of the
     * event string.
     */
    public int intensity;
    /**
     * Doubles as the adapter's selected position; 0 hides the slider row.
     */
    public int filterStyle;

    /**
     * -1 means nothing is pending. refreshViews copies any other value into filterStyle and then
     * resets it to -1.
     */
    public int pendingStyle = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tem_puzzle_tool_for_filter;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Defaults of style 0 and intensity 50, applied each time the view is created.
        filterStyle = 0;
        intensity = 50;
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        rl_filter.setLayoutManager(layoutManager);
        // A picked filter always posts intensity 90, not the current value; picking style 3 posts
        // "3,90".
        adapter = new FilterAdapter(requireContext(), style -> {
            // event type 4 carries "style,intensity"
            EventBus.getDefault().post(new EditEvent(4, style + "," + 90));

            // State is updated after posting, then the slider and views are synced to the new
            // style.
            filterStyle = style;
            intensity = 90;
            seekbar.setProgress(90);
            refreshViews();
        });
        rl_filter.setAdapter(adapter);

        seekbar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // The float is truncated: 72.6 becomes 72, and with style 3 the event carries
                // "3,72".
                intensity = (int) min;

                EventBus.getDefault().post(new EditEvent(4, filterStyle + "," + intensity));

                refreshViews();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Set after the listener is registered; with style 0, refreshViews keeps the slider row
        // hidden.
        seekbar.setProgress(intensity);
        refreshViews();
    }

    @SuppressLint("SetTextI18n")
    public void refreshViews() {
        // Any pending style takes effect here, before the label and highlight are drawn, so they
        // reflect it.
        if (pendingStyle != -1) {
            filterStyle = pendingStyle;
            pendingStyle = -1;
        }
        tv_num.setText("" + intensity);
        // INVISIBLE rather than GONE keeps the row's space, so the list does not move when style 0
        // is chosen.
        ll_seekbar.setVisibility(filterStyle == 0 ? View.INVISIBLE : View.VISIBLE);

        // Style values are used directly as list positions; style 0 is the first item.
        adapter.selectedIndex = filterStyle;
        adapter.notifyDataSetChanged();
    }


    public void bindItem(TemBean.ItemsBean itemsBean) {
        // At least two records are needed to restore a filter; with zero or one, the item is
        // treated as unfiltered. With three records, index 2 is read.
        if (itemsBean.getActivityRecordBeans().size() > 1) {
            filterStyle = itemsBean.getActivityRecordBeans().get(itemsBean.getActivityRecordBeans().size() - 1).getFilter_style();
            // The record's stored intensity moves the slider.
            if (seekbar != null)
                seekbar.setProgress(itemsBean.getActivityRecordBeans().get(itemsBean.getActivityRecordBeans().size() - 1).getIntensity());
        } else {
            // Unfiltered items reset both style and slider to 0.
            filterStyle = 0;
            if (seekbar != null)
                seekbar.setProgress(0f);
        }
        if (ll_seekbar != null)
            ll_seekbar.setVisibility(filterStyle == 0 ? View.INVISIBLE : View.VISIBLE);

        // Before the view is created there is no adapter; the style waits for refreshViews then.
        if (adapter == null) {
            pendingStyle = filterStyle;
            return;
        }
        // Unlike the listeners, bindItem posts no event directly; it only updates the highlight.
        adapter.selectedIndex = filterStyle;
        adapter.notifyDataSetChanged();
    }
}
