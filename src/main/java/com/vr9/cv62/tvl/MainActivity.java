/*
 * Main screen: it hosts four tab fragments in container R.id.tb and swaps them with hide/show
 * transactions. initView checks for an update, shows the first tab, acts on App.launchType and
 * registers for event-bus messages. Message types 2 and 3 stop and start a self-repeating local
 * notification loop on the main-thread handler. Back must be pressed twice within 2 seconds to
 * close the screen.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.SettingFragment;
import com.vr9.cv62.tvl.fragment.TabThreeFragment;
import com.vr9.cv62.tvl.fragment.TabTwoFragment;

import app.image.MessageUtil;
import common.app.core.base.util.NotificationHelper;
import common.app.core.base.util.NotifyPermissionHelper;
import photo.editor.app.core.bus.event.EditEvent;

import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;

/**
 * 主页面
 */
@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {
    @BindView(R.id.iv_main_home)
    public ImageView iv_main_home;
    @BindView(R.id.iv_tab_two)
    public ImageView iv_tab_two;
    @BindView(R.id.iv_tab_three)
    public ImageView iv_tab_three;
    @BindView(R.id.iv_setting)
    public ImageView iv_setting;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;
    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;
    /**
     * Created once with the activity; createFragmentList puts them in the fixed order home, two,
     * three, setting, and currentTab and switchTab index into that order.
     */
    public final HomeFragment homeFragment = new HomeFragment();
    public final TabTwoFragment tabTwoFragment = new TabTwoFragment();
    public final TabThreeFragment tabThreeFragment = new TabThreeFragment();
    public final SettingFragment settingFragment = new SettingFragment();
    /**
     * Index of the visible fragment; switchTab hides the fragment at the old value before storing
     * the new one.
     */
    public int currentTab = 0;
    public long lastBackPressTime;
    // 通知检测标志位（防止重复检查）
    public boolean notifyChecked = false;
    /**
     * Created when the activity is constructed, so its callbacks run on the main thread.
     */
    public android.os.Handler handler = new android.os.Handler();
    /**
     * Reposts itself every 40000 ms, so it repeats until removed; it is only started by event type
     * 3.
     */
    public Runnable refreshRunnable = new Runnable() {//循环执行本地消息通知

        @Override

        public void run() {
            Log.e("hhc", "发送通知");
            NotificationHelper.sendNotification(MainActivity.this);
            handler.postDelayed(this, 40000);
        }

    };

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }


    /**
     * 初始化Fragment相关
     */
    public final void initFragments() {
        // replace shows only the fragment at currentTab (0 at start); the others are added later
        // by switchTab on their first visit.
        fragments = createFragmentList();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.tb, fragments.get(currentTab));
        transaction.commit();
        updateTabIcons(true, false, false, false);
    }

    /**
     * 处理不同启动模式的逻辑
     */
    public final void handleLaunchMode() {
        // Values other than 0 and 1 do nothing, and the type is reset either way, so a later call
        // acts as a normal start.
        switch (App.launchType) {
            case 0:  // 正常启动
                Log.e("hhc", "用户正常启动进入");
                showFullScreenAd();
                break;
            case 1:  // 通知启动
                Log.e("hhc", "用户点击通知进入");
                // 跳转通知页面
                openUrl(PreferenceUtil.getString("notifyUrl", ""));
                break;
        }
        // 重置启动类型
        App.launchType = 0;
    }

    /**
     * 检查并处理通知权限
     */
    public final void checkNotifyPermission() {
        // 已检查过则跳过
        if (notifyChecked) return;
        // Set before the other checks, so the check runs at most once per activity instance even
        // when it exits early.
        notifyChecked = true;

        // 检查是否允许通知（默认允许）
        if (!PreferenceUtil.getBoolean("allowNotify", true)) return;

        // 未授权则显示权限请求
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // Because the flag is written before the request, later instances skip this check
            // whatever the user chooses.
            PreferenceUtil.put("allowNotify", false);  // 标记为拒绝
            NotifyPermissionHelper.requestNotifyPermission(this);
        }
    }

    /**
     * 展示全屏广告
     */
    public final void showFullScreenAd() {
        // No ad is shown to VIP users; all ad callbacks are empty.
        if (MessageUtil.isVip()) return;

        BFYAdMethod.showFullScreenVideoAd(this, BFYConfig.getAdServer(),
                BFYConfig.getOtherParamsForKey("adJson", ""), new FullScreenVideoAdCallback() {
                    @Override
                    public void onRewardSuccessShow() {

                    }

                    @Override
                    public void OnClose() {

                    }

                    @Override
                    public void error(boolean isShowToast, String msg, int sceneId) {
                    }
                });
    }

    /**
     * 显示更新提示
     */
    public final void showUpdateTip() {
        // While an update is available, onResume leaves viewTag alone, so the update icon takes
        // its place.
        viewTag.setVisibility(View.INVISIBLE);
        iv_new_update.setVisibility(View.VISIBLE);
    }

    @Override
    public void initAnylayerShow() {
        super.initAnylayerShow();
        // 延迟检查通知权限
        new Handler().postDelayed(this::checkNotifyPermission, 300L);
    }


    /**
     * 核心初始化逻辑
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Crash reporting is initialised with the application instance before the rest of the
        // setup.
        CrashReport.initCrashReport(App.getInstance(), "YOUR_BUGLY_APP_ID", false);
        // 检查更新
        App.updateAvailable = Integer.parseInt(BFYConfig.getUpdateVersion()) > AppUtils.getAppVersionCode();
        if (App.updateAvailable) {
            showUpdateTip();
        }

        // 初始化Fragment
        initFragments();

        // 处理启动模式
        handleLaunchMode();
        registerEventBus();
    }


    /**
     * 通过事件总线控制通知循环
     */
    public final void registerEventBus() {
        createEventBus(new BaseActivity.OnEventBusListener() {
            @Override
            public void onMessageEvent(EditEvent event) {
                // Type 2 stops the loop. Type 3 removes any pending run before scheduling one 5
                // seconds later for non-VIP users, so only one chain is ever queued.
                if (event.getType() == 2) {
                    if (handler != null)//停止循环通知
                        handler.removeCallbacks(refreshRunnable);
                } else if (event.getType() == 3) {
                    if (handler != null) {//重新开始循环通知
                        handler.removeCallbacks(refreshRunnable);
                        if (!MessageUtil.isVip()) {
                            handler.postDelayed(refreshRunnable, 5000);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) { //停止循环通知
            // Removes the pending run so the loop does not continue after the screen is destroyed.
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听返回键
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, getResources().getString(R.string.press_exit_again), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request from TabTwoFragment is handled. An empty result array, as on a
        // cancelled request, shows nothing.
        if (requestCode == TabTwoFragment.requestCode) {

            if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A dot is shown when the remote PrivacyPolicy tag differs from the saved one; this is
        // skipped while the update icon occupies that spot.
        if (!App.updateAvailable) {
            String strTag = BFYConfig.getOtherParamsForKey("PrivacyPolicy", "");
            String saveTag = PreferenceUtil.getString("PrivacyPolicy", "");
            viewTag.setVisibility(strTag.equals(saveTag) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_main_home, R.id.rl_main_two, R.id.rl_main_three, R.id.rl_main_setting})
    public void onViewClicked(View view) {
        // switchTab already stores the new index, so the assignments after it repeat the same
        // value.
        switch (view.getId()) {
            case R.id.rl_main_home:
                switchTab(0);
                updateTabIcons(true, false, false, false);
                currentTab = 0;
                break;
            case R.id.rl_main_two:
                switchTab(1);
                updateTabIcons(false, true, false, false);
                currentTab = 1;
                break;
            case R.id.rl_main_three:
                switchTab(2);
                updateTabIcons(false, false, true, false);
                currentTab = 2;
                break;
            case R.id.rl_main_setting:
                switchTab(3);
                updateTabIcons(false, false, false, true);
                currentTab = 3;
                break;
        }
    }

    public final void updateTabIcons(boolean homeSelected, boolean twoSelected, boolean threeSelected, boolean settingSelected) {
        iv_main_home.setImageResource(homeSelected ? R.mipmap.icon_home_s : R.mipmap.icon_home_n);
        iv_tab_two.setImageResource(twoSelected ? R.mipmap.icon_tab_two_s : R.mipmap.icon_tab_two_n);
        // The third tab is tinted with a colour filter instead of swapping drawables.
        iv_tab_three.setColorFilter(ContextCompat.getColor(this, threeSelected ? R.color.color_042819 : R.color.color_b3beba));
        iv_setting.setImageResource(settingSelected ? R.mipmap.icon_setting_s : R.mipmap.icon_setting_n);
    }

    /*
     * 数据源
     * */
    public ArrayList<Fragment> createFragmentList() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(tabTwoFragment);
        fragments.add(tabThreeFragment);
        fragments.add(settingFragment);
        return fragments;
    }

    /**
     * Hides the old fragment and shows the target, adding it on its first visit, in one
     * transaction; commitAllowingStateLoss lets it run even after state was saved. The parameter
     * shadows the field, so this.currentTab still holds the old index: going from 0 to 2 the first
     * time hides home and adds tabThreeFragment.
     */
    public final void switchTab(int currentTab) {
        //显示隐藏tab
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment targetFragment = fragments.get(currentTab);
        if (targetFragment.isAdded()) {
            ft.hide(fragments.get(this.currentTab)).show(targetFragment);
        } else {
            ft.hide(fragments.get(this.currentTab)).add(R.id.tb, targetFragment);
        }
        ft.commitAllowingStateLoss();
        this.currentTab = currentTab;
    }


    /**
     * 打开通知中的链接
     */
    public final void openUrl(String url) {
        // Does nothing while finishing or for an empty URL; otherwise the URL is saved under
        // "myUrl" before UrlActivity starts.
        if (isFinishing()) {
            return;
        }

        if (!url.equals("")) {
            PreferenceUtil.put("myUrl", url);
            startActivity(new Intent(this, UrlActivity.class));
        }
    }
}
