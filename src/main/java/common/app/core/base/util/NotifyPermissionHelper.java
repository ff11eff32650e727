/*
 * Asks the user to allow the app's notifications: a dialog says why, and its confirm button opens
 * the system's notification settings of this app (the app-details page where that screen does not
 * exist).
 */
package common.app.core.base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.vr9.cv62.tvl.R;

public class NotifyPermissionHelper {

    public static void requestNotifyPermission(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.hbase_notify_request)
                .setPositiveButton(R.string.hbase_notify_open, (dialog, which) -> openSettings(activity))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    static void openSettings(Activity activity) {
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        Intent intent = details;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(details);
        }
    }
}
