/*
 * Builds a four-page pager of MakeMbFragment pages from a HomeMbData template and a user image
 * path, both passed in the intent, and saves the four rendered pages. Control runs as in
 * MakeDrawActivity: initView reads the extras and calls setupPager, and page changes call
 * loadPreview with a key from getEffectKey. The save button asks for storage permission before
 * saveImages passes each fragment's view to ViewImageSaver. Unlike the draw screen, each fragment
 * gets the template name for its slot and the user path as separate arguments.
 */
package com.vr9.cv62.tvl;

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
import com.vr9.cv62.tvl.bean.HomeMbData;
import com.vr9.cv62.tvl.fragment.MakeMbFragment;

import photo.editor.app.core.PreviewImageTarget;
import photo.editor.adapter.FragmentTabAdapter;
import app.image.PermissionHelper;
import photo.editor.app.core.image.ViewImageSaver;
import app.image.MessageUtil;
import photo.editor.app.core.image.LoadingDialogUtil;

import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MakeMbActivity extends BaseActivity {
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
    public MakeMbFragment firstFragment;
    public MakeMbFragment secondFragment;
    public MakeMbFragment thirdFragment;
    public MakeMbFragment fourthFragment;
    public FragmentManager fragmentManager;
    public FragmentTabAdapter pagerAdapter;
    public final String[] permissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            , android.Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public String imagePath = "";
    public HomeMbData mbData;
    public String effectName = "";
    /**
     * Filled once by setupPager in page order; the pager adapter takes its pages from this list.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public StringBuilder builder = new StringBuilder();
    @BindView(R.id.tv_img_num)
    public TextView tv_img_num;
    /**
     * Cleared at the start of each save, so tapping save again rebuilds the list and doesn't add
     * duplicates.
     */
    public final List<View> views = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without an intent there is no template to build, so the activity closes.
        if (getIntent() == null) {
            finish();
            return;
        }
        setStatusHeight(iv_screen);
        addScaleTouch(cl_save);
        // setupPager and getEffectKey both read mbData, so the homeMbData extra must be present.
        mbData = (HomeMbData) getIntent().getSerializableExtra("homeMbData");
        effectName = mbData.getName();
        imagePath = getIntent().getStringExtra("path");
        // When saving is unlocked, clearing all four compound drawables removes the icons from the
        // save label.
        if (MessageUtil.isSaveUnlocked()) {
            tv_save.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        LoadingDialogUtil.show(this, "正在制作中...");
        setupPager();
    }

    public final void setupPager() {
        // getContent must hold exactly four names, one per page; any other length leaves the pager
        // without an adapter.
        if (mbData.getContent().length != 4) return;
        // A missing or empty user path also stops setup, because every fragment is handed that
        // path as userPath.
        if (imagePath == null || imagePath.equals("")) return;
        // One timestamp is shared by all four fragments, so they receive the same createMillis.
        long millis = System.currentTimeMillis();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("index", 0);
        bundle1.putLong("createMillis", millis);
        bundle1.putString("type", effectName);
        // Slot i gets content[i] as its name, so the page order follows the order of the
        // template's content array.
        bundle1.putString("name", mbData.getContent()[0]);
        bundle1.putString("userPath", imagePath);
        firstFragment = new MakeMbFragment();
        firstFragment.setArguments(bundle1);


        Bundle bundle2 = new Bundle();
        bundle2.putInt("index", 1);
        bundle2.putLong("createMillis", millis);
        bundle2.putString("type", effectName);
        bundle2.putString("name", mbData.getContent()[1]);
        bundle2.putString("userPath", imagePath);
        secondFragment = new MakeMbFragment();
        secondFragment.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("index", 2);
        bundle3.putLong("createMillis", millis);
        bundle3.putString("type", effectName);
        bundle3.putString("name", mbData.getContent()[2]);
        bundle3.putString("userPath", imagePath);
        thirdFragment = new MakeMbFragment();
        thirdFragment.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putInt("index", 3);
        bundle4.putLong("createMillis", millis);
        bundle4.putString("type", effectName);
        bundle4.putString("name", mbData.getContent()[3]);
        bundle4.putString("userPath", imagePath);
        fourthFragment = new MakeMbFragment();
        fourthFragment.setArguments(bundle4);


        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        fragments.add(fourthFragment);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new FragmentTabAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 4 keeps every fragment created, so saveImages can read all
        // four views without the user visiting each page.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                if (tv_img_num == null) return;
                // Zero-based position: the last page (position 3) shows "4/4".
                tv_img_num.setText((position + 1) + "/" + 4);
                loadPreview(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page shown at start gets no onPageSelected call, so its preview is loaded here.
        loadPreview(0);

    }

    /**
     * Forms the name from the key and the 1-based page: a template "法式风情" with index 0 gives
     * "preview_french_1". getIdentifier returns 0 if no such drawable exists.
     */
    public final void loadPreview(int index) {
        // Delayed 100 ms on the current thread's looper; the activity may have finished in the
        // meantime, so that is checked first.
        new Handler().postDelayed(() -> {
            if (isFinishing()) return;
            String resName = "preview_" + getEffectKey() + "_" + (index + 1);
            int resId = getResources().getIdentifier(resName, "drawable", getApplicationInfo().packageName);
            Glide.with(this).load(resId)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .transform(new BlurTransformation(20, 2))
                    .into(new PreviewImageTarget(this));
        }, 100);
    }

    /**
     * All four fragments must exist, which holds only after setupPager got past both of its early
     * returns.
     */
    public final void saveImages() {
        views.clear();
        views.add(firstFragment.getTemplateView());
        views.add(secondFragment.getTemplateView());
        views.add(thirdFragment.getTemplateView());
        views.add(fourthFragment.getTemplateView());
        LoadingDialogUtil.show(this, "图片保存中...");
        try {
            // Only exceptions thrown while the save starts reach the catch; success comes through
            // onSaved, which moves to the UI thread before the toast and finish.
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
        return R.layout.activity_make_mb;
    }

    @OnClick({R.id.cl_save, R.id.iv_back})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        int id = view.getId();
        if (id == R.id.cl_save) {
            // saveImages runs only once the storage permission is granted; a denial shows a
            // settings hint instead.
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

    // Maps the template name to the key used in the preview drawable names.
    public final String getEffectKey() {
        // Template names not listed fall back to "french", as "法式风情" does; a null name throws
        // NullPointerException when the switch hashes it.
        String key = "french";
        switch (mbData.getName()) {
            case "法式风情": key = "french"; break;
            case "梦回童年": key = "childhood"; break;
            case "简约拼图": key = "life_style"; break;
            case "ins风": key = "simplicity"; break;
            case "美式": key = "purple"; break;
            case "简约": key = "diary"; break;
            case "绿色": key = "green"; break;
            case "旧时光1": key = "old_time_one"; break;
            case "拍立得": key = "polaroid"; break;
            case "少女的梦": key = "oh_wow"; break;
            case "胶片": key = "film"; break;
            case "相纸": key = "leica"; break;
        }
        return key;
    }
}
