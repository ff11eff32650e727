/*
 * What the settings page's rows do: contact us and precautions open their screens; the privacy
 * policy opens the configured privacy address in UrlActivity and saves the configured privacy tag,
 * so MainActivity's "new" dot goes; the notification switch saves allowNotify and asks
 * MainActivity's notification loop to start (event 3) or stop (event 2).
 */
package app;

import android.content.Context;
import android.content.Intent;

import com.bafenyi.settings.ui.SettingsCallback;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.UrlActivity;

import org.greenrobot.eventbus.EventBus;

import photo.editor.app.core.bus.event.EditEvent;

public class SettingsCallbacks {
    public static final SettingsCallback CALLBACK = new SettingsCallback() {
        @Override
        public void onContactUs(Context context) {
            context.startActivity(new Intent(context, ContactUsActivity.class));
        }

        @Override
        public void onPrecautions(Context context) {
            context.startActivity(new Intent(context, PrecautionsActivity.class));
        }

        @Override
        public void onPrivacyPolicy(Context context) {
            PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
            PreferenceUtil.put("myUrl", BFYConfig.getOtherParamsForKey("privacyUrl", ""));
            context.startActivity(new Intent(context, UrlActivity.class));
        }

        @Override
        public void onNotificationSwitch(Context context, boolean on) {
            PreferenceUtil.put("allowNotify", on);
            EventBus.getDefault().post(new EditEvent(on ? 3 : 2, null));
        }
    };
}
