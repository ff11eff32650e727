/*
 * Previews a saved history entry as four pages in a ViewPager and lets the user save those four
 * images to the gallery. initView reads the effectName and paths extras, splits paths on commas,
 * and calls setupViewPager. setupViewPager builds one HistoryFragment per path and keeps a page
 * counter up to date. Each page selection calls loadPreviewImage, which picks a drawable named
 * from getEffectKey and the page number. Saving goes through PermissionHelper first, and only then
 * does saveImages read the views of the four fragments built in setupViewPager.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.HistoryFragment;

import photo.editor.app.core.PreviewImageTarget;
import photo.editor.adapter.FragmentTabAdapter;
import photo.editor.app.core.image.LoadingDialogUtil;
import app.image.MessageUtil;
import app.image.PermissionHelper;
import photo.editor.app.core.image.ViewImageSaver;

import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 历史预览记录页面
 */
@SuppressLint("NonConstantResourceId")
public class HistoryPreviewActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.cl_save)
    public ConstraintLayout cl_save;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.tv_img_num)
    public TextView tv_img_num;
    @BindView(R.id.iv_bottom)
    public ImageView iv_bottom;

    /**
     * Set from the intent in initView; getEffectKey switches on it to build preview resource
     * names.
     */
    public String effectName = "";
    public String pathsText = "";

    /**
     * Stays null when no paths extra was sent.
     */
    public List<String> imagePaths;
    /**
     * Kept as fields because saveImages later reads each fragment's image view.
     */
    public HistoryFragment firstFragment, secondFragment, thirdFragment, fourthFragment;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_history_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() == null) {
            finish();
            return;
        }
        setStatusHeight(iv_screen);
        addScaleTouch(cl_save);

        effectName = getIntent().getStringExtra("effectName");
        // Any name containing 旧时光, such as 旧时光1 or 旧时光2, shows the shared title 旧时光, while
        // getEffectKey still tells the two apart.
        if (effectName != null && effectName.contains("旧时光")) {
            tv_title.setText("旧时光");
        } else {
            tv_title.setText(effectName);
        }

        pathsText = getIntent().getStringExtra("paths");

        if (pathsText != null) {
            // For example, "a.jpg,b.jpg,c.jpg,d.jpg" gives four paths, one per page.
            String[] parts = pathsText.split(",");
            imagePaths = new ArrayList<>(Arrays.asList(parts));
        }

        // When isSaveUnlocked() is true, the save label keeps its text but loses all of its
        // compound drawables.
        if (MessageUtil.isSaveUnlocked()) {
            tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        setupViewPager();
    }

    @OnClick({R.id.iv_back, R.id.cl_save})
    public void onViewClicked(View v) {
        if (isFastClick()) return;
        if (v.getId() == R.id.iv_back) {
            HistoryPreviewActivity.this.finish();
        } else if (v.getId() == R.id.cl_save) {
            // saveImages runs only from this callback, and only when every entry in permissions
            // was granted; otherwise a toast sends the user to the system settings.
            PermissionHelper.requestPermissions(this, "storage1", 1001, "存储权限：用于保存图片到系统相册", permissions, new PermissionHelper.OnPermissionResultListener() {
                @Override
                public void onResult(boolean allGranted) {
                    if (allGranted) {
                        saveImages();
                    } else {
                        ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                    }
                }
            });
        }
    }

    public final void setupViewPager() {
        // Returns without building pages when no paths extra arrived. Otherwise at least four
        // paths are needed, because indices 0 to 3 are read directly; any path after the fourth is
        // not shown.
        if (imagePaths == null) {
            return;
        }

        // 创建4个fragment，加载对应的图片path
        firstFragment = new HistoryFragment(imagePaths.get(0));
        secondFragment = new HistoryFragment(imagePaths.get(1));
        thirdFragment = new HistoryFragment(imagePaths.get(2));
        fourthFragment = new HistoryFragment(imagePaths.get(3));

        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTabAdapter adapter = new FragmentTabAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(adapter);
        // A limit of 4 keeps the fragments of all four pages retained while swiping, so none of
        // them is torn down between selections.
        mViewPager.setOffscreenPageLimit(4);

        // 设置 ViewPager 的子页面
        mViewPager.setCurrentItem(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                if (tv_img_num == null) return;
                // Positions are zero-based, so selecting the third page (position 2) shows "3/4".
                tv_img_num.setText((position + 1) + "/4");
                // 加载预览效果图
                loadPreviewImage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener was attached after setCurrentItem(0), so the first page's preview is
        // requested here directly.
        loadPreviewImage(0);
    }

    /** 加载预览效果图 */
    public final void loadPreviewImage(int position) {
        // The lookup is posted 100 ms later on a new Handler and is skipped if the activity has
        // started finishing by then.
        new android.os.Handler().postDelayed(() -> {
            if (!isFinishing()) {
                int index = position + 1;
                // For effect 旧时光1 at position 1 this builds preview_old_time_one_2, looked up as a
                // drawable in the app's own package. getIdentifier returns 0 when no such drawable
                // exists.
                String resName = "preview_" + getEffectKey() + "_" + index;
                int resId = getResources().getIdentifier(resName, "drawable", getApplicationInfo().packageName);

                Glide.with(this)
                        .load(resId)
                        .skipMemoryCache(true)
                        .centerCrop()
                        .transform(new BlurTransformation(20, 3))
                        .into(new PreviewImageTarget(this));
            }
        }, 100);
    }

     /** 获取效果标识 */
    public final String getEffectKey() {
        // Maps each effect name to the key used in preview drawable names; any name not listed
        // falls back to french.
        switch (effectName) {
            case "法式风情":
                return "french";
            case "梦回童年":
                return "childhood";
            case "简约拼图":
                return "life_style";
            case "ins风":
                return "simplicity";
            case "美式":
                return "purple";
            case "简约":
                return "diary";
            case "绿色":
                return "green";
            case "旧时光1":
                return "old_time_one";
            case "拍立得":
                return "polaroid";
            case "少女的梦":
                return "oh_wow";
            case "胶片":
                return "film";
            case "日落":
                return "sunset";
            case "相纸":
                return "leica";
            case "旧时光2":
                return "old_time_two";
            case "千禧辣妹":
                return "y2k";
            case "90年代":
                return "oh_90";
            case "复古风潮":
                return "sike";
            case "回到未来":
                return "sucker";
            case "记忆碎片":
                return "future";
            case "霓虹灯":
                return "lights";
            case "元气少女":
                return "new_look";
            case "今日穿搭":
                return "today";
            case "我开动啦":
                return "happy";
            case "欢乐时光":
                return "nice_day";
            case "冰淇淋":
                return "ice_cream";
            case "夏天":
                return "summer";
            case "OOTD":
                return "ootd";
            default:
                return "french";
        }
    }

    /** 保存图片到相册 */
    public final void saveImages() {
        // The four image views are collected from the fragments in page order.
        List<View> views = new ArrayList<>();
        views.add(firstFragment.getIvItem());
        views.add(secondFragment.getIvItem());
        views.add(thirdFragment.getIvItem());
        views.add(fourthFragment.getIvItem());

        // The dialog is shown before saving starts, and the catch block dismisses it on failure.
        LoadingDialogUtil.show(this, "图片保存中...");
        try {
            ViewImageSaver saveManager = new ViewImageSaver(this, MessageUtil.getSaveDirectory());

            saveManager.save(views, new ViewImageSaver.OnSaveListener() {
                @Override
                public void onSaved() {
                    // Nothing is shown once the activity is finishing. runOnUiThread moves the
                    // toast and finish onto the main thread, whichever thread reports completion.
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("已保存到相册");
                            finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while creating the saver or calling save reach here.
            // Unless the activity is finishing, the dialog is dismissed and a failure toast is
            // shown.
            e.printStackTrace();
            if (isFinishing()) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogUtil.dismiss();
                    ToastUtils.showShort("图片保存失败");
                }
            });
        }
    }

    /**
     * Storage write and read permissions, requested together when the save area is tapped.
     */
    public final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

}
