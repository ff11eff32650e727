/*
 * Stand-in for MagicIndicator's FragmentContainerHelper: drives a MagicIndicator when pages are
 * switched without a pager callback; handlePageSelected(i, smooth) selects the page and, when
 * smooth, animates the scroll position from the last page to it.
 */
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class FragmentContainerHelper {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;
    private static final long DURATION_MS = 150;

    private final MagicIndicator magicIndicator;
    private int lastSelectedIndex;
    private ValueAnimator scrollAnimator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (lastSelectedIndex == selectedIndex) {
            return;
        }
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator = null;
        }
        if (smooth) {
            magicIndicator.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
            magicIndicator.onPageSelected(selectedIndex);
            // This animation always starts at the last selected page. The library's helper starts
            // from the running animation's current value when it is cut off, so an interrupted
            // switch jumps back here rather than continuing.
            final ValueAnimator animator = ValueAnimator.ofFloat(lastSelectedIndex, selectedIndex);
            animator.setDuration(DURATION_MS);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                magicIndicator.onPageScrolled(position, value - position, 0);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (scrollAnimator == animator) {
                        scrollAnimator = null;
                    }
                    magicIndicator.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                }
            });
            scrollAnimator = animator;
            animator.start();
        } else {
            magicIndicator.onPageSelected(selectedIndex);
            magicIndicator.onPageScrolled(selectedIndex, 0, 0);
            magicIndicator.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
        lastSelectedIndex = selectedIndex;
    }
}
