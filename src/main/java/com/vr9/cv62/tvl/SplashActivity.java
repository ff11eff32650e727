/*
 * Launcher screen: shows the splash while SplashAdHelper runs the splash ad in fl_splash_ad; when
 * the ad flow moves on (skipNextPager) it opens MainActivity and closes.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.image.SkipPagerListener;
import app.image.SplashAdHelper;

public class SplashActivity extends BaseActivity implements SkipPagerListener {

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SplashAdHelper.showSplashAd(this, findViewById(R.id.fl_splash_ad), false, this);
    }

    @Override
    public void skipNextPager() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
