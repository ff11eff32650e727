/*
 * Shows one image from a url fixed at construction: the constructor stores it in imageUrl, and
 * finishCreateView passes the context, that url and the bound iv_item through a chain of calls on
 * b.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import com.bumptech.glide.Glide;

@SuppressLint("NonConstantResourceId")
public class HistoryFragment extends BaseFragment {

    public HistoryFragment(String url) {
        imageUrl = url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    public final String imageUrl;

    /**
     * Returns null before the binding has run and again after unbind clears iv_item.
     */
    public View getIvItem() {
        return iv_item;
    }

    @BindView(R.id.iv_item)
    public ImageView iv_item;


    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        Glide.with(requireContext()).load(imageUrl).centerCrop().into(iv_item);
    }

}
