/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout): wraps an activity's content; a swipe that
 * starts at the left edge and is dragged far enough (or flung) to the right slides the content out
 * and finishes the activity. Touches that don't start at the edge reach the content untouched.
 * setEnableGesture(false) turns the swipe off.
 */
package me.imid.swipebacklayout.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    /** Width of the edge a swipe must start in, in dp. */
    private static final int EDGE_DP = 20;
    /** Share of the width the content must be dragged to close the screen when let go. */
    private static final float CLOSE_FRACTION = 0.3f;
    private static final int ANIM_MS = 200;

    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    private final int edgeSize;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private boolean edgeDown;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (EDGE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /** Moves the activity's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content = decorChild;
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
        if (!enable) {
            edgeDown = false;
            dragging = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                edgeDown = false;
                recycleTracker();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableGesture || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // no view below took this touch: keep it when it starts at the edge
                down(ev);
                return edgeDown || super.onTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                if (dragging) {
                    track(ev, false);
                    content.setTranslationX(Math.max(0, ev.getX() - downX));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    track(ev, false);
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    float offset = content.getTranslationX();
                    settle(offset > getWidth() * CLOSE_FRACTION || (velocity > minFlingVelocity && offset > 0));
                } else {
                    edgeDown = false;
                    recycleTracker();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle(false);
                } else {
                    edgeDown = false;
                    recycleTracker();
                }
                break;
            default:
                break;
        }
        return dragging || edgeDown || super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        dragging = false;
        edgeDown = ev.getX() < edgeSize;
        downX = ev.getX();
        downY = ev.getY();
        track(ev, true);
    }

    /** Starts the drag once a touch from the edge has moved right further than it moved up or down. */
    private void checkDrag(MotionEvent ev) {
        if (edgeDown && !dragging) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            track(ev, false);
            if (dx > touchSlop && dx > Math.abs(dy)) {
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
    }

    private void settle(boolean close) {
        dragging = false;
        edgeDown = false;
        recycleTracker();
        if (close) {
            content.animate().translationX(getWidth()).setDuration(ANIM_MS).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    content.animate().setListener(null);
                    if (!activity.isFinishing()) {
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }
            }).start();
        } else {
            content.animate().translationX(0).setDuration(ANIM_MS).setListener(null).start();
        }
    }

    private void track(MotionEvent ev, boolean reset) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else if (reset) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
