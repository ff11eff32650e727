/*
 * A one-thumb slider between rsb_min and rsb_max (0 and 100 unless the layout says otherwise).
 * Touching the track moves the thumb there and dragging follows the finger; each change reaches
 * the RangeChangeListener with isFromUser true, as does setProgress with false. While the thumb is
 * dragged its value is drawn above it in the indicator's decimal format.
 */
package com.vr9.cv62.tvl.view.range;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vr9.cv62.tvl.R;

import java.text.DecimalFormat;

import photo.editor.app.core.view.range.RangeChangeListener;

public class RangeSeekBar extends View {
    private float min;
    private float max;
    /**
     * Kept within [min, max]: it starts at min and is only changed through clamp.
     */
    private float progress;
    private final int progressColor;
    private final int defaultColor;
    private final int thumbColor;
    private final float trackHeight;
    private final float thumbRadius;
    private final boolean indicatorShow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The default pattern "0" shows whole numbers, so 42.6 is drawn as "43".
     */
    private DecimalFormat indicatorFormat = new DecimalFormat("0");
    private RangeChangeListener listener;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. It gates ACTION_MOVE and the value
     * drawn over the thumb.
     */
    private boolean tracking;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar, defStyleAttr, 0);
        min = a.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
        max = a.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
        progressColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_color, Color.parseColor("#0FFF1E"));
        defaultColor = a.getColor(R.styleable.RangeSeekBar_rsb_progress_default_color, Color.parseColor("#66FFFFFF"));
        thumbColor = a.getColor(R.styleable.RangeSeekBar_rsb_thumb_color, Color.WHITE);
        trackHeight = a.getDimension(R.styleable.RangeSeekBar_rsb_progress_height, 3 * density);
        // The size attribute is a diameter and is halved here: the default 18dp gives a 9dp
        // radius.
        thumbRadius = a.getDimension(R.styleable.RangeSeekBar_rsb_thumb_size, 18 * density) / 2f;
        indicatorShow = a.getBoolean(R.styleable.RangeSeekBar_rsb_indicator_show, true);
        textPaint.setColor(a.getColor(R.styleable.RangeSeekBar_rsb_indicator_text_color, Color.WHITE));
        textPaint.setTextSize(a.getDimension(R.styleable.RangeSeekBar_rsb_indicator_text_size, 11 * density));
        a.recycle();
        // Without this guard, thumbX would divide by max - min = 0. With min = max = 50, max
        // becomes 51.
        if (max <= min) {
            max = min + 1;
        }
        progress = min;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnRangeChangedListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /** Pattern of java.text.DecimalFormat for the value shown above the thumb, e.g. "0". */
    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    /** Moves the thumb to the value (kept within the range) and tells the listener. */
    public void setProgress(float value) {
        // Unlike moveTo, this notifies the listener even when the value does not change.
        progress = clamp(value);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, progress, max, false);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackLeft() {
        // The track is inset by the thumb radius at both ends, so a thumb at min or max stays
        // inside the padding. A 300px view with no padding and a 27px radius gives a track from 27
        // to 273.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float thumbX() {
        // Maps progress linearly onto the track: with range 0..100 and track 27..273, a progress
        // of 25 gives 27 + 246 × 0.25 = 88.5.
        return trackLeft() + (trackRight() - trackLeft()) * (progress - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is the thumb's diameter plus two text sizes, leaving room for the
        // value drawn above the thumb. resolveSize still obeys an exact or at-most height from the
        // parent.
        int wanted = (int) Math.ceil(thumbRadius * 2 + textPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Vertical centre of the area inside the padding, shared by the track and the thumb.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float x = thumbX();
        float half = trackHeight / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(defaultColor);
        rect.set(trackLeft(), cy - half, trackRight(), cy + half);
        // The grey full-length track goes first; the coloured part from trackLeft to the thumb is
        // drawn over it.
        canvas.drawRoundRect(rect, half, half, paint);
        paint.setColor(progressColor);
        rect.set(trackLeft(), cy - half, x, cy + half);
        canvas.drawRoundRect(rect, half, half, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(x, cy, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(half);
        paint.setColor(progressColor);
        // The ring's radius is cut by half its stroke width, so the stroke's outer edge lands
        // exactly on thumbRadius and does not spill past the filled circle.
        canvas.drawCircle(x, cy, thumbRadius - half / 2f, paint);
        if (tracking && indicatorShow) {
            // The baseline sits one descent above the thumb's top, so even descenders end at the
            // thumb's top.
            canvas.drawText(indicatorFormat.format(progress), x, cy - thumbRadius - textPaint.descent(), textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over a horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                tracking = true;
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                // A press jumps the thumb straight to the finger, not only a drag from the thumb.
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    // Only a real lift moves the thumb. A cancel keeps the last value reached.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveTo(event.getX());
                    }
                    tracking = false;
                    setPressed(false);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, true);
                    }
                    // Redraws once tracking is false, so the value above the thumb disappears.
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        // A track of zero or negative width (the view not laid out yet, or narrower than the
        // thumb) gives fraction 0 and so min. On a 27..273 track, x = 150 gives (150 − 27) / 246 =
        // 0.5, so 50 on a 0..100 range.
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        float value = clamp(min + fraction * (max - min));
        // Moves within one value, or past either end once clamped, do not reach the listener
        // again.
        if (value != progress) {
            progress = value;
            if (listener != null) {
                listener.onRangeChanged(this, progress, max, true);
            }
        }
        invalidate();
    }
}
