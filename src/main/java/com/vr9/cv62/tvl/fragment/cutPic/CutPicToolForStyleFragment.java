/*
 * Sets up a horizontally scrolling list backed by StyleAdapter, which supplies every item and its
 * click handling; the fragment itself only configures the list.
 */
package com.vr9.cv62.tvl.fragment.cutPic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import photo.editor.adapter.StyleAdapter;

public class CutPicToolForStyleFragment extends BaseFragment {

    @BindView(R.id.rl_style)
    public RecyclerView rl_style;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_pic_tool_for_style;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Without a layout manager RecyclerView shows nothing; the horizontal orientation lays the
        // styles out in one sideways row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        //设置为横向滚动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_style.setLayoutManager(layoutManager);
        StyleAdapter styleAdapter = new StyleAdapter(requireContext());
        rl_style.setAdapter(styleAdapter);
    }
}
