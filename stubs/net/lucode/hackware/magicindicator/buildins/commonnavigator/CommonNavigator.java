/*
 * Stand-in for MagicIndicator's CommonNavigator: a horizontally scrolling strip of the title views
 * a CommonNavigatorAdapter builds (with its indicator, if any, over them). It follows the page
 * events: the selected title gets onSelected and the one left onDeselected, and while the position
 * moves each title is told how far its page is entered (onEnter) or left (onLeave); the strip
 * scrolls to keep the current title in the middle.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private static final int SCROLL_STATE_IDLE = 0;

    private CommonNavigatorAdapter adapter;
    private boolean attached;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private int selectedIndex;
    private int scrollState = SCROLL_STATE_IDLE;
    /** How far each title's page is entered, as last told to it (NaN: not told yet). */
    private float[] entered = new float[0];
    private float lastPosition;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (attached) {
            build();
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout strip = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        strip.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            if (title instanceof View) {
                titleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        if (adapter != null) {
            indicator = adapter.getIndicator(getContext());
            if (indicator instanceof View) {
                strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        if (selectedIndex >= count) {
            selectedIndex = Math.max(0, count - 1);
        }
        entered = new float[count];
        Arrays.fill(entered, Float.NaN);
        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
        lastPosition = selectedIndex;
        dispatchPosition(selectedIndex);
        post(() -> followPosition(selectedIndex));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        dispatchPosition(position + positionOffset);
        followPosition(position + positionOffset);
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int previous = selectedIndex;
        selectedIndex = position;
        int count = titles.size();
        if (previous != position && previous < count) {
            titles.get(previous).onDeselected(previous, count);
        }
        if (position < count) {
            titles.get(position).onSelected(position, count);
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            dispatchPosition(position);
            followPosition(position);
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == SCROLL_STATE_IDLE) {
            dispatchPosition(selectedIndex);
            followPosition(selectedIndex);
        }
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /** Tells each title how far its page is entered when the pager stands at this position. */
    private void dispatchPosition(float position) {
        boolean leftToRight = position >= lastPosition;
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            float percent = Math.max(0f, 1f - Math.abs(i - position));
            float before = entered[i];
            if (percent == before) {
                continue;
            }
            if (Float.isNaN(before) ? percent == 1f : percent > before) {
                titles.get(i).onEnter(i, count, percent, leftToRight);
            } else {
                titles.get(i).onLeave(i, count, 1f - percent, leftToRight);
            }
            entered[i] = percent;
        }
        lastPosition = position;
    }

    /** Scrolls the strip so that the title at this (fractional) position sits in the middle. */
    private void followPosition(float position) {
        if (scrollView == null || titleContainer.getChildCount() == 0) {
            return;
        }
        int index = Math.min(Math.max(0, (int) Math.floor(position)), titleContainer.getChildCount() - 1);
        int next = Math.min(index + 1, titleContainer.getChildCount() - 1);
        float fraction = position - (float) Math.floor(position);
        float center = centerOf(titleContainer.getChildAt(index)) * (1 - fraction)
                + centerOf(titleContainer.getChildAt(next)) * fraction;
        // The strip always jumps with scrollTo to centre the title. The library's CommonNavigator
        // also has setters for the scroll pivot, smooth scrolling, following the touch and adjust
        // mode (titles spread to fill the width). None of these exist in this stub.
        scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
    }

    private static float centerOf(View view) {
        return view.getLeft() + view.getWidth() / 2f;
    }
}
