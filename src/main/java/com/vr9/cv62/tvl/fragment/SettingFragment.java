/*
 * Shows a SettingsView and configures it once when the view is created, passing an app id, the
 * round launcher icon, an accent colour resource, a text string and the shared callback object.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import butterknife.BindView;

import com.bafenyi.settings.ui.SettingsView;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import app.SettingsCallbacks;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {


    @BindView(R.id.settingView)
    public SettingsView settingView;

    @Override
    public void finishCreateView(Bundle state) {
        // This runs after the view is bound; the icon and colour resource ids are passed as boxed
        // Integers.
        settingView.setup("YOUR_APP_ID",
                R.mipmap.ic_launcher_round, R.color.color_74abfe_100, "保活文案", SettingsCallbacks.CALLBACK);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }


}
