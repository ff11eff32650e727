/*
 * Builds a four-tab tool panel whose ViewPager pages are fixed fragment instances for style,
 * border width, background and filter, each paired with a tab label on a QMUITabSegment. The
 * fragments and the adapter are field initializers, which Java runs after super() and before the
 * rest of the constructor. They therefore already exist when the constructor calls setUp(). The
 * adapter takes its fragment manager from getContext(), so the view must be created with a
 * BaseActivity context or construction fails with a ClassCastException.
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

import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.puzzle.PuzzleToolForBgFragment;
import com.vr9.cv62.tvl.fragment.puzzle.PuzzleToolForBorderWidthFragment;
import com.vr9.cv62.tvl.fragment.puzzle.PuzzleToolForStyleFragment;
import com.vr9.cv62.tvl.fragment.temPuzzle.TemPuzzleToolForFilterFragment;

public class PuzzleToolView extends ConstraintLayout {
    public QMUITabSegment tabSegment;
    public ViewPager viewPager;

    public PuzzleToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_cut_pic_tool, this);
        tabSegment = findViewById(R.id.segment);
        viewPager = findViewById(R.id.viewpager);
        setUp();
    }

    public PuzzleToolForStyleFragment styleFragment = new PuzzleToolForStyleFragment();
    public PuzzleToolForBorderWidthFragment borderWidthFragment = new PuzzleToolForBorderWidthFragment();
    public PuzzleToolForBgFragment bgFragment = new PuzzleToolForBgFragment();
    public TemPuzzleToolForFilterFragment filterFragment = new TemPuzzleToolForFilterFragment();
    /**
     * getItem returns the same four instances every time, and any position outside 1 to 3 falls
     * back to the style fragment.
     */
    public FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(((BaseActivity) getContext()).getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 1:
                    return borderWidthFragment;
                case 2:
                    return bgFragment;
                case 3:
                    return filterFragment;
                case 0:
                default:
                    return styleFragment;
            }
        }
    };

    public final void setUp() {
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers every other page, so no page is torn down when the user moves
        // between tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0, true);
        // Tabs are added by hand in the same order as getItem's positions. Adding, removing or
        // reordering a page means changing both places and getCount() together.
        QMUITabBuilder builder = tabSegment.tabBuilder().setColor(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.color_0fff1e));
        tabSegment.addTab(builder.setText(getContext().getString(R.string.puzzle_style)).build(getContext()));
        tabSegment.addTab(builder.setText(getContext().getString(R.string.puzzle_border)).build(getContext()));
        tabSegment.addTab(builder.setText(getContext().getString(R.string.puzzle_bg)).build(getContext()));
        tabSegment.addTab(builder.setText(getContext().getString(R.string.filter)).build(getContext()));
        // The segment is linked only after the pager has its adapter and all four tabs exist.
        tabSegment.setupWithViewPager(viewPager, false);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setIndicator(new QMUITabIndicator(ContextCompat.getDrawable(getContext(), R.drawable.sg_tem_puzzle_tool), false, true));
        tabSegment.notifyDataChanged();
    }
}
