/*
 * Shows one image from a url fixed at construction: the constructor stores it in the arguments,
 * which survive a recreation (the framework then uses the no-argument constructor), and
 * finishCreateView loads that url into the bound iv_item.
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

    public HistoryFragment() {
    }

    public HistoryFragment(String url) {
        Bundle arguments = new Bundle();
        arguments.putString("imageUrl", url);
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    public String imageUrl;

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
        imageUrl = requireArguments().getString("imageUrl");
        Glide.with(requireContext()).load(imageUrl).centerCrop().into(iv_item);
    }

}
