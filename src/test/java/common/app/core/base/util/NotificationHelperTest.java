/*
 * NotificationHelper: the local notification's tap opens the app with App.launchType 1.
 */
package common.app.core.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.vr9.cv62.tvl.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void tapOnTheNotificationStartsTheAppAsLaunchTypeOne() {
        Application app = RuntimeEnvironment.getApplication();
        // launchType is static and outlives earlier tests, so it is reset here; reading 1
        // afterward can then only come from the tap.
        App.launchType = 0;

        NotificationHelper.sendNotification(app);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow lists every notification posted through the manager, and exactly one is
        // expected.
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // Gets back the intent wrapped in the notification's PendingIntent.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // Creating an activity from that intent plays the part of the tap, after which
        // App.launchType must read 1.
        Robolectric.buildActivity(FragmentActivity.class, tap).create();
        assertEquals(1, App.launchType);
    }
}
