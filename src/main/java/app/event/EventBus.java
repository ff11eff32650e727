/*
 * The notch helper: register lays the screen out full screen, into the display cutout's edge, and
 * observe answers once the window is attached with whether the display has a cutout (notch) and
 * its rectangles, so a screen can keep its content below it. Where there is none (or before
 * Android 9) it answers hasNotch false with no rectangles.
 */
package app.event;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static class NotchInfo {
        public boolean hasNotch;
        public List<Rect> notchRects = new ArrayList<>();
    }

    public interface NotchCallback {
        void onResult(NotchInfo info);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    public void observe(Activity activity, NotchCallback callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> callback.onResult(read(decor)));
    }

    static NotchInfo read(View decor) {
        NotchInfo info = new NotchInfo();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null && !cutout.getBoundingRects().isEmpty()) {
                info.hasNotch = true;
                info.notchRects.addAll(cutout.getBoundingRects());
            }
        }
        return info;
    }
}
