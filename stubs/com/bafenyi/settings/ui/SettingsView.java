/*
 * Stand-in for the maker's settings page view (com.bafenyi.settings.ui.SettingsView), plain: a
 * header with the app's icon and name, then rows for contact us, precautions and the privacy
 * policy and a notification switch (under it the text the app gives), each calling its
 * SettingsCallback. The switch's position is kept in the view's own preferences.
 */
package com.bafenyi.settings.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class SettingsView extends FrameLayout {
    static final String CONTACT_US = "联系我们";
    static final String PRECAUTIONS = "注意事项";
    static final String PRIVACY_POLICY = "隐私政策";
    static final String NOTIFICATION = "通知栏提醒";
    private static final String PREFS = "bafenyi_settings";
    private static final String KEY_NOTIFY_ON = "notify_on";

    private SettingsCallback callback;

    public SettingsView(Context context) {
        super(context);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the page. appId names the app to the maker's services (none here); iconRes and colorRes
     * are the header's icon and accent colour; notifyText is shown under the notification switch.
     */
    public void setup(String appId, Integer iconRes, Integer colorRes, String notifyText, SettingsCallback callback) {
        this.callback = callback;
        removeAllViews();
        Context context = getContext();
        int accent = colorRes != null ? ContextCompat.getColor(context, colorRes) : Color.BLACK;

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(0, dp(32), 0, dp(24));
        ImageView icon = new ImageView(context);
        if (iconRes != null) {
            icon.setImageResource(iconRes);
        }
        header.addView(icon, new LinearLayout.LayoutParams(dp(64), dp(64)));
        TextView name = new TextView(context);
        name.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        name.setTextColor(accent);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        name.setPadding(0, dp(8), 0, 0);
        header.addView(name);
        list.addView(header);

        list.addView(row(CONTACT_US, v -> this.callback.onContactUs(getContext())));
        list.addView(row(PRECAUTIONS, v -> this.callback.onPrecautions(getContext())));
        list.addView(row(PRIVACY_POLICY, v -> this.callback.onPrivacyPolicy(getContext())));
        list.addView(notificationRow(notifyText));

        ScrollView scroll = new ScrollView(context);
        scroll.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView row(String text, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(20), 0, dp(20), 0);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(rowParams(dp(52)));
        row.setOnClickListener(listener);
        return row;
    }

    private View notificationRow(String notifyText) {
        final SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(20), dp(12), dp(20), dp(12));
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(rowParams(LinearLayout.LayoutParams.WRAP_CONTENT));
        Switch toggle = new Switch(getContext());
        toggle.setText(NOTIFICATION);
        toggle.setTextColor(Color.BLACK);
        toggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        toggle.setChecked(prefs.getBoolean(KEY_NOTIFY_ON, true));
        toggle.setOnCheckedChangeListener((button, on) -> {
            prefs.edit().putBoolean(KEY_NOTIFY_ON, on).apply();
            callback.onNotificationSwitch(getContext(), on);
        });
        row.addView(toggle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if (notifyText != null && !notifyText.isEmpty()) {
            TextView note = new TextView(getContext());
            note.setText(notifyText);
            note.setTextColor(Color.GRAY);
            note.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(note);
        }
        return row;
    }

    private LinearLayout.LayoutParams rowParams(int height) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = dp(1);
        return params;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
