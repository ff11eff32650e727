/*
 * Stand-in for AnyLayer 2.x's AnimHelper: the bottom in/out animators (the view slides up from
 * below its parent's bottom edge, and back down).
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class AnimHelper {
    private AnimHelper() {
    }

    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", distanceToBottom(target), 0f);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), distanceToBottom(target));
    }

    /** How far the view must move down to be below its parent. */
    private static float distanceToBottom(View target) {
        int parentHeight = target.getParent() instanceof ViewGroup
                ? ((ViewGroup) target.getParent()).getHeight() : target.getRootView().getHeight();
        return Math.max(parentHeight - target.getTop(), target.getHeight());
    }
}
