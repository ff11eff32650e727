/*
 * The application: keeps itself for getInstance/getContext, the launch type (1 when the app is
 * opened from its local notification, 0 for a normal start) and whether an update is available,
 * and initialises utilcode, the database and the two image filters at start.
 */
package com.vr9.cv62.tvl.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;

import app.image.FilterHelper;
import app.imaging.ImageSegmenter;
import common.app.core.base.util.NotificationHelper;
import io.realm.Realm;

public class App extends Application {
    private static App instance;
    /** 0 normal start, 1 opened from the local notification; MainActivity acts on it and resets it. */
    public static int launchType = 0;
    public static boolean updateAvailable = false;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Realm.init(this);
        FilterHelper.init(this);
        ImageSegmenter.init(this);
        registerActivityLifecycleCallbacks(new LaunchTypeWatcher());
    }

    /** Sets launchType to 1 when a screen is started by a tap on the local notification. */
    private static class LaunchTypeWatcher implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (savedInstanceState == null && activity.getIntent() != null
                    && activity.getIntent().getBooleanExtra(NotificationHelper.EXTRA_FROM_NOTIFICATION, false)) {
                launchType = 1;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
