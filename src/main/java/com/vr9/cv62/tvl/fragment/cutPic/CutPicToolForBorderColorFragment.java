/*
 * Sets up a horizontally scrolling list backed by BorderAdapter, which supplies all the items and
 * their click handling; the fragment itself only configures the list.
 */
package com.vr9.cv62.tvl.fragment.cutPic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import photo.editor.adapter.BorderAdapter;

public class CutPicToolForBorderColorFragment extends BaseFragment {

    @BindView(R.id.rv_color)
    public RecyclerView rv_color;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_border_color;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // A RecyclerView without a layout manager lays out no items; this one makes the row scroll
        // sideways instead of down.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        //设置为横向滚动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_color.setLayoutManager(layoutManager);
        BorderAdapter borderAdapter = new BorderAdapter(requireContext());
        rv_color.setAdapter(borderAdapter);
    }
}
