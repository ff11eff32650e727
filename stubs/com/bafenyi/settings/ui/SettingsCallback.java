/*
 * Stand-in for the callback interface of the maker's settings page (com.bafenyi.settings): what
 * each row of a SettingsView asks the app to do.
 */
package com.bafenyi.settings.ui;

import android.content.Context;

public interface SettingsCallback {
    void onContactUs(Context context);

    void onPrecautions(Context context);

    void onPrivacyPolicy(Context context);

    /** The notification switch was turned on or off. */
    void onNotificationSwitch(Context context, boolean on);
}
