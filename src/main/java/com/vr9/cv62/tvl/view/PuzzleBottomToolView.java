/*
 * Runs an edit panel for one piece of a puzzle collage. show() records which entry of
 * activity.beans it edits and snapshots that entry's bitmap, rotation, mirror and flip. It then
 * grows bottomLayout while fading contentLayout, and hides it and the tool view at the end. Each
 * button changes the piece twice, once on puzzleView and once in the bean, so the two stay in
 * step. Close writes the snapshot back into the bean before refreshing, while done keeps the
 * edits, and hide() reverses the animation. show() must run before any button or hide(), since
 * they use the fields it sets.
 */
package com.vr9.cv62.tvl.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr9.cv62.tvl.PuzzleActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.xiaopo.flying.puzzle.PuzzleView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import app.photo.editor.core.splice.picker.SplicePicker;

public class PuzzleBottomToolView extends ConstraintLayout {
    public ConstraintLayout bottomLayout;
    /**
     * backupBitmap, rotate, mirror and flip hold the bean's state as captured by show(), and only
     * the close button reads them.
     */
    public Bitmap backupBitmap;
    /**
     * Position in activity.beans, also used as the piece position in puzzleView.getPuzzlePieces()
     * when the image is replaced.
     */
    public int index;
    public PuzzleActivity activity;
    public PuzzleToolView toolView;
    public RelativeLayout contentLayout;
    public PuzzleView puzzleView;
    public boolean mirror;
    public float rotate;
    public boolean flip;
    /**
     * The opening animation of the last show(); hide() stops it first.
     */
    public ValueAnimator showAnimator;

    public PuzzleBottomToolView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_puzzle_bottom_tool, this);
        bottomLayout = findViewById(R.id.cl_tool_bottom);
        findViewById(R.id.iv_tool_close).setOnClickListener(v -> {
            // Restore the piece state saved when the panel was shown
            activity.beans.get(index).setBitmap(backupBitmap);
            activity.beans.get(index).setRotate(rotate);
            activity.beans.get(index).setMirror(mirror);
            activity.beans.get(index).setFlip(flip);
            activity.refreshPuzzle();
            hide();
        });
        // Done applies nothing extra: each button has already updated both puzzleView and the
        // bean, so only a refresh and the collapse remain.
        findViewById(R.id.iv_done).setOnClickListener(v -> {
            activity.refreshPuzzle();
            hide();
        });
        findViewById(R.id.tv_replace).setOnClickListener(v -> {
            if (BaseActivity.isFastClick()) {
                return;
            }
            SplicePicker imagePicker = SplicePicker.with(activity);
            imagePicker.setMaxCount(1);
            imagePicker.setRowCount(4);
            imagePicker.setMinCount(1);
            imagePicker.setType(2);
            // The callback treats the first entry of paths as a file path and loads it into a
            // Bitmap. It stores the bitmap in the bean and passes it to puzzleView together with a
            // value read from the piece at index.
            imagePicker.setCallback(paths -> {
                Bitmap bitmap = ImageUtils.getBitmap(UriUtils.uri2File(Uri.parse("file://" + paths.get(0))));
                activity.beans.get(index).setBitmap(bitmap);
                puzzleView.replace(bitmap, puzzleView.getPuzzlePieces().get(index).getPath());
            });
            imagePicker.start(0);
        });
        findViewById(R.id.tv_to_left).setOnClickListener(v -> {
            puzzleView.rotate(-90.0F);
            // Rotation accumulates without wrapping: three left taps from 0 leave the bean at
            // -270, and a right tap adds 90 back.
            activity.beans.get(index).setRotate(activity.beans.get(index).getRotate() - 90);
        });
        findViewById(R.id.tv_to_right).setOnClickListener(v -> {
            puzzleView.rotate(90.0F);
            activity.beans.get(index).setRotate(activity.beans.get(index).getRotate() + 90);
        });
        findViewById(R.id.tv_mirror).setOnClickListener(v -> {
            puzzleView.flipHorizontally();
            // Mirror and flip are plain toggles, so two taps return the bean to its starting
            // value.
            activity.beans.get(index).setMirror(!activity.beans.get(index).isMirror());
        });
        findViewById(R.id.tv_flip).setOnClickListener(v -> {
            puzzleView.flipVertically();
            activity.beans.get(index).setFlip(!activity.beans.get(index).isFlip());
        });
    }

    public void show(RelativeLayout contentLayout, PuzzleToolView toolView, PuzzleView puzzleView, PuzzleActivity activity, int index ) {
        // Already expanded
        if (bottomLayout.getHeight() == SizeUtils.dp2px(219.0F)) {
            return;
        }
        this.contentLayout = contentLayout;
        this.toolView = toolView;
        this.activity = activity;
        this.index = index;
        this.puzzleView = puzzleView;
        backupBitmap = Bitmap.createBitmap(activity.beans.get(index).getBitmap());
        rotate = activity.beans.get(index).getRotate();
        mirror = activity.beans.get(index).isMirror();
        flip = activity.beans.get(index).isFlip();

        // The three keyframes are spread evenly over 500 ms. Height grows during the first 250 ms
        // and holds at full height for the last 250 ms, and then onAnimationEnd hides the views.
        ValueAnimator animator = ValueAnimator.ofInt(0, SizeUtils.dp2px(219.0F), SizeUtils.dp2px(219.0F));
        animator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
            params.height = height;
            bottomLayout.setLayoutParams(params);
            // contentLayout fades as height grows: at height 0 alpha is 1, and at height 109.5 it
            // is 1 - 109.5 / 219 = 0.5.
            contentLayout.setAlpha(1 - height / 219.0F);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                contentLayout.setVisibility(INVISIBLE);
                toolView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
        showAnimator = animator;
    }
    public void hide() {
        puzzleView.setTouchEnable(true);
        // An opening still running is ended here, before the views are shown, so that its end
        // can't hide them again.
        showAnimator.cancel();
        // The views are made visible before the collapse starts, so they fade back in as the
        // height falls.
        toolView.setVisibility(VISIBLE);
        contentLayout.setVisibility(VISIBLE);
        // Reverse of show(): height drops to 0 in the first 250 ms and stays there for the rest of
        // the 500 ms.
        ValueAnimator animator = ValueAnimator.ofInt(SizeUtils.dp2px(219.0F), 0, 0);
        animator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
            params.height = height;
            bottomLayout.setLayoutParams(params);
            contentLayout.setAlpha(1 - height / 219.0F);
        });
        animator.setDuration(500);
        animator.start();
    }
}
