/*
 * Builds the home screen: a three-page banner whose pages launch photo workflows, a fading
 * toolbar, and eight template tabs kept in sync with a ViewPager2. finishCreateView wires
 * everything in order, and initTabs must run before initViewPager because the pager's page
 * callback calls indicatorHelper, which initTabs creates. Tab clicks and page swipes both write
 * the shared static selectedTab and call indicatorHelper.handlePageSelected(position, true), so
 * whichever side moves, the other follows. Banner taps check storage and camera permission and ask
 * PermissionHelper; on success they open a SplicePicker, whose result may go to
 * PuzzleActivity or CutPicActivity.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.to.aboomy.pager2banner.Banner;
import com.vr9.cv62.tvl.CutPicActivity;
import com.vr9.cv62.tvl.PuzzleActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.TemPuzzleEditActivity;
import com.vr9.cv62.tvl.aiface.SkyActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HomeBannerBean;
import com.vr9.cv62.tvl.view.TabCommonPagerTitleView;

import com.blankj.utilcode.util.SizeUtils;
import photo.editor.adapter.BannerAdapter;
import photo.editor.adapter.HomePageAdapter;
import app.photo.editor.core.splice.picker.SplicePicker;
import app.image.MessageUtil;
import app.image.PermissionHelper;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @BindView(R.id.banner)
    public Banner banner;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.iv_point_1)
    public ImageView iv_point_1;
    @BindView(R.id.iv_point_2)
    public ImageView iv_point_2;
    @BindView(R.id.iv_point_3)
    public ImageView iv_point_3;
    @BindView(R.id.iv_point_4)
    public ImageView iv_point_4;
    @BindView(R.id.tab)
    public MagicIndicator tab;
    @BindView(R.id.vp2)
    public ViewPager2 vp2;

    /**
     * One title per tab, eight in all. Its length sets the tab count in initTabs, and titleGroups
     * must hold one group per tab in the same order, because the pager position becomes
     * selectedTab and then indexes titleGroups.
     */
    public static String[] tabTitles = {"精选", "简约", "绿色", "婚礼", "少女", "胶片", "相纸", "蒸汽"};

    /**
     * These are the titles for tab 0. A template click on that tab sends titleSetA[index], so the
     * index from HomePageAdapter's click callback must stay below this array's 10 entries.
     */
    public static String[] titleSetA = {"惊艳时光", "余生有你", "一路风景", "铺平往事", "无声黑白",
            "清浅时光", "细水长流", "倾城时光", "纸短情长", "花花世界"};
    public static String[] titleSetB = {"盛夏光年", "时光旅人", "一路风景", "浮生半日", "随遇而安", "遇见时光",
            "生如夏花", "清浅时光", "岁月静好", "明天你好", "无声黑白", "静享时光", "赏味之旅", "且歌且行", "漫步街区"};
    public static String[] titleSetC = {"指尖盛夏", "微凉晨光", "细水长流", "流金岁月", "不负时光", "旧时记忆", "庸常浮生",
            "一期一会", "浮世尘烟", "爱与执着"};
    public static String[] titleSetD = {"余生有你", "天长地久", "永浴爱河", "天赐良缘"};
    public static String[] titleSetE = {"邮风少女", "青梅流年", "倾城时光", "清风徐来"};
    public static String[] titleSetF = {"记忆锚点", "定格瞬间", "铺平往事", "华灯初上"};
    public static String[] titleSetG = {"惊艳时光", "温柔岁月", "等风等你", "纸短情长"};
    public static String[] titleSetH = {"春暖花开", "风随心向", "花花世界", "青春潮流"};

    /**
     * Indexed as titleGroups[selectedTab][index] in initViewPager. For example, tab 3 with item 2
     * yields titleSetD[2]. The groups differ in length (10, 15, 10, then 4 each), so the valid
     * item range depends on the tab.
     */
    public static String[][] titleGroups =
            {titleSetA, titleSetB, titleSetC, titleSetD, titleSetE, titleSetF, titleSetG, titleSetH};

    public static String[] styleKeysA = {"jp_jysg", "jp_ysyn", "jp_ylfj", "jp_ppws", "jp_wshb",
            "jp_qqsg", "jp_xscl", "jp_qcsg", "jp_zdqc", "jp_hhsj"};
    public static String[] styleKeysB = {"jp_sxgn", "jp_sglr", "jp_ylfj", "jp_fsbr", "jp_syea", "jp_yjsg", "jp_srxh",
            "jp_qqsg", "jp_syjh", "jp_mtnh", "jp_wshb", "jp_jxsg", "jp_swzl", "jp_qxqg", "jp_mbjq"};
    public static String[] styleKeysC = {"jp_zjsx", "jp_wlcg", "jp_xscl", "jp_ljsy", "jp_bfsg",
            "jp_jsjy", "jp_ycfs", "jp_yqyh", "jp_fsyc", "jp_ayzz"};
    public static String[] styleKeysD = {"jp_ysyn", "jp_tcdj", "jp_yyah", "jp_tcly"};
    public static String[] styleKeysE = {"jp_yfsn", "jp_qmln", "jp_qcsg", "jp_qfxl"};
    public static String[] styleKeysF = {"jp_jymd", "jp_dgsj", "jp_ppws", "jp_hdcs"};
    public static String[] styleKeysG = {"jp_jysg", "jp_wrsy", "jp_dfdn", "jp_zdqc"};
    public static String[] styleKeysH = {"jp_cnhk", "jp_fsxx", "jp_hhsj", "jp_qccl"};

    /**
     * Each styleKeys array has the same length as the titleSet at the same position (10, 15, 10,
     * 4, 4, 4, 4, 4), so an index valid for a group in titleGroups is valid at the same place
     * here.
     */
    public static String[][] styleKeyGroups =
            {styleKeysA, styleKeysB, styleKeysC, styleKeysD, styleKeysE, styleKeysF, styleKeysG, styleKeysH};

    public HomePageAdapter pagerAdapter;
    /**
     * Static, so it is shared by every HomeFragment instance. The pager callback and tab clicks
     * write it, and template clicks read it to pick their title group.
     */
    public static int selectedTab = 0;

    public static int getSelectedTab() {
        return selectedTab;
    }

    /**
     * Returns i unchanged and does no range check; the value later indexes titleGroups, so it must
     * lie in 0 to 7.
     */
    public static int setSelectedTab(int i) {
        selectedTab = i;
        return i;
    }

    /**
     * Created in initTabs around the tab indicator; it receives (position, true) on every page
     * change and every tab click.
     */
    public FragmentContainerHelper indicatorHelper;

    /**
     * The three banner entries map by position to the three cases in the click callback below.
     * Position 0 opens a multi-image picker for PuzzleActivity, 1 opens SplicePicker, and 2 opens
     * a single-image picker for CutPicActivity. A fourth entry would need a matching case, or its
     * taps would do nothing.
     */
    public final void initBanner() {
        ArrayList<HomeBannerBean> list = new ArrayList<>();
        list.add(new HomeBannerBean(R.mipmap.ic_banner_poster_1, R.mipmap.ic_banner_text_1));
        list.add(new HomeBannerBean(R.mipmap.ic_banner_poster_2, R.mipmap.ic_banner_text_2));
        list.add(new HomeBannerBean(R.mipmap.ic_banner_poster_3, R.mipmap.ic_banner_text_3));
        list.add(new HomeBannerBean(R.mipmap.ic_banner_poster_4, R.mipmap.ic_banner_text_4));
        BannerAdapter bannerAdapter = new BannerAdapter(requireContext(), list, position -> {
            // Returns early when isFastClick reports a rapid repeat, so no permission flow starts.
            if (isFastClick()) {
                return;
            }
            switch (position) {
                case 0:
                    String[] permissionList = null;
                    String permissionMsg = null;
                    String permissionTag = null;
                    // Chooses what to request from the current grant state. If storage is granted
                    // but camera is missing, only camera is requested; if storage is missing,
                    // storage plus camera or storage alone is requested, depending on camera. The
                    // chosen tag and message go to PermissionHelper with request code 1024.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissionList = new String[]{Manifest.permission.CAMERA};
                            permissionTag = "home_camera";
                            permissionMsg = "相机权限：用于拍摄照片。";
                        } else {
                            // Everything is already granted here, yet all three permissions are
                            // still handed to PermissionHelper.
                            permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            permissionTag = "";
                            permissionMsg = "";
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            permissionTag = "home_storage_camera";
                            permissionMsg = "存储权限：用于获取相册和保存功能。\n相机权限：用于拍摄照片。";
                        } else {
                            permissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                            permissionTag = "home_storage";
                            permissionMsg = "存储权限：用于获取相册和保存功能。";
                        }
                    }

                    // The callback's granted flag decides between opening the picker and showing a
                    // toast that points to the system permission settings.
                    PermissionHelper.requestPermissions(requireContext(), permissionTag, 1024, permissionMsg, permissionList, granted -> {
                        if (granted) {
                            // The picker is set to at most 9, 4 per row, at least 1 and type 2, then
                            // the result callback, and start(0) is called last; case 2 differs only
                            // in at most 1 and type 1.
                            SplicePicker imagePicker = SplicePicker.with(this);
                            imagePicker.setMaxCount(9);
                            imagePicker.setRowCount(4);
                            imagePicker.setMinCount(1);
                            imagePicker.setType(2);
                            imagePicker.setCallback(result -> {
                                for (String s : result) {
                                    Log.i("hyh", "initBanner: " + s);
                                }
                                // Returns before launching when isFastClick reports a repeat, so
                                // two quick results start PuzzleActivity only once.
                                if (isFastClick()) {
                                    return;
                                }
                                // The count of chosen paths is stored in the static
                                // PuzzleActivity.lastPuzzleIndex before the Intent is sent; for
                                // example, three paths set it to 3. The paths themselves travel as
                                // the FILE_PATH string list.
                                PuzzleActivity.lastPuzzleIndex = result.size();
                                Intent intent = new Intent(requireContext(), PuzzleActivity.class);
                                intent.putStringArrayListExtra("FILE_PATH", result);
                                startActivity(intent);
                            });
                            imagePicker.start(0);
                        } else {
                            ToastUtils.showShort("请到设置-应用-权限管理中开启存储和相机权限");
                        }

                    });
                    break;

                case 1:

                    // Asks only for storage, with request code 1025, whatever the camera state;
                    // this flow never involves the camera permission.
                    PermissionHelper.requestPermissions(requireContext(), "line_splicing_storage", 1025, "存储权限：用于获取相册和保存功能。", new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, granted -> {
                        if (granted) {
                            // Unlike cases 0 and 2, no result callback is attached here, and
                            // SplicePicker is given getActivity() rather than the fragment.
                            SplicePicker imagePicker = SplicePicker.with(getActivity());
                            imagePicker.setType(1);
                            imagePicker.setMaxCount(30);
                            imagePicker.setMinCount(2);
                            imagePicker.start(0);
                        } else {
                            ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                        }
                    });
                    break;

                case 2:
                    String[] permissionList2 = null;
                    String permissionMsg2 = null;
                    String permissionTag2 = null;
                    // Uses the same grant-state logic as case 0, but with "home_cut_" tags and
                    // request code 1026.
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissionList2 = new String[]{Manifest.permission.CAMERA};
                            permissionTag2 = "home_cut_camera";
                            permissionMsg2 = "相机权限：用于拍摄照片。";
                        } else {
                            permissionList2 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            permissionTag2 = "";
                            permissionMsg2 = "";
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            permissionList2 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            permissionTag2 = "home_cut_storage_camera";
                            permissionMsg2 = "存储权限：用于获取相册和保存功能。\n相机权限：用于拍摄照片。";
                        } else {
                            permissionList2 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                            permissionTag2 = "home_cut_storage";
                            permissionMsg2 = "存储权限：用于获取相册和保存功能。";
                        }
                    }
                    PermissionHelper.requestPermissions(requireContext(), permissionTag2, 1026, permissionMsg2, permissionList2, granted -> {
                        if (granted) {
                            SplicePicker imagePicker = SplicePicker.with(this);
                            imagePicker.setMaxCount(1);
                            imagePicker.setRowCount(4);
                            imagePicker.setMinCount(1);
                            imagePicker.setType(1);
                            // Only result.get(0) is forwarded, as a single FILE_PATH string rather
                            // than a list. There is no second isFastClick check, and
                            // lastPuzzleIndex is left untouched.
                            imagePicker.setCallback(result -> {
                                Intent intent = new Intent(requireContext(), CutPicActivity.class);
                                intent.putExtra("FILE_PATH", result.get(0));
                                startActivity(intent);
                            });
                            imagePicker.start(0);
                        } else {
                            // On denial, a message appears only when BFYConfig.getTenseCity()
                            // returns true; otherwise the denial is silent, unlike cases 0 and 1,
                            // which always toast.
                            if (BFYConfig.getTenseCity())
                                MessageUtil.showMessage(requireContext(), "请到设置-应用-权限管理中开启存储和相机权限");
                        }

                    });
                    break;

                case 3:
                    // Sky replacement: one photo, then SkyActivity.start prepares the service's first sky.
                    PermissionHelper.requestPermissions(requireContext(), "home_sky_storage", 1027, "存储权限：用于获取相册和保存功能。", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, granted -> {
                        if (granted) {
                            SplicePicker imagePicker = SplicePicker.with(this);
                            imagePicker.setMaxCount(1);
                            imagePicker.setRowCount(4);
                            imagePicker.setMinCount(1);
                            imagePicker.setType(1);
                            imagePicker.setCallback(result -> SkyActivity.start(requireActivity(), result.get(0)));
                            imagePicker.start(0);
                        } else {
                            ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                        }
                    });
                    break;

            }

        });

        banner.setPageMargin(SizeUtils.dp2px(0.0F), SizeUtils.dp2px(50.0F));
        banner.setAutoTurningTime(4000L);
        banner.setAutoPlay(true);
        banner.addPageTransformer(new CompositePageTransformer());
        banner.setAdapter(bannerAdapter);
        // Checks exactly one of the four dots for positions 0 to 3; for example, position 1
        // checks iv_point_2 and unchecks the others.
        banner.setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                iv_point_1.setImageResource(position == 0 ? R.drawable.shape_home_indicator_checked : R.drawable.shape_home_indicator_unchecked);
                iv_point_2.setImageResource(position == 1 ? R.drawable.shape_home_indicator_checked : R.drawable.shape_home_indicator_unchecked);
                iv_point_3.setImageResource(position == 2 ? R.drawable.shape_home_indicator_checked : R.drawable.shape_home_indicator_unchecked);
                iv_point_4.setImageResource(position == 3 ? R.drawable.shape_home_indicator_checked : R.drawable.shape_home_indicator_unchecked);
            }
        });
    }

    /**
     * Makes the toolbar appear gradually as the app bar collapses.
     */
    public final void initAppBarListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded down to minus the total scroll range
                // when collapsed, so alpha goes from 0 to 1. For example, a range of 300 and an
                // offset of -150 give 0.5.
                float alpha = Math.abs(verticalOffset * 1.0F) / appBarLayout.getTotalScrollRange();
                toolbar.setAlpha(alpha);
            }
        });
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        setStatusHeight(toolbar);
        initAppBarListener();
        initBanner();
        initTabs();
        initViewPager();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart and is paired with banner.stopTurning() in onStop, so the two calls follow
        // the fragment's started period rather than its view lifetime.
        banner.startTurning();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopTurning();
    }

    public final void initViewPager() {
        // The click index is combined with the current selectedTab, not with the page that raised
        // it, so selectedTab must already match the visible page. For example, selectedTab 1 and
        // index 14 send titleSetB[14] as "title".
        pagerAdapter = new HomePageAdapter(requireContext(), index -> {
            if (isFastClick()) return;
            Intent intent = new Intent(requireActivity(), TemPuzzleEditActivity.class);
            intent.putExtra("title", titleGroups[selectedTab][index]);
            startActivity(intent);
        });
        vp2.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so with eight tabs most
        // pages stay created while swiping.
        vp2.setOffscreenPageLimit(4);
        vp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // A swipe records the page as the selected tab and moves the indicator; a tab
                // click reaches this callback again through setCurrentItem, which rewrites the
                // same value.
                setSelectedTab(position);
                indicatorHelper.handlePageSelected(position, true);
            }
        });
    }

    public final void initTabs() {
        indicatorHelper = new FragmentContainerHelper(tab);
        CommonNavigator commonNavigator =
                new CommonNavigator(requireContext());
        // The tab count comes from tabTitles.length, so adding a title adds a tab and needs a
        // matching entry in titleGroups.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returns null, so the navigator gets no indicator.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TabCommonPagerTitleView simplePagerTitleView = new TabCommonPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_40));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                simplePagerTitleView.setText(tabTitles[index]);
                // The icon bitmap is decoded from resources again for every tab view created.
                simplePagerTitleView.setIconBit(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_tem_puzzle_tab));
                simplePagerTitleView.setOnClickListener(v -> {
                    // Clicking the tab already selected, or clicking too fast, does nothing.
                    // Otherwise the selected tab, the indicator and the pager are updated in that
                    // order, and the smooth scroll then fires onPageSelected with the same index.
                    if (getSelectedTab() == index) return;
                    if (isFastClick()) return;
                    setSelectedTab(index);
                    indicatorHelper.handlePageSelected(index, true);
                    vp2.setCurrentItem(index, true);
                });
                return simplePagerTitleView;
            }
        });
        tab.setNavigator(commonNavigator);
    }
}
