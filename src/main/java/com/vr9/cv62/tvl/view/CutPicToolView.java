/*
 * The grid cut's tool panel: a QMUITabSegment over a ViewPager with four fixed pages, style (the
 * grid presets), filter, border width and border colour. Each page posts its own EditEvent, which
 * CutPicActivity handles. Like PuzzleToolView, the pages live in the hosting BaseActivity's
 * fragment manager, so the view must be created with a BaseActivity context.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.cutPic.CutPicToolForBorderColorFragment;
import com.vr9.cv62.tvl.fragment.cutPic.CutPicToolForBorderWidthFragment;
import com.vr9.cv62.tvl.fragment.cutPic.CutPicToolForStyleFragment;
import com.vr9.cv62.tvl.fragment.temPuzzle.TemPuzzleToolForFilterFragment;

public class CutPicToolView extends ConstraintLayout {
    public QMUITabSegment tabSegment;
    public ViewPager viewPager;

    public CutPicToolForStyleFragment styleFragment = new CutPicToolForStyleFragment();
    public TemPuzzleToolForFilterFragment filterFragment = new TemPuzzleToolForFilterFragment();
    public CutPicToolForBorderWidthFragment borderWidthFragment = new CutPicToolForBorderWidthFragment();
    public CutPicToolForBorderColorFragment borderColorFragment = new CutPicToolForBorderColorFragment();
    public FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(((BaseActivity) getContext()).getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return 4;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return filterFragment;
                case 2:
                    return borderWidthFragment;
                case 3:
                    return borderColorFragment;
                case 0:
                default:
                    return styleFragment;
            }
        }
    };

    public CutPicToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_cut_pic_tool, this);
        tabSegment = findViewById(R.id.segment);
        viewPager = findViewById(R.id.viewpager);
        setUp();
    }

    public final void setUp() {
        viewPager.setAdapter(pagerAdapter);
        // Every page stays alive, so a page keeps its choice while the user visits the others.
        viewPager.setOffscreenPageLimit(4);
        int[] titles = {R.string.cut_pic_style, R.string.cut_pic_filter, R.string.cut_pic_border_width, R.string.cut_pic_border_color};
        for (int title : titles) {
            tabSegment.addTab(tabSegment.tabBuilder().setText(getContext().getString(title))
                    .setColor(ContextCompat.getColor(getContext(), R.color.hcut_text_dim), ContextCompat.getColor(getContext(), R.color.color_0fff1e))
                    .build(getContext()));
        }
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setIndicator(new QMUITabIndicator(ContextCompat.getDrawable(getContext(), R.drawable.hcut_tab_indicator), false, true));
        tabSegment.notifyDataChanged();
    }
}
