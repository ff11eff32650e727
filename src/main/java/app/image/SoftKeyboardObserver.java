/*
 * Watches an activity's decor view and turns large changes in the visible window height into
 * keyboard shown or hidden callbacks. The constructor registers a global layout listener that
 * compares each new visible frame height with the last recorded one. The listener is read on every
 * layout pass, so it can be set after construction; attach builds an observer and sets it in one
 * step.
 */
package app.image;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardObserver {
    public KeyboardListener listener;
    public int lastHeight;
    public View decorView;
    public SoftKeyboardObserver (Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                int currentHeight = rect.height();

                // The first layout pass only records a baseline height, so no callback fires for
                // the initial layout.
                if (lastHeight == 0) {
                    lastHeight = currentHeight;

                    return;
                }
                if (lastHeight == currentHeight) {
                    // 高度一样，什么都不做
                    return;
                }
                // Only a change of more than 200 pixels counts. For example, a drop from 1800 to
                // 1100 reports 700 to onKeyboardShown. Smaller changes leave lastHeight as it was,
                // so several small drifts that add up to more than 200 do fire.
                if (lastHeight - currentHeight > 200) {
                    // 小于
                    if (listener != null) {
                        listener.onKeyboardShown(lastHeight - currentHeight);
                    }
                    lastHeight = currentHeight;
                } else if (currentHeight - lastHeight > 200) {
                    // 大于
                    if (listener != null) {
                        listener.onKeyboardHidden(currentHeight - lastHeight);
                    }
                    lastHeight = currentHeight;
                }
            }
        });
    }

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The observer is not returned. It stays reachable through the layout listener registered on
     * the view tree observer.
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        SoftKeyboardObserver observer = new SoftKeyboardObserver(activity);
        observer.setListener(listener);
    }

    public interface KeyboardListener {
        void onKeyboardHidden(int hiddenHeight);

        void onKeyboardShown(int shownHeight);
    }
}
