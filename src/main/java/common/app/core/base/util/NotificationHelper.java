/*
 * The app's local notification: one message that opens the app from its launcher screen; the
 * started screen carries EXTRA_FROM_NOTIFICATION, by which App sets launchType to 1. The config's
 * notifyUrl is saved under "notifyUrl" for MainActivity to open.
 */
package common.app.core.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.R;

public class NotificationHelper {
    public static final String EXTRA_FROM_NOTIFICATION = "fromNotification";
    public static final String CHANNEL_ID = "local_notify";
    public static final int NOTIFICATION_ID = 1001;

    public static void sendNotification(Context context) {
        Context app = context.getApplicationContext();
        // Each call overwrites the stored value with the one from the current config.
        PreferenceUtil.put("notifyUrl", BFYConfig.getOtherParamsForKey("notifyUrl", ""));
        NotificationManagerCompat manager = NotificationManagerCompat.from(app);
        // Channels exist only from API 26. Creating the same ID again does not reset an importance
        // the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    app.getString(R.string.hbase_notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // When the package manager gives no launch intent, the splash screen is named directly.
        if (intent == null) {
            intent = new Intent().setClassName(app, "com.vr9.cv62.tvl.SplashActivity");
        }
        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
        // CLEAR_TASK only works together with NEW_TASK. It wipes any running task, so the app
        // starts afresh from its launch screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // UPDATE_CURRENT makes the reused PendingIntent (request code 0) carry the fresh extras.
        // IMMUTABLE is added from API 23, the first level that has the flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(app, 0, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(app.getString(R.string.app_name))
                .setContentText(app.getString(R.string.hbase_notify_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // The fixed ID means a newer notification replaces an earlier one instead of stacking.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
