/*
 * Round animated check mark view. A progress value from 0 to 1, driven by an ObjectAnimator
 * through setProgress, controls the drawing: in the first half a filled disc grows in from its
 * rim, and in the second half the text or icon inside is revealed outward. onDraw composes two
 * offscreen size-by-size bitmaps, one for the disc and one for the content, and erases each with
 * CLEAR paints before copying it onto the view. setChecked decides visibility and whether to
 * animate, and the static paints are shared by every instance.
 */
package com.vr9.cv62.tvl.view.picker;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vr9.cv62.tvl.R;

import com.blankj.utilcode.util.SizeUtils;

public class CheckBox extends View {
    public void setDrawBackground(boolean drawBackground) {
        this.drawBackground = drawBackground;
    }

    public boolean drawBackground;
    /**
     * These static paints are created by the first instance only and reused by all later ones.
     */
    public static Paint circlePaint;
    public static Paint clearPaint;
    public static Paint strokePaint;
    public static Paint borderPaint;
    public static TextPaint textPaint;
    public StaticLayout textLayout;
    public float textWidth;
    public float textHeight;
    public int size;
    public Bitmap bitmap;
    public Canvas canvas;
    public Bitmap cacheBitmap;
    public Canvas cacheCanvas;
    /**
     * 0 is fully unchecked and 1 fully checked; it is written by setProgress, including on every
     * animator frame.
     */
    public float progress;
    public boolean checked;
    public boolean attached;
    public int checkOffset;
    public int normalColor;
    public boolean hideWhenUnchecked;
    /**
     * Direction of the latest animation, true toward checked; onDraw uses it so the size dip plays
     * at the start of either direction.
     */
    public boolean progressForward = true;
    public int disabledColor;
    public int checkedColor;
    public int borderColor;
    public Drawable icon;
    public boolean insetEnabled;
    public ObjectAnimator animator;

    public boolean isChecked() {
        return checked;
    }

    public float getProgress() {
        return progress;
    }

    public CheckBox(Context context) {
        this(context, null);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For each attribute read below, the default applies when
        // that attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckBox);
        normalColor = ta.getColor(R.styleable.CheckBox_checkbox_normalColor, getResources().getColor(R.color.color_48baf3));
        checkedColor = ta.getColor(R.styleable.CheckBox_checkbox_checkedColor, getResources().getColor(R.color.transparent_70_white));
        disabledColor = ta.getColor(R.styleable.CheckBox_checkbox_disabledColor, getResources().getColor(R.color.color_0fff1e));
        borderColor = ta.getColor(R.styleable.CheckBox_checkbox_borderColor, getResources().getColor(R.color.color_0fff1e));
        // Must be positive, since initPaints creates bitmaps of size by size pixels.
        size = ta.getDimensionPixelSize(R.styleable.CheckBox_checkbox_size, SizeUtils.dp2px(22));
        hideWhenUnchecked = ta.getBoolean(R.styleable.CheckBox_checkbox_hideWhenUnchecked, false);
        icon = ta.getDrawable(R.styleable.CheckBox_checkbox_icon);
        insetEnabled = ta.getBoolean(R.styleable.CheckBox_checkbox_insetEnabled, false);
        ta.recycle();
        initPaints();
    }

    public final void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void animateToState(boolean checked) {
        // The animator of an earlier toggle stops here, so only the newest one writes progress.
        cancelAnimation();
        progressForward = checked;
        // Given only an end value, the animator reads the start from getProgress and writes each
        // frame through setProgress, which invalidates the view.
        animator = ObjectAnimator.ofFloat(this, "progress", checked ? 1 : 0);
        animator.setDuration(300);
        animator.start();
    }

    public final void initPaints() {
        // circlePaint acts as the marker that the shared paints already exist.
        if (circlePaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(SizeUtils.dp2px(15));
            circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            clearPaint.setColor(0);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(0);
            strokePaint.setStyle(Paint.Style.STROKE);
            // This stroke width is replaced on every draw by the circle's radius.
            strokePaint.setStrokeWidth(SizeUtils.dp2px(14 * 2));
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(SizeUtils.dp2px(1.5f));

        }
        // borderPaint is static, so this sets the border colour for all instances; the colour of
        // the most recently constructed one applies.
        borderPaint.setColor(borderColor);
        setCheckOffset(SizeUtils.dp2px(1.5f));
        setDrawBackground(true);
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        canvas = new Canvas(bitmap);
        cacheBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
        cacheCanvas = new Canvas(cacheBitmap);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Views that are INVISIBLE, as hideWhenUnchecked makes them, skip drawing entirely.
        if (getVisibility() != VISIBLE) {
            return;
        }
        // Nothing is drawn when the background is off and progress is 0.
        if ((drawBackground || progress != 0)) {

            bitmap.eraseColor(0);
            float cx, cy;
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            float complexProgress;


            float revealProgress;
            cx = width / 2;
            cy = height / 2;
            float outerRadius = Math.min(cx, cy);

            float left = getPaddingLeft() + cx - outerRadius;
            float top = getPaddingTop() + cy - outerRadius;

            // The first half of progress drives the disc: 0.25 gives 0.5, and anything from 0.5 up
            // gives 1.
            complexProgress = progress >= 0.5f ? 1.0f : progress / 0.5f;

            // The second half drives the reveal: 0 up to 0.5, then 0.75 gives 0.5 and 1 gives 1.
            revealProgress = progress < 0.5f ? 0 : (progress - 0.5f) / 0.5f;

            float animationProgress = 0;
            // When unchecking, progress falls from 1 to 0, so flipping it keeps animationProgress rising
            // from 0 at the start of either animation.
            if(progressForward){
                animationProgress = progress;
            }else {
                animationProgress =1- progress;
            }

            // the circle briefly shrinks at the start of the animation
            float outerWidth = outerRadius;
            // The radius dips by up to dp(2) and recovers: animationProgress 0.1 shrinks it by dp(1), 0.2
            // by dp(2) and 0.3 by dp(1), and from 0.4 on it is unchanged.
            if (animationProgress < 0.2f) {
                float rad = SizeUtils.dp2px(2) * animationProgress / 0.2f;
                outerWidth -= rad;
            } else if (animationProgress < 0.4f) {
                float rad = SizeUtils.dp2px(2) - SizeUtils.dp2px(2) * (animationProgress - 0.2f) / 0.2f;
                outerWidth -= rad;
            }

            // The background goes straight onto the view canvas; the border ring appears only
            // while unchecked.
            if (drawBackground) {
                circlePaint.setColor(checkedColor);
                canvas.drawCircle(left + outerRadius, top + outerRadius, outerWidth - SizeUtils.dp2px(1.5f), circlePaint);

                if (!checked) {
                    canvas.drawCircle(left + outerRadius, top + outerRadius, outerWidth - SizeUtils.dp2px(1.5f), borderPaint);

                }
            }

            circlePaint.setColor(isEnabled() ? normalColor : disabledColor);
            // this.canvas draws into the offscreen bitmap, not the view, so the CLEAR circle below
            // erases only the disc's own pixels.
            this.canvas.drawCircle(outerRadius, outerRadius, insetEnabled ? outerRadius - SizeUtils.dp2px(1.2f) : outerRadius, circlePaint);
            // Punches a hole of radius r*(1-complexProgress): at progress 0 it erases the whole
            // disc, at 0.25 only the outer half of the radius shows, and from 0.5 on the disc is
            // solid.
            this.canvas.drawCircle(outerRadius, outerRadius, insetEnabled ? (outerRadius - SizeUtils.dp2px(1.2f)) *
                    (1.0f - complexProgress) : outerRadius * (1.0f - complexProgress), clearPaint);
            canvas.drawBitmap(bitmap, left, top, null);


            cacheBitmap.eraseColor(0);


            if (textLayout != null) {
                cacheCanvas.save();
                // Centres the first text line on the circle using the width and bottom measured in
                // setText.
                cacheCanvas.translate(outerRadius - textWidth / 2, outerRadius - textHeight / 2);
                textLayout.draw(cacheCanvas);
                cacheCanvas.restore();


            } else if (icon != null) {
                int w2 = icon.getIntrinsicWidth();
                int h2 = icon.getIntrinsicHeight();
                // The icon is centred on the full measured view size and shifted down by
                // checkOffset.
                int l2 = (getMeasuredWidth() - w2) / 2;
                int t2 = (getMeasuredHeight() - h2) / 2;
                icon.setBounds(l2, t2 + checkOffset, l2 + w2, t2 + h2 + checkOffset);
                icon.draw(cacheCanvas);


            }
            strokePaint.setStrokeWidth(outerRadius);
            // A CLEAR stroke as wide as the radius R covers the centre radius plus or minus R/2:
            // with revealProgress at 0 it spans 0 to R and hides all content, and at 1 it spans R to
            // 2R and leaves the content fully shown.
            cacheCanvas.drawCircle(outerRadius, outerRadius, outerRadius / 2 + outerRadius * revealProgress, strokePaint);







            canvas.drawBitmap(cacheBitmap, left, top, null);


        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setCheckOffset(int value) {
        checkOffset = value;

    }

    public void setNormalColor(int value) {
        normalColor = value;

    }

    public void setProgress(float value) {
        progress = value;
        invalidate();
    }

    public void setSize(int value) {
        // Only stores the value; the bitmaps created in initPaints keep their size.
        size = value;

    }


    public void setText(String text) {
        // Null or empty text is ignored, and any earlier layout stays.
        if ((TextUtils.isEmpty(text))) {
            return;
        }

        // Wraps at dp(100); only the first line's width and bottom are measured for centring.
        textLayout = new StaticLayout(text, textPaint, SizeUtils.dp2px(100), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        if (textLayout.getLineCount() > 0) {
            textLayout.getLineLeft(0);
            textWidth = textLayout.getLineWidth(0);
            textHeight = textLayout.getLineBottom(0);
            invalidate();
        } else {
            // With no lines the text is dropped, so onDraw falls back to the icon.
            textLayout = null;
        }


    }

    public void setChecked(boolean checked, boolean animated) {
        // Repeat calls with the same state do nothing, so a running animation is not restarted.
        if (checked == this.checked) {
            return;
        }
        this.checked = checked;
        if (!checked) {
            if (hideWhenUnchecked) {
                // INVISIBLE hides the view but keeps its space; checking always makes it VISIBLE
                // again.
                setVisibility(INVISIBLE);
            }
        } else {
            setVisibility(VISIBLE);
        }
        updateChecked(animated);
    }

    public void updateChecked(boolean animated) {
        // Animates only when attached to a window and asked to; otherwise any running animation is
        // cancelled and progress jumps straight to 1 or 0.
        if (attached && animated) {
            animateToState(checked);
            return;
        }
        cancelAnimation();
        setProgress(checked ? 1.0f : 0.0f);
    }
}
