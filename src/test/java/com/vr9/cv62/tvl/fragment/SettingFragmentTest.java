/*
 * Settings tab: the SettingsView rows through app.SettingsCallbacks.CALLBACK: contact us opens its
 * screen; the privacy policy opens the configured address in UrlActivity and saves the privacy tag;
 * the notification switch saves allowNotify and posts EditEvent 2 (stop) or 3 (start).
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.UrlActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import photo.editor.app.core.bus.event.EditEvent;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private TabThreeFragmentTest.Host host;
    private SettingFragment fragment;
    /**
     * Filled synchronously by onEvent while the test is registered, in posting order.
     */
    private final List<Integer> eventTypes = new ArrayList<>();

    /**
     * With no thread mode given, EventBus delivers on the posting thread, so each event is
     * recorded before the call that posted it returns.
     */
    @Subscribe
    public void onEvent(EditEvent event) {
        eventTypes.add(event.getType());
    }

    @Before
    public void setUp() throws Exception {
        TabThreeFragmentTest.forgetLastTap();
        host = Robolectric.buildActivity(TabThreeFragmentTest.Host.class).setup().get();
        fragment = new SettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.tb, fragment).commitNow();
        // Registered after the fragment is added, and unregistered after each test because the
        // default EventBus instance outlives the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The first view under root that shows the text (a row of the settings page). */
    static View findByText(View root, String text) {
        // Depth-first, returning the first match; it gives null when nothing matches, so a missing
        // row fails with a NullPointerException at performClick.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void contactRowOpensContactUs() {
        findByText(fragment.settingView, "联系我们").performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), started.getComponent().getClassName());
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, started).setup().get();
        assertEquals("support@mail.example", contact.tv_email_1.getText().toString());
    }

    @Test
    public void privacyRowOpensThePolicyAndSavesItsTag() {
        // Starting from "old" shows that the click overwrites the tag with the configured
        // PrivacyPolicy value.
        PreferenceUtil.put("PrivacyPolicy", "old");
        findByText(fragment.settingView, "隐私政策").performClick();

        assertEquals(BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""), PreferenceUtil.getString("PrivacyPolicy", ""));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(UrlActivity.class.getName(), started.getComponent().getClassName());
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class, started).setup().get();
        // The page must have loaded the configured privacyUrl.
        assertEquals(BFYConfig.getOtherParamsForKey("privacyUrl", ""), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void notificationSwitchSavesTheChoiceAndStopsOrStartsTheLoop() {
        // Switch is a TextView, so the search can find the switch by its own label.
        Switch toggle = (Switch) findByText(fragment.settingView, "通知栏提醒");
        toggle.setChecked(false);
        // The opposite default in each read makes the check depend on the saved value and not on a
        // default.
        assertFalse(PreferenceUtil.getBoolean("allowNotify", true));
        toggle.setChecked(true);
        assertTrue(PreferenceUtil.getBoolean("allowNotify", false));
        // Turning the switch off posts 2, then turning it on posts 3, in that order.
        assertEquals(List.of(2, 3), eventTypes);
    }
}
