/*
 * The editors' way out: the bottom panel slides down and fades, then the activity finishes.
 */
package app.image;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Slides the bottom panel down by its own height while fading it out over 250 ms, and finishes the
 * activity when the slide ends; with no panel the activity finishes at once.
 */
public class ViewAnimator {
    private static final long EXIT_MS = 250;

    public static void exitWithAnimation(Activity activity, View bottomPanel) {
        // An activity already finishing is left as it is, so finish is not asked for a second
        // time.
        if (activity.isFinishing()) {
            return;
        }
        if (bottomPanel == null) {
            activity.finish();
            return;
        }
        bottomPanel.animate()
                .translationY(bottomPanel.getHeight())
                .alpha(0f)
                .setDuration(EXIT_MS)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(activity::finish)
                .start();
    }
}
