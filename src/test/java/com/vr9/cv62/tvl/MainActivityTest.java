/*
 * Start and main screen: the launcher (splash) opens MainActivity on the home tab; the bottom tabs
 * switch fragments and icons; back once warns, twice within 2 s closes; the update badge and the
 * privacy dot follow the config; the notification loop (EditEvent 3/2) and a start from the
 * notification opening its address in UrlActivity.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.application.App;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.app.core.base.util.NotificationHelper;
import photo.editor.app.core.bus.event.EditEvent;

/**
 * Robolectric runs the splash, the main screen and the notification manager; the tests move the
 * simulated clock with idle.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    /**
     * Kept so a test can pause and resume the same MainActivity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
        app = RuntimeEnvironment.getApplication();
        // launchType and updateAvailable are static fields on App, reset so one test's values
        // don't reach the next.
        App.launchType = 0;
        App.updateAvailable = false;
        // Version 100 is the baseline; the update test lowers it below the config's version.
        setAppVersion(100);
    }

    private void setAppVersion(int code) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Both the int and the long version code are set, so either reading sees the same code.
        info.versionCode = code;
        info.setLongVersionCode(code);
    }

    private static void idle(long millis) {
        // idleFor moves the simulated clock forward and runs every task that falls due on the main
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app from its launcher entry and returns the MainActivity the splash opens. */
    private MainActivity launch(Intent launcher) {
        // The splash must start MainActivity and close itself; the main screen is then built from
        // that intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // One second of idle lets delayed start-up work run before the test checks.
        idle(1000);
        return controller.get();
    }

    private MainActivity launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void launcherOpensMainActivityOnTheHomeTab() {
        MainActivity main = launch();
        assertTrue(main.homeFragment.isVisible());
        assertEquals(R.mipmap.icon_home_s, shadowOf(main.iv_main_home.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_setting_n, shadowOf(main.iv_setting.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bottomTabsSwitchFragmentsAndIcons() {
        MainActivity main = launch();
        main.findViewById(R.id.rl_main_setting).performClick();
        idle(100);
        assertTrue(main.settingFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());
        assertEquals(R.mipmap.icon_setting_s, shadowOf(main.iv_setting.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_home_n, shadowOf(main.iv_main_home.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.rl_main_home).performClick();
        idle(100);
        assertTrue(main.homeFragment.isVisible());
        assertTrue(main.settingFragment.isHidden());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsCloses() throws InterruptedException {
        MainActivity main = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the press-again toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // the screen times the presses with the wall clock
        Thread.sleep(2100);
        // More than 2 s after the first press, this one counts as a new first press, so only the
        // third press closes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateBadgeShowsWhenTheConfigVersionIsAboveTheApps() {
        // One below the config's update version, so the config's version is above the app's.
        setAppVersion(Integer.parseInt(BFYConfig.getUpdateVersion()) - 1);
        MainActivity main = launch();
        assertEquals(View.VISIBLE, main.iv_new_update.getVisibility());
        assertEquals(View.INVISIBLE, main.viewTag.getVisibility());
    }

    @Test
    public void privacyDotShowsUntilTheConfigTagIsSaved() {
        // An empty stored tag differs from the config's, so the dot shows. After the config's
        // value is saved, pause and resume hide it, since the check runs again on resume.
        PreferenceUtil.put("PrivacyPolicy", "");
        MainActivity main = launch();
        assertEquals(View.GONE, main.iv_new_update.getVisibility());
        assertEquals(View.VISIBLE, main.viewTag.getVisibility());

        PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
        controller.pause().resume();
        assertEquals(View.INVISIBLE, main.viewTag.getVisibility());
    }

    @Test
    public void notificationLoopRunsBetweenEventsThreeAndTwo() {
        launch();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Code 3 starts the loop; after 5.1 s one notification is present.
        EventBus.getDefault().post(new EditEvent(3, null));
        idle(5100);
        assertEquals(1, shadowOf(manager).size());

        manager.cancelAll();
        // cancelAll clears the first notification; after code 2, 45 s of idle post none.
        EventBus.getDefault().post(new EditEvent(2, null));
        idle(45000);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void startFromTheNotificationOpensItsAddress() {
        PreferenceUtil.put("notifyUrl", "");
        NotificationHelper.sendNotification(app);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content intent holds the intent a tap would launch; it is used as the
        // launcher intent below.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();

        MainActivity main = launch(tap);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), page.getComponent().getClassName());
        // launchType is back at 0 once the start from the notification has been handled.
        assertEquals(0, App.launchType);
        UrlActivity url = Robolectric.buildActivity(UrlActivity.class, page).setup().get();
        // The web view loads the config's notifyUrl, not the empty value stored above.
        assertEquals(BFYConfig.getOtherParamsForKey("notifyUrl", "-"), shadowOf(url.webView).getLastLoadedUrl());
    }
}
