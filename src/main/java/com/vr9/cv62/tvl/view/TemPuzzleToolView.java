/*
 * Bottom editing panel for a template collage. enterEditMode receives the template and the views
 * that lay it out, lifts the chosen PuzzleView to the top of its container, and flashes an overlay
 * on it. It then animates the toolbar open while the outer tool panel collapses and the preview
 * fades in. Close and done both call UndoRedoManager.undo, each with a different flag, and then
 * exitEditMode, which plays the same animation in reverse and returns the PuzzleView to its stored
 * index; done also notifies the OnDoneListener. A two-page ViewPager holds an edit fragment and a
 * filter fragment, and the filter fragment is bound to the item being edited.
 */
package com.vr9.cv62.tvl.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.vr9.cv62.tvl.bean.TemBean;
import com.vr9.cv62.tvl.fragment.temPuzzle.TemPuzzleToolForFilterFragment;
import com.xiaopo.flying.puzzle.PuzzleView;

import com.blankj.utilcode.util.SizeUtils;
import app.image.UndoRedoManager;
import app.puzzle.PuzzleToolFragment;

public class TemPuzzleToolView  extends ConstraintLayout {
    public QMUITabSegment tabSegment;
    public ViewPager viewPager;



    /**
     * Page 0 of the pager; created with the view and returned by the adapter on every getItem call
     * for position 0.
     */
    public PuzzleToolFragment editFragment = new PuzzleToolFragment();

    public ConstraintLayout bottomToolbar;

    /**
     * Page 1; enterEditMode rebinds it to the template item whose PuzzleView is being edited.
     */
    public TemPuzzleToolForFilterFragment filterFragment = new TemPuzzleToolForFilterFragment();

    /**
     * This field and the four below are set only by enterEditMode and are read by exitEditMode and
     * its animator, so they are null until the first enterEditMode.
     */
    public TemBean template;
    public ImageView previewImage;
    public RelativeLayout puzzleContainer;
    public LinearLayout toolPanel;
    public ConstraintLayout contentLayout;


    public interface OnDoneListener {
        void onDone();
    }

    public void setCallback(OnDoneListener callback) {
        this.callback = callback;
    }

    public OnDoneListener callback;

    /**
     * The PuzzleView in edit; its tag must hold an Integer index, which exitEditMode reads to
     * reinsert it.
     */
    public PuzzleView currentPuzzleView;
    public TemPuzzleToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_tem_puzzle_tool, this);

        tabSegment = findViewById(R.id.segment);
        viewPager = findViewById(R.id.viewpager);
        bottomToolbar = findViewById(R.id.cl_tool_bottom);


        // Close: the isFastClick guard drops rapid repeats, undo runs with false before leaving
        // edit mode, and the listener is not called.
        findViewById(R.id.iv_tool_close).setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) {
                return;
            }
            UndoRedoManager.undo(getContext(), false);
            exitEditMode();
        });

        // Done: same as close, but undo gets true, and the listener is told after exitEditMode has
        // started the collapse animation.
        findViewById(R.id.iv_done).setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) {
                return;
            }
            UndoRedoManager.undo(getContext(), true);
            exitEditMode();
            if (callback != null) {
                callback.onDone();
            }
        });

        // pagerAdapter already exists here because field initializers run before this constructor
        // body.
        initTabs();
    }

    /**
     * Built during field initialization, so getContext() must already be a BaseActivity or the
     * cast throws; that activity's fragment manager hosts both pages.
     */
    public FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(((BaseActivity) getContext()).getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            // getCount returns 2, so the pager only asks for positions 0 and 1 and the default
            // branch is not reached through it.
            switch (position) {
                case 0:
                    return editFragment;
                case 1:
                    return filterFragment;
                default:
                    return null;
            }

        }

        @Override
        public int getCount() {
            return 2;
        }


    };


    /**
     * Must run before exitEditMode. Steps in order: reset the pager to the edit page, bind the
     * filter page, store the views, record the puzzle, move it to the top, flash it, then animate
     * the panel open over 500 ms.
     */
    public void enterEditMode(TemBean template, ConstraintLayout contentLayout, PuzzleView puzzleView, ImageView previewImage, RelativeLayout puzzleContainer, LinearLayout linearLayout) {


        viewPager.setCurrentItem(0, false);

        // Matches by reference; if no item holds this PuzzleView the filter page keeps its earlier
        // binding, and if several do, the last one wins.
        for (int i = 0; i < template.getItems().size(); i++) {
            if (template.getItems().get(i).getPuzzleVie()==(puzzleView)) {

                filterFragment.bindItem(template.getItems().get(i));
            }

        }

        contentLayout.setClickable(true);
        this.template = template;
        this.previewImage = previewImage;
        this.puzzleContainer = puzzleContainer;
        this.toolPanel = linearLayout;
        this.contentLayout = contentLayout;

        // Runs before the view is moved or its padding animated, so it sees the PuzzleView as it
        // was before edit mode.
        UndoRedoManager.recordEdit(getContext(), puzzleView, null);
        currentPuzzleView = puzzleView;
        // move the edited puzzle to the top of the container
        puzzleContainer.removeView(puzzleView);
        // Removing and re-adding makes it the last child, so it draws above its siblings;
        // exitEditMode reverses this using the view's tag.
        puzzleContainer.addView(currentPuzzleView);

        // currentPuzzleView must be set first, since the overlay takes its layout params.
        flashOverlay(puzzleContainer);

        // Runs from 0 to SizeUtils.dp2px(219f), call it H, and then holds H for the rest of the 500 ms, so the
        // toolbar reaches full height halfway through.
        ValueAnimator animator = ValueAnimator.ofInt(0, SizeUtils.dp2px(219f), SizeUtils.dp2px(219f));
        animator.addUpdateListener(va -> {
            int value = (int) va.getAnimatedValue();
            ViewGroup.LayoutParams bp = bottomToolbar.getLayoutParams();
            bp.height = value;
            bottomToolbar.setLayoutParams(bp);

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
            // The tool panel shrinks as the toolbar grows: with P = SizeUtils.dp2px(68f), height = P -
            // P/H*value + 1, giving P+1 at value 0 and about 1 at value H.
            lp.height = (int) (SizeUtils.dp2px(68f) - (float) SizeUtils.dp2px(68f) / SizeUtils.dp2px(219f) * value) + 1;
            linearLayout.setLayoutParams(lp);

            // Alpha and piece padding scale linearly with value/H: at half height the preview is
            // at 0.5 alpha and the padding is 2.
            previewImage.setAlpha(1f / SizeUtils.dp2px(219f) * value);
            currentPuzzleView.setPiecePadding(4f / SizeUtils.dp2px(219f) * value);


            // Every frame re-applies each image item's fractional rectangle to the current
            // container size; for example, x = 0.25 and width = 0.5 in an 800 px wide container
            // give a 200 px left margin and a 400 px width.
            for (int i = 0; i < template.getItems().size(); i++) {
                if (template.getItems().get(i).getType().equals("image")) {
                    View view = template.getItems().get(i).getPuzzleVie();
                    TemBean.ItemsBean item = template.getItems().get(i);

                    int itemMarginLeft = (int) (item.getX() * puzzleContainer.getWidth());
                    int itemMarginTop = (int) (item.getY() * puzzleContainer.getHeight());

                    int itemWidth = (int) (item.getWidth() * puzzleContainer.getWidth());
                    int itemHeight = (int) (item.getHeight() * puzzleContainer.getHeight());


                    RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    flp.width = itemWidth;
                    flp.height = itemHeight;
                    flp.setMargins(itemMarginLeft, itemMarginTop, 0, 0);
                    view.setLayoutParams(flp);

                } else if (template.getItems().get(i).getType().equals("text")) {

                    // Text items stop taking clicks while editing; exitEditMode turns them back
                    // on.
                    template.getItems().get(i).getCustomTextView().setClickable(false);


                }


            }

        });

        animator.setDuration(500);
        animator.start();

    }

    /**
     * Called once from the constructor; every call adds two more tabs.
     */
    public final void initTabs() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, true);

        tabSegment.addTab(tabSegment.tabBuilder().setText(getContext().getString(R.string.edit)).setColor(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.color_0fff1e)).build(getContext()));
        tabSegment.addTab(tabSegment.tabBuilder().setText(getContext().getString(R.string.filter)).setColor(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.color_0fff1e)).build(getContext()));

        tabSegment.setupWithViewPager(viewPager,false);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);

        tabSegment.setIndicator(new QMUITabIndicator(ContextCompat.getDrawable(getContext(), R.drawable.sg_tem_puzzle_tool), false, true));




        tabSegment.notifyDataChanged();

    }

    /**
     * Requires a prior enterEditMode, since template, contentLayout, puzzleContainer, toolPanel
     * and previewImage are read here and stay null until then.
     */
    public final void exitEditMode() {
        contentLayout.setClickable(false);
        // Every image item is made touchable and deselected, not only the one that was edited.
        for (int i = 0; i < template.getItems().size(); i++) {
            if (template.getItems().get(i).getType().equals("image")) {
                template.getItems().get(i).getPuzzleVie().setTouchEnable(true);
                template.getItems().get(i).setSelect(false);
            }
        }


        // put the puzzle back at its original position, stored in its tag
        puzzleContainer.removeView(currentPuzzleView);
        // The stored tag plus one becomes the child index; the tag must be an Integer, and the
        // index must not exceed the container's child count, or addView throws.
        puzzleContainer.addView(currentPuzzleView, (Integer) currentPuzzleView.getTag() + 1);

        // Mirror of the enter animation: the value falls from H to 0 in the first half and stays
        // at 0, so the toolbar closes, the tool panel grows back to P+1, the preview fades out and
        // the padding returns to 0.
        ValueAnimator animator = ValueAnimator.ofInt(SizeUtils.dp2px(219f), 0, 0);
        animator.addUpdateListener(va -> {
            int value = (int) va.getAnimatedValue();
            ViewGroup.LayoutParams bp = bottomToolbar.getLayoutParams();
            bp.height = value;
            bottomToolbar.setLayoutParams(bp);


            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) toolPanel.getLayoutParams();
            lp.height = (int) (SizeUtils.dp2px(68f) - (float) SizeUtils.dp2px(68f) / SizeUtils.dp2px(219f) * value) + 1;
            toolPanel.setLayoutParams(lp);

            previewImage.setAlpha(1f / SizeUtils.dp2px(219f) * value);
            currentPuzzleView.setPiecePadding(4f / SizeUtils.dp2px(219f) * value);

            for (int i = 0; i < template.getItems().size(); i++) {
                if (template.getItems().get(i).getType().equals("image")) {
                    View view = template.getItems().get(i).getPuzzleVie();

                    TemBean.ItemsBean item = template.getItems().get(i);

                    int itemMarginLeft = (int) (item.getX() * puzzleContainer.getWidth());
                    int itemMarginTop = (int) (item.getY() * puzzleContainer.getHeight());

                    int itemWidth = (int) (item.getWidth() * puzzleContainer.getWidth());
                    int itemHeight = (int) (item.getHeight() * puzzleContainer.getHeight());


                    RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    flp.width = itemWidth;
                    flp.height = itemHeight;
                    flp.setMargins(itemMarginLeft, itemMarginTop, 0, 0);
                    view.setLayoutParams(flp);

                } else if (template.getItems().get(i).getType().equals("text")) {


                    template.getItems().get(i).getCustomTextView().setClickable(true);

                }


            }
        });

        animator.setDuration(500);
        animator.start();

    }

    /**
     * Briefly tints the edited puzzle with a plain view in the highlight colour, sized by the
     * puzzle's own layout params; it fades from alpha 0 up to 1 and back over one second, then is
     * removed.
     */
    public final void flashOverlay(RelativeLayout puzzleContainer) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) currentPuzzleView.getLayoutParams();
        View view = new View(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0fff1e));
        view.setAlpha(0);
        view.setLayoutParams(lp);

        // Added last, so it draws over the puzzle that enterEditMode has just moved to the end.
        puzzleContainer.addView(view);

        ValueAnimator animator = ValueAnimator.ofInt(0, 100, 0);
        animator.addUpdateListener(va -> {
            int value = (int) va.getAnimatedValue();
            // The value runs 0 to 100 and back to 0, scaled to an alpha of 0 to 1; for example, 50
            // gives 0.5.
            view.setAlpha(value * 0.01f);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                puzzleContainer.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(1000);
        animator.start();
    }
}
