/*
 * Builds a four-page pager of MakeDrawFragment previews from a HomeDrawData passed in the intent,
 * and saves all four rendered pages to the gallery. initView reads the intent extras, shows a
 * loading dialog and calls setupPager, which creates one fragment per item and sends page changes
 * to loadPreview. loadPreview picks a drawable from the key that getEffectKey returns and the page
 * number. Tapping save asks for storage permission first. saveImages then gathers each fragment's
 * save view and passes the views to ViewImageSaver, and the activity finishes once the save
 * completes.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HomeDrawData;
import com.vr9.cv62.tvl.fragment.MakeDrawFragment;

import photo.editor.app.core.PreviewImageTarget;
import photo.editor.adapter.FragmentTabAdapter;
import app.image.PermissionHelper;
import app.image.SplashAdHelper;
import photo.editor.app.core.image.ViewImageSaver;
import app.image.MessageUtil;
import photo.editor.app.core.image.LoadingDialogUtil;

import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MakeDrawActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.cl_save)
    public ConstraintLayout cl_save;
    @BindView(R.id.iv_bottom)
    public ImageView iv_bottom;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    public MakeDrawFragment firstFragment;
    public MakeDrawFragment secondFragment;
    public MakeDrawFragment thirdFragment;
    public MakeDrawFragment fourthFragment;
    public FragmentManager fragmentManager;
    public FragmentTabAdapter pagerAdapter;
    public final String[] permissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            , android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public String imagePath = "";
    public HomeDrawData drawData;
    public String effectName = "";
    /**
     * Filled once by setupPager in page order; the pager adapter takes its pages from this list.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public StringBuilder builder = new StringBuilder();
    @BindView(R.id.tv_img_num)
    public TextView tv_img_num;
    /**
     * Reused by saveImages and cleared on each save, so repeated saves don't append duplicate
     * views.
     */
    public final List<View> views = new ArrayList<>();
    @Override
    public void initView(Bundle savedInstanceState) {
        // Without an intent there is no draw data to show, so the activity closes at once.
        if (getIntent() == null){
            finish();
            return;
        }
        checkNetwork();
        setStatusHeight(iv_screen);
        addScaleTouch(cl_save);
        // setupPager and getEffectKey both read drawData, so the caller must supply the
        // homeDrawData extra.
        drawData = (HomeDrawData) getIntent().getSerializableExtra("homeDrawData");
        effectName = drawData.getName();
        imagePath = getIntent().getStringExtra("path");
        // When saving is unlocked, all four compound drawables are cleared, which removes the
        // icons from the save label.
        if (MessageUtil.isSaveUnlocked()) {
            tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        LoadingDialogUtil.show(this, "正在制作中...");
        setupPager();
    }

    public final void setupPager() {
        // Exactly four items are required, one per page; any other count leaves the pager without
        // an adapter.
        if (drawData.getItem().size() != 4) return;
        // A user-picked image replaces the preview of all four items; with a null or empty path
        // each item keeps its own preview URL.
        if (imagePath != null && !imagePath.equals("")) {
            drawData.getItem().get(0).setPreviewUrl(imagePath);
            drawData.getItem().get(1).setPreviewUrl(imagePath);
            drawData.getItem().get(2).setPreviewUrl(imagePath);
            drawData.getItem().get(3).setPreviewUrl(imagePath);
        }
        // One timestamp is taken and passed to every fragment, so all four receive the same
        // createMillis.
        long millis = System.currentTimeMillis();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("index", 0);
        bundle1.putLong("createMillis", millis);
        bundle1.putString("type", effectName);
        bundle1.putSerializable("drawItem", drawData.getItem().get(0));
        firstFragment = new MakeDrawFragment();
        firstFragment.setArguments(bundle1);


        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 1);
        bundle2.putLong("createMillis", millis);
        bundle2.putString("type", effectName);
        bundle2.putSerializable("drawItem", drawData.getItem().get(1));
        secondFragment = new MakeDrawFragment();
        secondFragment.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("index", 2);
        bundle3.putLong("createMillis", millis);
        bundle3.putString("type", effectName);
        bundle3.putSerializable("drawItem", drawData.getItem().get(2));
        thirdFragment = new MakeDrawFragment();
        thirdFragment.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putInt("index", 3);
        bundle4.putLong("createMillis", millis);
        bundle4.putString("type", effectName);
        bundle4.putSerializable("drawItem", drawData.getItem().get(3));
        fourthFragment = new MakeDrawFragment();
        fourthFragment.setArguments(bundle4);


        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new FragmentTabAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps every page of the four created and attached, so saveImages can ask
        // each fragment for its view even if the user never swiped to that page.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                if (tv_img_num ==null)return;
                // Position is zero-based, so the third page (position 2) shows "3/4"; the total is
                // fixed at 4.
                tv_img_num.setText((position+1) + "/" + 4);
                loadPreview(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected does not fire for the page shown at start, so the first preview is loaded
        // explicitly.
        loadPreview(0);
    }

    /**
     * Builds the drawable name from the effect key and the 1-based page number: a draw named "夏天"
     * with index 2 gives "preview_summer_3". getIdentifier returns 0 when no drawable has that
     * name.
     */
    public final void loadPreview(int index) {
        // The lookup runs 100 ms later on a Handler bound to the calling thread's looper, and it
        // is skipped if the activity is finishing by then.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            String resName = "preview_" + getEffectKey() + "_" + (index + 1);
            int resId = getResources().getIdentifier(resName, "drawable", getApplicationInfo().packageName);
            Glide.with(this).load(resId)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .transform(new BlurTransformation(20, 3))
                    .into(new PreviewImageTarget(this));
        }, 100);
    }


    /**
     * Requires setupPager to have created all four fragments; the order added here is the order
     * passed to ViewImageSaver.
     */
    public final void saveImages() {
        views.clear();
        views.add(firstFragment.getPhotoView());
        views.add(secondFragment.getPhotoView());
        views.add(thirdFragment.getPhotoView());
        views.add(fourthFragment.getPhotoView());
        LoadingDialogUtil.show(this, "图片保存中...");
        try {
            // The catch below only covers exceptions thrown while the save is being started;
            // completion comes through onSaved, which moves to the UI thread before showing the
            // toast and finishing.
            new ViewImageSaver(this, MessageUtil.getSaveDirectory()).save(views, new ViewImageSaver.OnSaveListener() {
                @Override
                public void onSaved() {
                    if (isFinishing()) return;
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
            e.printStackTrace();
            if (isFinishing()) return;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogUtil.dismiss();
                    ToastUtils.showShort("图片保存失败");
                }
            });
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_make_draw;
    }

    @OnClick({R.id.cl_save, R.id.iv_back})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        int id = view.getId();
        if (id == R.id.cl_save) {
            // Saving starts only from the permission callback, with request code 1001 and tag
            // "storage1"; if permission is denied, a toast tells the user to enable storage access
            // in settings.
            PermissionHelper.requestPermissions(this, "storage1", 1001, "存储权限：用于保存图片到系统相册", permissions, new PermissionHelper.OnPermissionResultListener() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        saveImages();
                    } else {
                        ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                    }
                }
            });
        } else if (id == R.id.iv_back) {
            finish();
        }
    }


    // Maps the effect name to the key used in the preview drawable names.
    public final String getEffectKey() {
        // Names not listed fall back to "sunset", as "日落" does; a null name throws
        // NullPointerException, because a switch on a String calls hashCode.
        String key = "sunset";
        switch (drawData.getName()) {
            case "日落": key = "sunset"; break;
            case "旧时光2": key = "old_time_two"; break;
            case "千禧辣妹": key = "y2k"; break;
            case "90年代": key = "oh_90"; break;
            case "记忆碎片": key = "future"; break;
            case "回到未来": key = "sucker"; break;
            case "霓虹灯": key = "lights"; break;
            case "复古风潮": key = "sike"; break;
            case "元气少女": key = "new_look"; break;
            case "今日穿搭": key = "today"; break;
            case "OOTD": key = "ootd"; break;
            case "我开动啦": key = "happy"; break;
            case "欢乐时光": key = "nice_day"; break;
            case "冰淇淋": key = "ice_cream"; break;
            case "夏天": key = "summer"; break;
        }
        return key;
    }

    public final void checkNetwork() {
        // Only warns with a toast; the activity goes on loading without a connection.
        if (!SplashAdHelper.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络未连接，请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }
}
