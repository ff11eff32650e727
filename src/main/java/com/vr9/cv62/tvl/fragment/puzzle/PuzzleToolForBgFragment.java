/*
 * Builds a background picker: a horizontal list backed by BorderAdapter, under a two-tab segment
 * whose tab clicks go to the adapter's update method. All wiring happens in finishCreateView. That
 * method relies on rv_color and segment already being bound to the inflated layout.
 */
package com.vr9.cv62.tvl.fragment.puzzle;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import photo.editor.adapter.BorderAdapter;

public class PuzzleToolForBgFragment extends BaseFragment {
    @BindView(R.id.rv_color)
    public RecyclerView rv_color;
    @BindView(R.id.segment)
    public QMUITabSegment segment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_puzzle_tool_for_bg;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        rv_color.setLayoutManager(layoutManager);
        // Kept final and local because the tab listener below refers to it through a method
        // reference. The fragment keeps no other handle on the adapter.
        final BorderAdapter adapter = new BorderAdapter(requireContext());
        rv_color.setAdapter(adapter);
        QMUITabBuilder builder = segment.tabBuilder().setColor(ContextCompat.getColor(getContext(), R.color.white_40), ContextCompat.getColor(getContext(), R.color.white));
        segment.addTab(builder.setText(getContext().getString(R.string.puzzle_bg_type_1)).build(getContext()));
        segment.addTab(builder.setText(getContext().getString(R.string.puzzle_bg_type_2)).build(getContext()));
        segment.setMode(QMUITabSegment.MODE_FIXED);
        segment.setIndicator(new QMUITabIndicator(ContextCompat.getDrawable(getContext(), R.drawable.sg_tem_puzzle_tool), false, true));
        // Called after the tabs are added and styled, so the segment applies both in one rebuild.
        segment.notifyDataChanged();

        // switching tabs switches the background type shown by the adapter
        segment.setOnTabClickListener((tabView, index) -> {
            adapter.update(index);
            return false;
        });
        // Runs last, after the tabs exist and the click listener is set; before addTab there would
        // be no tab 0 to select.
        segment.selectTab(0);
    }

}
