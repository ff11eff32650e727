/*
 * Screen facts for placing preview views: the running SDK level and the status bar height.
 */
package app.photo.edit.common.preview.util;

import android.content.res.Resources;
import android.os.Build;

public class ScreenInfo {
    public static int statusBarHeight = readStatusBarHeight();

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static int readStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
