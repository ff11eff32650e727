/*
 * Edits a user photo whose sky can be replaced. initView loads the stored picture and the first
 * sky, then sets up three edit panels (crop, filter and sky template) that each resize cl_bottom
 * and scale the preview while open. Each panel's select button commits the edit and each close
 * button discards it, and both return to the base panel. Commits are pushed onto skyDataList,
 * which the back-left and back-right buttons walk as an undo/redo history through currentPos and
 * maxPos. Sky templates that have not been generated yet are requested on a ChangeSkyTask thread;
 * the result comes back through ChangeSkyCallback and ChangeSkyRunnable, which read and write this
 * activity only through its static accessors. Saving captures flRoot on a worker thread and ends
 * in SaveCallback.
 */
package com.vr9.cv62.tvl.aiface;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.Croparea.CropImageView;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.nineoldandroids.view.ViewHelper;

import photo.editor.adapter.BeautyFilterAdapter;
import photo.editor.app.core.adapter.MbAdapter;
import photo.editor.adapter.SizeAdapter;
import photo.editor.app.core.helper.BitmapUpdater;
import photo.editor.app.core.helper.bean.SkyItem;
import app.imaging.Callback;
import app.imaging.ImageSegmenter;
import app.imaging.SignedHttpClient;
import photo.editor.app.core.image.LoadingDialogUtil;
import photo.editor.app.core.utils.ImageStore;
import app.image.MessageUtil;
import app.image.ViewAnimator;
import photo.editor.app.core.view.range.RangeChangeListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

@SuppressLint("NonConstantResourceId")
public class SkyActivity extends BaseActivity {
    private static final String TAG = "SkyActivity";

    /**
     * Made visible at startup while the first sky loads, and while a committed filter is
     * re-encoded on a worker thread, which hides it again on the UI thread. Callbacks also test it
     * for null to tell whether the views are still bound.
     */
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    @BindView(R.id.cl_image)
    public ConstraintLayout cl_image;
    /**
     * The width of cl_black_left and the height of cl_black_top are the left and top offsets of
     * the image area inside flRoot, used when saving and when moving a crop; setBlackBackground
     * recolours all four bands.
     */
    @BindView(R.id.cl_black_top)
    public ConstraintLayout cl_black_top;
    @BindView(R.id.cl_black_left)
    public ConstraintLayout cl_black_left;
    @BindView(R.id.cl_black_right)
    public ConstraintLayout cl_black_right;
    /**
     * Bottom bar whose height is reset on every panel change: dp2px(81.0F) on the base panel,
     * dp2px(149.0F) for crop, and dp2px(188.0F) or dp2px(176.0F) plus offsetY for the filter and
     * template panels.
     */
    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;
    @BindView(R.id.cl_black_bottom)
    public ConstraintLayout cl_black_bottom;
    @BindView(R.id.cl_full)
    public ConstraintLayout cl_full;
    @BindView(R.id.ll_filter_tip)
    public LinearLayout ll_filter_tip;
    @BindView(R.id.rl_size)
    public RecyclerView rl_size;
    @BindView(R.id.rl_beauty_left)
    public RecyclerView rl_beauty_left;
    @BindView(R.id.rl_mb)
    public RecyclerView rl_mb;
    @BindView(R.id.tv_filter_tip)
    public TextView tv_filter_tip;
    @BindView(R.id.tv_filter_num)
    public TextView tv_filter_num;
    @BindView(R.id.seek_bar_filter)
    public RangeSeekBar seek_bar_filter;
    @BindView(R.id.iv_none_bg)
    public ImageView iv_none_bg;
    public SizeAdapter sizeAdapter;
    public BeautyFilterAdapter beautyAdapter;
    public MbAdapter mbAdapter;

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;
    @BindView(R.id.flZone)
    public ConstraintLayout flZone;

    /**
     * Pixel size behind the "width:height" ratio given to cl_image; it starts from originalBitmap,
     * then follows each crop and each history entry.
     */
    public int imageWidth;
    public int imageHeight;
    @BindView(R.id.cl_cut)
    public ConstraintLayout cl_cut;
    @BindView(R.id.cl_beauty)
    public ConstraintLayout cl_beauty;
    @BindView(R.id.cl_mb)
    public ConstraintLayout cl_mb;
    @BindView(R.id.cl_base)
    public ConstraintLayout cl_base;
    @BindView(R.id.cl_top)
    public ConstraintLayout cl_top;
    @BindView(R.id.tv_water)
    public ImageView tv_water;
    @BindView(R.id.tv_beauty)
    public TextView tv_beauty;
    @BindView(R.id.tv_cut)
    public TextView tv_cut;
    @BindView(R.id.tv_mb)
    public TextView tv_mb;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    /**
     * Factor that scaleBackground applies to iv_bg. It is reset to 1 on each panel change and
     * recomputed only when cl_bottom has already been laid out.
     */
    public float zoomScale = 1f;

    public String userSkyPicture;
    public int cropHeight;
    public int cropWidth;
    @BindView(R.id.cropImage)
    public CropImageView cropImage;
    public Bitmap originalBitmap;


    /**
     * Number of sky template slots; replaceUrls and skyImages each hold this many entries, with
     * slot 0 being the first sky.
     */
    public int replaceSlots = 7;
    /**
     * When false, scaleBackground returns without doing anything, so neither the shrink on opening
     * a panel nor the restore on closing it takes place.
     */
    public boolean needScale = true;
    /**
     * Either 0 or negative; it becomes -dp2px(39.0F) in the filter panel or -dp2px(27.0F) in the
     * template panel when isWidthBig stays true after layout.
     */
    public int offsetY = 0;
    /**
     * Index into skyImages of the shown template. It changes only when a slot is displayed
     * successfully, and is persisted under "skyMbSelect" on commit.
     */
    public int mbSelectPos;
    /**
     * 7 s timeout for a sky request; ChangeSkyTask cancels it once a result URL arrives.
     */
    public CountDownTimer replaceTimer;
    /**
     * Divisor applied to the cropped bitmap's size when computing the new ratio; the crop panel
     * sets it to 1 on opening.
     */
    public float cropScale;
    public String firstSkyUrl;
    public String filterName = "";
    public Bitmap filterBitmap;
    public int filterPos;
    /**
     * Encoded form of the current base image; it is what pushSkyHistory stores and what baseBitmap
     * is decoded from when that is null.
     */
    public byte[] currentImageBytes;
    /**
     * Centre of the usable area above the bottom bar. moveImage measures crop offsets from this
     * point.
     */
    public int centerX;
    public int centerY;
    /**
     * True when cl_black_top has a height when a panel opens. A layout pass can clear it again
     * when v_beauty_test turns out to have no width.
     */
    public boolean isWidthBig;
    public static String defaultSkyUrl = "https://images.example/comm/20201202/b723378d-79c7-4264-b369-fd4d31862bda.jpg";
    public String skyUrl1 = "https://images.example/comm/20201202/3ec076d8-2849-4c59-8bfb-1ccc62f0f735.jpg";
    public String skyUrl2 = "https://images.example/comm/20201202/b522e2c9-36f4-40dc-a499-6d8c244f2ba3.jpg";
    public String skyUrl3 = "https://images.example/comm/20201202/3a495956-1bed-4a4f-90b9-1955fd4c87aa.jpg";
    public String skyUrl4 = "https://images.example/comm/20201202/560dcd78-9001-4f3e-a8dd-3ded7fb66bb0.jpg";
    public String skyUrl5 = "https://images.example/comm/20201202/03458ac2-66e6-4dba-9296-d700cf72da54.jpg";
    public String skyUrl6 = "https://images.example/comm/20201202/d4a3138d-46b2-4187-aa9d-00f79dbae038.jpg";
    /**
     * One entry per slot: the generated image URL, or "1" for a slot not yet requested.
     */
    public List<String> replaceUrls = new ArrayList<>();
    /**
     * Size of iv_bg captured by scaleBackground when shrinking, and put back when a panel is
     * closed.
     */
    public int savedBgHeight;
    public int savedBgWidth;
    /**
     * Image that filters and templates are applied to; a commit replaces it with filterBitmap.
     */
    public Bitmap baseBitmap;
    public AnyLayer loadingLayer;
    @BindView(R.id.iv_mb_test)
    public ImageView iv_mb_test;
    @BindView(R.id.v_mb_test)
    public View v_mb_test;
    @BindView(R.id.iv_beauty_test)
    public ImageView iv_beauty_test;
    @BindView(R.id.v_beauty_test)
    public View v_beauty_test;
    @BindView(R.id.iv_back_left)
    public ImageView iv_back_left;
    @BindView(R.id.iv_back_right)
    public ImageView iv_back_right;
    /**
     * Encoded image per slot, with null for slots not yet generated; setBaseBitmapAndCache fills
     * it and ChangeSkyRunnable sets individual slots.
     */
    public List<byte[]> skyImages = new ArrayList<>();
    /**
     * Undo history of committed states. The live state is only recorded when the user first steps
     * back from the newest entry.
     */
    public List<SkyItem> skyDataList = new ArrayList<>();
    public float flZoneScale = 1f;
    public float translateX = 0f;
    public float translateY = 0f;
    /**
     * currentPos is the history index being shown and maxPos is one past the last reachable index;
     * after a commit currentPos equals the list size, so the live state sits beyond the list.
     */
    public int currentPos = 0;
    public int maxPos = 1;
    public boolean firstTime = true;

    /**
     * Static accessors let SaveCallbackRunnable, ChangeSkyTask and ChangeSkyRunnable reach
     * activity state; the setters return the value they store.
     */
    public static AnyLayer getLoadingLayer(SkyActivity activity) {
        return activity.loadingLayer;
    }

    public static CountDownTimer getReplaceTimer(SkyActivity activity) {
        return activity.replaceTimer;
    }

    public static List getReplaceUrls(SkyActivity activity) {
        return activity.replaceUrls;
    }

    public static Bitmap getFilterBitmap(SkyActivity activity) {
        return activity.filterBitmap;
    }

    public static List getSkyImages(SkyActivity activity) {
        return activity.skyImages;
    }

    /**
     * Delegates to onReplaceFailed, which currently does nothing.
     */
    public static void resetReplaceState(SkyActivity activity) {
        activity.onReplaceFailed();
    }

    public static Bitmap setFilterBitmap(SkyActivity activity, Bitmap bitmap) {
        activity.filterBitmap = bitmap;
        return bitmap;
    }

    public static int setMbSelectPos(SkyActivity activity, int index) {
        activity.mbSelectPos = index;
        return index;
    }

    /**
     * The screen's start (the home banner's sky page, once one photo is picked): keeps the photo's
     * path as "userSkyPicture" and an address the sky service can read it at as "userSkyUrl", asks
     * the service for the default sky (slot 0), keeps the result's address as "firstSkyUrl" and
     * opens the screen. Without an answer it toasts try_again and opens nothing.
     */
    public static void start(Activity activity, String photoPath) {
        String userSkyUrl = Uri.fromFile(new File(photoPath)).toString();
        PreferenceUtil.put("userSkyPicture", photoPath);
        PreferenceUtil.put("userSkyUrl", userSkyUrl);
        LoadingDialogUtil.show(activity, "正在替换中");
        new Thread(() -> {
            String firstSkyUrl = null;
            try {
                Map<String, String> params = new HashMap<>();
                params.put("ImageURL", userSkyUrl);
                params.put("ReplaceImageURL", defaultSkyUrl);
                String skyResult = SignedHttpClient.signedGet("ChangeSky", params);
                if (skyResult != null) {
                    firstSkyUrl = MessageUtil.parseUrl(skyResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = firstSkyUrl;
            activity.runOnUiThread(() -> {
                LoadingDialogUtil.dismiss();
                if (url == null) {
                    MessageUtil.showToast(activity, activity.getString(R.string.try_again));
                    return;
                }
                PreferenceUtil.put("firstSkyUrl", url);
                activity.startActivity(new Intent(activity, SkyActivity.class));
            });
        }).start();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sky;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        addScaleTouch(tv_mb);
        addScaleTouch(tv_cut);
        addScaleTouch(tv_beauty);
        addScaleTouch(iv_close);
        addScaleTouch(tv_save);
        getSwipeBackLayout().setEnableGesture(false);
        // Both preference values fall back to "" when absent. Slot 0 of replaceUrls gets the first
        // sky URL and slots 1 to 6 get the "1" marker, so selectSky requests them on demand.
        userSkyPicture = PreferenceUtil.getString("userSkyPicture", "");
        firstSkyUrl = PreferenceUtil.getString("firstSkyUrl", "");
        replaceUrls.add(firstSkyUrl);
        addScaleTouch(iv_back_left);
        addScaleTouch(iv_back_right);
        for (int i = 1; i < replaceSlots; i++) {
            replaceUrls.add("1");
        }
        // If ImageUtils.getBitmap returns null here, imageWidth and imageHeight stay 0 and both ratios below
        // become "0:0".
        originalBitmap = ImageUtils.getBitmap(userSkyPicture);
        ban_click.setVisibility(View.VISIBLE);
        // The first sky loads asynchronously; its result is posted to the UI thread as a
        // BitmapUpdater only while the views are still bound.
        MessageUtil.loadBitmap(firstSkyUrl, bitmap -> {
            if (ban_click != null) {
                runOnUiThread(new BitmapUpdater(this, bitmap));
            }
        });
        if (originalBitmap != null) {
            iv_bg.setImageBitmap(originalBitmap);
            imageWidth = originalBitmap.getWidth();
            imageHeight = originalBitmap.getHeight();
        }
        // iv_none_bg and cl_image both take the photo's aspect ratio, for example "1080:1920" for
        // a 1080x1920 picture.
        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) iv_none_bg.getLayoutParams();
        cl.dimensionRatio = imageWidth + ":" + imageHeight;
        iv_none_bg.setLayoutParams(cl);
        ConstraintLayout.LayoutParams cl_image_params = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
        cl_image_params.dimensionRatio = imageWidth + ":" + imageHeight;
        cl_image.setLayoutParams(cl_image_params);
        sizeAdapter = new SizeAdapter(this);
        rl_size.setAdapter(sizeAdapter);
        beautyAdapter = new BeautyFilterAdapter(this);
        rl_beauty_left.setAdapter(beautyAdapter);
        mbAdapter = new MbAdapter(this);
        rl_mb.setAdapter(mbAdapter);
        // A 200x200 transparent placeholder gives cropImage a bitmap before the crop panel
        // replaces it with one sized to cl_image.
        Bitmap bg_transparent = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropImage.setImageBitmap(bg_transparent, 200, 200);
        cropImage.setGuidelines(2);
        cropImage.setFixedAspectRatio(false);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These display metrics are a first guess; initLayoutSize later replaces screenHeight with
        // cl_full's measured height.
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        centerX = screenWidth / 2;
        // The usable height excludes the dp2px(149.0F) strip at the bottom, and centerY is its
        // midpoint; a 1080 px wide screen gives centerX 540.
        int usableHeight = screenHeight - SizeUtils.dp2px(149.0F);
        centerY = usableHeight / 2;
        setBlackBackground(true);
        cl_base.setVisibility(View.VISIBLE);
        cl_beauty.setVisibility(View.INVISIBLE);
        cl_cut.setVisibility(View.INVISIBLE);
        cl_mb.setVisibility(View.INVISIBLE);
        // initLayoutSize waits for the first layout and then calls showMbPanel(false), so the
        // template panel replaces the base panel as soon as sizes are known.
        initLayoutSize();

        initFilterSeekBar();
    }

    @Override
    public void onBackPressed() {
        // Back never reaches the default handling; like iv_close, it only passes cl_bottom to
        // ViewAnimator.slideOut.
        ViewAnimator.exitWithAnimation(this, cl_bottom);
    }

    /**
     * The tip is made visible at the start of a 2 s fade-out, so each call shows the new filter
     * name again before it fades.
     */
    public final void hideFilterTip() {
        YoYo.with(Techniques.FadeOut)
                .duration(2000)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (ll_filter_tip != null) {
                            ll_filter_tip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }).playOn(ll_filter_tip);
    }


    public long lastClickTime;
    public int screenWidth;
    public int screenHeight;

    @OnClick({R.id.iv_cut_select, R.id.iv_cut_close, R.id.iv_beauty_select,
            R.id.iv_beauty_close, R.id.iv_mb_select, R.id.iv_mb_close, R.id.tv_cut,
            R.id.tv_beauty, R.id.tv_mb, R.id.iv_close, R.id.tv_save, R.id.iv_back_left, R.id.iv_back_right})
    public void onViewClicked(View view) {
        // Taps within 500 ms of the last accepted tap are dropped. For example, a tap at 300 ms is
        // ignored, and lastClickTime is updated only for accepted taps.
        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_MS) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_back_left: {
                Log.e(TAG, "pos=" + currentPos);
                Log.e(TAG, "skyDataList.size()=" + skyDataList.size());
                // Undo. When maxPos exceeds the list size, the live state was never recorded, so
                // it is pushed first without moving currentPos. Example: one commit leaves size 1,
                // currentPos 1 and maxPos 2; undo pushes the live state (size 2) and then shows
                // entry 0, and redo can return to entry 1.
                if (currentPos != 0) {
                    if (maxPos > skyDataList.size()) {
                        if (currentPos == maxPos - 1) {
                            pushSkyHistory(false);
                        }
                    }
                    currentPos--;
                    iv_back_right.setImageResource(R.mipmap.icon_back_right_s);
                    if (currentPos == 0) {
                        iv_back_left.setImageResource(R.mipmap.icon_back_left_n);
                    }
                    // A history entry restores the image bytes, the flZone scale, the iv_bg
                    // translation (through ViewHelper, whose values moveImage reads back) and, only
                    // if the size differs, cl_image's ratio.
                    SkyItem sy = skyDataList.get(currentPos);
                    currentImageBytes = sy.getImageBytes();
                    baseBitmap = ImageUtils.getBitmap(currentImageBytes, 0);
                    iv_bg.setImageBitmap(baseBitmap);
                    flZoneScale = sy.getScale();
                    flZone.setScaleX(flZoneScale);
                    flZone.setScaleY(flZoneScale);
                    translateX = sy.getTranslateX();
                    translateY = sy.getTranslateY();
                    ViewHelper.setTranslationX(iv_bg, translateX);
                    ViewHelper.setTranslationY(iv_bg, translateY);
                    if (imageHeight != sy.getHeight() || imageWidth != sy.getWidth()) {
                        imageWidth = sy.getWidth();
                        imageHeight = sy.getHeight();
                        ConstraintLayout.LayoutParams cl_image_params = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
                        cl_image_params.dimensionRatio = imageWidth + ":" + imageHeight;
                        cl_image.setLayoutParams(cl_image_params);
                    }
                }
                break;
            }
            case R.id.iv_back_right: {
                Log.e(TAG, "pos=" + currentPos);
                Log.e(TAG, "skyDataList.size()=" + skyDataList.size());
                // Redo moves forward until currentPos reaches maxPos - 1, then shows the disabled
                // right icon.
                if (currentPos < maxPos - 1) {
                    iv_back_left.setImageResource(R.mipmap.icon_back_left_s);
                    currentPos++;
                    if (currentPos == maxPos - 1) {
                        iv_back_right.setImageResource(R.mipmap.icon_back_right_n);
                    }
                    SkyItem sy = skyDataList.get(currentPos);
                    currentImageBytes = sy.getImageBytes();
                    baseBitmap = ImageUtils.getBitmap(currentImageBytes, 0);
                    iv_bg.setImageBitmap(baseBitmap);
                    flZoneScale = sy.getScale();
                    flZone.setScaleX(flZoneScale);
                    flZone.setScaleY(flZoneScale);
                    translateX = sy.getTranslateX();
                    translateY = sy.getTranslateY();
                    ViewHelper.setTranslationX(iv_bg, translateX);
                    ViewHelper.setTranslationY(iv_bg, translateY);
                    if (imageHeight != sy.getHeight() || imageWidth != sy.getWidth()) {
                        imageWidth = sy.getWidth();
                        imageHeight = sy.getHeight();
                        ConstraintLayout.LayoutParams cl_image_params = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
                        cl_image_params.dimensionRatio = imageWidth + ":" + imageHeight;
                        cl_image.setLayoutParams(cl_image_params);
                    }
                }
                break;
            }
            case R.id.iv_beauty_select:
                // Filter index 0 is the unfiltered image, so there is nothing to commit. The
                // history entry is pushed before the worker re-encodes baseBitmap, so it holds the
                // pre-filter bytes.
                if (filterPos != 0) {
                    baseBitmap = filterBitmap;
                    ban_click.setVisibility(View.VISIBLE);
                    pushSkyHistory(true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            if (baseBitmap != null) {
                                currentImageBytes = ImageUtils.bitmap2Bytes(baseBitmap);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ban_click != null) {
                                        ban_click.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                setBlackBackground(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_beauty.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                zoomScale = 1f;
                // Returning to the base panel sets the bar back to dp2px(81.0F). A zoomScale of (H +
                // dp2px(39.0F) + offsetY) / H, where H is flRoot's height, is passed with
                // needRestore, which puts back the saved iv_bg size and scales the translation.
                ConstraintLayout.LayoutParams beautySelectParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                beautySelectParams.height = SizeUtils.dp2px(81.0F);
                if (cl_bottom.getHeight() > 0) {
                    zoomScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(39.0F) + offsetY) / (float) flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(beautySelectParams);
                scaleBackground(zoomScale, needScale, true);

                break;
            // Discards the filter preview by redrawing baseBitmap.
            case R.id.iv_beauty_close:
                setBlackBackground(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_beauty.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                zoomScale = 1f;
                ConstraintLayout.LayoutParams beautyCloseParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                beautyCloseParams.height = SizeUtils.dp2px(81.0F);
                if (cl_bottom.getHeight() > 0) {
                    zoomScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(39.0F) + offsetY) / (float) flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(beautyCloseParams);
                scaleBackground(zoomScale, needScale, true);
                iv_bg.setImageBitmap(baseBitmap);
                Log.e(TAG, baseBitmap.getWidth() + "w");
                break;

            case R.id.iv_close:
                ViewAnimator.exitWithAnimation(this, cl_bottom);
                break;

            case R.id.iv_mb_select:
                // With no cached sky images the tap does nothing and the template panel stays
                // open.
                if (skyImages.size() == 0) {
                    return;
                }
                // The current state is pushed before baseBitmap and currentImageBytes switch to
                // the chosen slot, so undo returns to the photo as it was before the template.
                pushSkyHistory(true);
                baseBitmap = filterBitmap;
                currentImageBytes = skyImages.get(mbSelectPos);
                setBlackBackground(true);
                PreferenceUtil.put("skyMbSelect", mbSelectPos);
                cl_base.setVisibility(View.VISIBLE);
                cl_mb.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                zoomScale = 1f;
                ConstraintLayout.LayoutParams mbSelectParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                mbSelectParams.height = SizeUtils.dp2px(81.0F);
                if (cl_bottom.getHeight() > 0) {
                    // The template panel uses the dp2px(27.0F) step, matching the offset used when
                    // it was opened.
                    zoomScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(27.0F) + offsetY) / (float) flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(mbSelectParams);
                scaleBackground(zoomScale, needScale, true);
                break;
            case R.id.iv_mb_close:
                if (skyImages.size() == 0) {
                    return;
                }
                setBlackBackground(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_mb.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                zoomScale = 1f;
                ConstraintLayout.LayoutParams mbCloseParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                mbCloseParams.height = SizeUtils.dp2px(81.0F);
                if (cl_bottom.getHeight() > 0) {
                    zoomScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(27.0F) + offsetY) / (float) flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(mbCloseParams);
                scaleBackground(zoomScale, needScale, true);
                restoreBaseImage();

                break;
            case R.id.iv_cut_select:
                // moveImage runs before flZone's scale is multiplied, so it divides by the
                // pre-crop scale. Its input is the position from getCropCenterX() and getCropCenterY()
                // shifted by the left and top bands.
                pushSkyHistory(true);
                setBlackBackground(true);
                Bitmap bitmap = cropImage.getCroppedImage();
                moveImage((int) (cropImage.getCropCenterX() + cl_black_left.getWidth()), (int) (cropImage.getCropCenterY() + cl_black_top.getHeight()));
                cl_base.setVisibility(View.VISIBLE);
                cl_cut.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                cropImage.setVisibility(View.INVISIBLE);
                zoomScale = 1f;
                ConstraintLayout.LayoutParams cutSelectParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                cutSelectParams.height = SizeUtils.dp2px(81.0F);
                cl_bottom.setLayoutParams(cutSelectParams);
                scaleBackground(zoomScale, needScale, true);
                float scale = 1f;
                // With cropScale 1, cutWidth and cutHeight equal the cropped bitmap's size and
                // become the new cl_image ratio.
                int cutWidth = (int) (bitmap.getWidth() / cropScale);
                int cutHeight = (int) (bitmap.getHeight() / cropScale);
                ConstraintLayout.LayoutParams cl_image_params2 = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
                cl_image_params2.dimensionRatio = cutWidth + ":" + cutHeight;
                cl_image.setLayoutParams(cl_image_params2);
                imageWidth = cutWidth;
                imageHeight = cutHeight;
                int usableHeight = screenHeight - SizeUtils.dp2px(149.0F);
                // Fits the crop to the usable area. Example: a 1080x1600 area (ratio 1.48) and a
                // 500x500 crop (ratio 1.0) take the width branch, giving scale 1080 / 500 = 2.16.
                // The > 0 guards leave the scale at 1 for an empty crop.
                if ((float) usableHeight / screenWidth > (float) bitmap.getHeight() / (float) bitmap.getWidth()) {
                    if (cutWidth > 0) {
                        scale = (float) screenWidth / (float) cutWidth;
                    }
                } else {
                    if (cutHeight > 0) {
                        scale = (float) usableHeight / (float) cutHeight;
                    }
                }
                flZoneScale = flZone.getScaleX() * scale;
                flZone.setScaleX(flZone.getScaleX() * scale);
                flZone.setScaleY(flZone.getScaleY() * scale);
                break;
            // Cancelling a crop records nothing and leaves the image untouched; since the crop
            // panel set needScale to false, scaleBackground does nothing here either.
            case R.id.iv_cut_close:
                setBlackBackground(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_cut.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                cropImage.setVisibility(View.INVISIBLE);
                zoomScale = 1f;
                ConstraintLayout.LayoutParams cutCloseParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                cutCloseParams.height = SizeUtils.dp2px(81.0F);

                cl_bottom.setLayoutParams(cutCloseParams);
                scaleBackground(zoomScale, needScale, true);
                break;
            case R.id.tv_beauty:
                if (firstTime) {
                    firstTime = false;
                }
                setBlackBackground(false);
                cl_base.setVisibility(View.INVISIBLE);
                cl_beauty.setVisibility(View.VISIBLE);
                cl_top.setVisibility(View.GONE);
                // Opening the filter panel always starts at index 0 with the slider hidden.
                // baseBitmap is decoded lazily from currentImageBytes, and filterBitmap starts as
                // the same object.
                filterPos = 0;
                beautyAdapter.setSelectedIndex(0);
                tv_filter_num.setVisibility(View.INVISIBLE);
                seek_bar_filter.setVisibility(View.INVISIBLE);
                rl_beauty_left.scrollToPosition(0);
                if (baseBitmap == null) {
                    baseBitmap = ImageUtils.getBitmap(currentImageBytes, 0);
                }
                filterBitmap = baseBitmap;
                Log.e(TAG, baseBitmap.getWidth() + "w");
                zoomScale = 1f;
                // Bands above the image mean the width fills the view. In that case iv_beauty_test
                // takes cl_image's current ratio so the layout pass below can confirm the case
                // through v_beauty_test.
                if (cl_black_top.getHeight() > 0) {
                    isWidthBig = true;
                    ConstraintLayout.LayoutParams testParams = (ConstraintLayout.LayoutParams) iv_beauty_test.getLayoutParams();
                    testParams.dimensionRatio = cl_image.getWidth() + ":" + cl_image.getHeight();
                    iv_beauty_test.setLayoutParams(testParams);
                } else {
                    isWidthBig = false;
                }
                cl_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (iv_bg == null) {
                            return;
                        }
                        // The listener removes itself so it runs for only one layout pass after
                        // each opening.
                        cl_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (isWidthBig) {
                            if (v_beauty_test.getWidth() <= 0) {
                                isWidthBig = false;
                            }
                            Log.e(TAG, "widthIs");
                        }
                        Log.e(TAG, "widthIsBig=" + isWidthBig);

                        // When isWidthBig holds, offsetY is -dp2px(39.0F), so zoomScale = (H -
                        // dp2px(39.0F) + dp2px(39.0F)) / H = 1 and the preview is not shrunk;
                        // otherwise it shrinks by dp2px(39.0F) / H.
                        offsetY = 0;
                        if (isWidthBig) {
                            offsetY = -SizeUtils.dp2px(39.0F);
                        }
                        ConstraintLayout.LayoutParams cl_bottom_params = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                        cl_bottom_params.height = SizeUtils.dp2px(188.0F) + offsetY;
                        if (cl_bottom.getHeight() > 0) {
                            zoomScale = (float) (flRoot.getHeight() - SizeUtils.dp2px(39.0F) - offsetY) / (float) flRoot.getHeight();
                        }

                        cl_bottom.setLayoutParams(cl_bottom_params);

                        // No scaling is needed when cl_image is already shorter than the space
                        // left above a dp2px(188.0F) bar. scaleBackground is called with needRestore
                        // false, which saves the current iv_bg size for the later restore.
                        needScale = true;
                        if (cl_image.getHeight() > 0) {
                            if (cl_image.getHeight() < screenHeight - SizeUtils.dp2px(188.0F)) {
                                needScale = false;
                            }
                        }
                        Log.e(TAG, "needScale=" + needScale);
                        scaleBackground(zoomScale, needScale, false);
                    }
                });

                break;
            case R.id.tv_cut:
                if (firstTime) {
                    firstTime = false;
                }
                setBlackBackground(false);
                cl_base.setVisibility(View.INVISIBLE);
                cl_cut.setVisibility(View.VISIBLE);
                cl_top.setVisibility(View.GONE);
                cropImage.setVisibility(View.VISIBLE);
                zoomScale = 1f;
                ConstraintLayout.LayoutParams cutOpenParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                // The crop panel does no preview scaling. cropImage gets cl_image's exact size and
                // a transparent bitmap of that size, and size option 0 locks the crop to
                // cropWidth:cropHeight, the same pair setCropRatio(0) uses.
                cutOpenParams.height = SizeUtils.dp2px(149.0F);
                cl_bottom.setLayoutParams(cutOpenParams);
                needScale = false;
                cropHeight = cl_image.getHeight();
                cropWidth = cl_image.getWidth();
                cropScale = 1f;
                ConstraintLayout.LayoutParams cropImage_params = (ConstraintLayout.LayoutParams) cropImage.getLayoutParams();
                cropImage_params.height = cropHeight;
                cropImage_params.width = cropWidth;
                cropImage.setLayoutParams(cropImage_params);
                Bitmap bg_transparent = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
                cropImage.setImageBitmap(bg_transparent, cropWidth, cropHeight);
                sizeAdapter.setSelectedIndex(0);
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(cropWidth, cropHeight);
                Log.e(TAG, "w=" + cropWidth + " h=" + cropHeight);
                scaleBackground(zoomScale, needScale, false);
                break;
            case R.id.tv_mb:
                if (firstTime) {
                    firstTime = false;
                }
                showMbPanel(true);
                break;
            case R.id.tv_save:
                saveToAlbum(false);
                break;
        }
    }

    /**
     * The flag hides tv_water before the capture; the capture region starts at the left band's
     * width and the top band's height and spans cl_image's size.
     */
    public final void saveToAlbum(boolean withWatermark) {
        showLoading("正在存入相册");
        try {
            MattingSaver matting = new MattingSaver(this);
            if (withWatermark) {
                tv_water.setVisibility(View.INVISIBLE);
            }
            matting.save(flRoot, cl_black_left.getWidth(), cl_black_top.getHeight(), cl_image.getWidth(), cl_image.getHeight(), new SaveCallback(this, withWatermark));
        } catch (ParseException e) {
            e.printStackTrace();
            if (loadingLayer != null && loadingLayer.isShow()) {
                loadingLayer.dismiss();
            }
            MessageUtil.showToast(this, "存入相册失败");
        }
    }

    public final void showMbPanel(boolean autoSelectFirst) {
        setBlackBackground(false);
        // Shows slot 0's cached image if there is one; passing true also selects slot 0, which may
        // need a network request.
        showDefaultImage();
        cl_base.setVisibility(View.INVISIBLE);
        cl_mb.setVisibility(View.VISIBLE);
        cl_top.setVisibility(View.GONE);
        if (autoSelectFirst) {
            selectSky(0);
            mbAdapter.setSelectedIndex(0);
            rl_mb.scrollToPosition(0);
        }

        zoomScale = 1f;
        if (cl_black_top.getHeight() > 0) {
            isWidthBig = true;
            ConstraintLayout.LayoutParams testParams = (ConstraintLayout.LayoutParams) iv_mb_test.getLayoutParams();
            testParams.dimensionRatio = cl_image.getWidth() + ":" + cl_image.getHeight();
            iv_mb_test.setLayoutParams(testParams);
        } else {
            isWidthBig = false;
        }
        // Same one-shot layout pass as the filter panel, but with a dp2px(176.0F) bar and a
        // dp2px(27.0F) step.
        cl_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (iv_bg == null) {
                    return;
                }
                cl_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (isWidthBig) {
                    if (v_mb_test.getWidth() <= 0) {
                        isWidthBig = false;
                    }
                    Log.e(TAG, "widthIs");
                }
                Log.e(TAG, "widthIsBig=" + isWidthBig);

                offsetY = 0;
                if (isWidthBig) {
                    offsetY = -SizeUtils.dp2px(27.0F);
                }
                ConstraintLayout.LayoutParams cl_bottom_params = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                cl_bottom_params.height = SizeUtils.dp2px(176.0F) + offsetY;
                if (cl_bottom.getHeight() > 0) {
                    zoomScale = (float) (flRoot.getHeight() - SizeUtils.dp2px(27.0F) - offsetY) / (float) flRoot.getHeight();
                }

                cl_bottom.setLayoutParams(cl_bottom_params);

                needScale = true;
                if (cl_image.getHeight() > 0) {
                    if (cl_image.getHeight() < screenHeight - SizeUtils.dp2px(176.0F)) {
                        needScale = false;
                    }
                }
                Log.e(TAG, "needScale=" + needScale);
                scaleBackground(zoomScale, needScale, false);
            }
        });
    }

    public final void showDefaultImage() {
        if (skyImages.size() > 0) {
            filterBitmap = ImageUtils.getBitmap(skyImages.get(0), 0);
            iv_bg.setImageBitmap(filterBitmap);
        }
    }

    public void selectSky(int index) {
        // "1" marks a sky that has not been generated yet
        if (!replaceUrls.get(index).equals("1")) {
            mbSelectPos = index;
            filterBitmap = ImageUtils.getBitmap(skyImages.get(index), 0);
            iv_bg.setImageBitmap(filterBitmap);
        } else {
            showLoading("正在替换中");
            replaceTimer = new CountDownTimer(7000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // On timeout the layer is dismissed only if still showing. A late reply then
                    // finds no visible layer and is ignored by ChangeSkyTask and
                    // ChangeSkyRunnable.
                    if (loadingLayer != null && loadingLayer.isShow()) {
                        loadingLayer.dismiss();
                    }
                    MessageUtil.showToast(SkyActivity.this, getResources().getString(R.string.try_again));
                }
            };
            replaceTimer.start();
            String replaceUrl = getReplaceUrl(index);
            Map<String, String> params = new HashMap<>();
            params.put("ImageURL", PreferenceUtil.getString("userSkyUrl", ""));
            params.put("ReplaceImageURL", replaceUrl);
            new Thread(new ChangeSkyTask(SkyActivity.this, "ChangeSky", params, index)).start();
        }
    }

    public final String getReplaceUrl(int index) {
        // Slots 1 to 6 map to their own template URLs; every other index, including 0, gets
        // defaultSkyUrl.
        switch (index) {
            case 1:
                return skyUrl1;
            case 2:
                return skyUrl2;
            case 3:
                return skyUrl3;
            case 4:
                return skyUrl4;
            case 5:
                return skyUrl5;
            case 6:
                return skyUrl6;

        }
        return defaultSkyUrl;
    }

    /**
     * Appends instead of replacing: slot indices line up with replaceUrls only when skyImages was
     * empty before the call. A null bitmap adds nothing.
     */
    public final void setBaseBitmapAndCache(Bitmap bitmap) {
        baseBitmap = bitmap;
        if (baseBitmap != null) {
            Log.e(TAG, "33");
            currentImageBytes = ImageUtils.bitmap2Bytes(baseBitmap);
            Log.e(TAG, "44");
            skyImages.add(currentImageBytes);
            for (int i = 1; i < replaceSlots; i++) {
                skyImages.add(null);
            }
        }
    }

    // Called when a sky replacement request fails; nothing to undo.
    public final void onReplaceFailed() {
    }

    public final void showLoading(String content) {
        // Each call builds a new layer in loadingLayer. It cannot be closed by touching outside or
        // by Back, so only the timer, ChangeSkyTask, ChangeSkyRunnable or the save callback
        // dismiss it, and they use isShow() to check whether the wait is still active.
        loadingLayer = AnyLayer.with(this);
        loadingLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createBottomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createBottomOutAnim(view);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_id_content = (TextView) anyLayer.getView(R.id.tv_id_content);
                        tv_id_content.setText(content);
                        LinearLayout ll_dialog_production = (LinearLayout) anyLayer.getView(R.id.ll_dialog_production);
                        Animation rotate = AnimationUtils.loadAnimation(SkyActivity.this, R.anim.rotate);
                        rotate.setInterpolator(new LinearInterpolator());
                        ll_dialog_production.startAnimation(rotate);
                    }
                })
                .show();
    }

    public final void restoreBaseImage() {
        if (baseBitmap != null) {
            iv_bg.setImageBitmap(baseBitmap);
        }
    }

    /**
     * true paints the four bands white for the base panel and false paints them black for the edit
     * panels; nothing happens once the views are unbound.
     */
    public final void setBlackBackground(boolean white) {
        if (cl_black_bottom == null) {
            return;
        }
        if (white) {
            cl_black_bottom.setBackgroundResource(R.drawable.bg_white);
            cl_black_top.setBackgroundResource(R.drawable.bg_white);
            cl_black_left.setBackgroundResource(R.drawable.bg_white);
            cl_black_right.setBackgroundResource(R.drawable.bg_white);
        } else {
            cl_black_bottom.setBackgroundResource(R.drawable.bg_black);
            cl_black_top.setBackgroundResource(R.drawable.bg_black);
            cl_black_left.setBackgroundResource(R.drawable.bg_black);
            cl_black_right.setBackgroundResource(R.drawable.bg_black);
        }
    }

    /**
     * Two modes. Opening saves the current size and multiplies it by zoomScale (for example 1000
     * px at 0.9 becomes 900). Restoring writes the saved size back. In both modes the values from
     * getTranslationX and getTranslationY of iv_bg are multiplied by zoomScale.
     */
    public final void scaleBackground(float zoomScale, boolean needScale, boolean needRestore) {
        if (!needScale) {
            return;
        }
        if (iv_bg != null) {
            ConstraintLayout.LayoutParams iv_bg_params = (ConstraintLayout.LayoutParams) iv_bg.getLayoutParams();
            if (!needRestore) {
                savedBgWidth = iv_bg.getWidth();
                savedBgHeight = iv_bg.getHeight();
                iv_bg_params.width = (int) (iv_bg.getWidth() * zoomScale);
                iv_bg_params.height = (int) (iv_bg.getHeight() * zoomScale);
            } else {
                iv_bg_params.width = savedBgWidth;
                iv_bg_params.height = savedBgHeight;
            }
            iv_bg.setLayoutParams(iv_bg_params);
            ViewHelper.setTranslationX(iv_bg, ViewHelper.getTranslationX(iv_bg) * zoomScale);
            ViewHelper.setTranslationY(iv_bg, ViewHelper.getTranslationY(iv_bg) * zoomScale);
        }
    }


    public final void initLayoutSize() {
        iv_none_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (iv_none_bg == null) {
                    return;
                }
                iv_none_bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // cl_full's measured height replaces the display height, and centerY is recomputed
                // from it.
                screenHeight = cl_full.getHeight();
                centerY = (screenHeight - SizeUtils.dp2px(149.0F)) / 2;
                showMbPanel(false);
            }
        });

    }


    // Drops every entry from the current position on and appends the current state.
    public final void pushSkyHistory(boolean toLast) {
        Log.e("skyDataList", "skyDataList" + skyDataList.size());
        Log.e("skyDataList", "skyDataList" + currentPos);
        // Entries from currentPos on are dropped, so any redo branch is lost. Example: 4 entries
        // at currentPos 2 become 2, then the live state is appended at index 2.
        skyDataList = skyDataList.subList(0, currentPos);
        Log.e("skyDataList", "skyDataList" + skyDataList.size());
        SkyItem sky = new SkyItem();
        sky.setTranslateX(translateX);
        sky.setTranslateY(translateY);
        sky.setImageBytes(currentImageBytes);
        sky.setHeight(imageHeight);
        sky.setWidth(imageWidth);
        sky.setScale(flZoneScale);
        sky.setIndex(skyDataList.size());
        skyDataList.add(sky);
        // true moves the pointer past the end: size 3 gives currentPos 3 and maxPos 4, enables
        // undo and disables redo. false, used by undo, leaves both unchanged.
        if (toLast) {
            currentPos = skyDataList.size();
            maxPos = currentPos + 1;
            iv_back_left.setImageResource(R.mipmap.icon_back_left_s);
            iv_back_right.setImageResource(R.mipmap.icon_back_right_n);
        }

        Log.e(TAG, "maxPos=" + maxPos);
        Log.e(TAG, "pos=" + currentPos);
        Log.e(TAG, "skyDataList.size()=" + skyDataList.size());
    }

    public final void initFilterSeekBar() {
        seek_bar_filter.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Log.e(TAG, "11");
                if (baseBitmap != null && tv_filter_num != null) {
                    // Each slider change reapplies the last chosen filter to baseBitmap at the
                    // truncated strength, for example 45.7 becomes 45, so the effects never stack.
                    if (!filterName.equals("")) {
                        int filterNum = (int) leftValue;

                        Log.e(TAG, "22=" + filterNum);
                        filterBitmap = ImageSegmenter.segment(SkyActivity.this, baseBitmap, filterName, filterNum);
                        iv_bg.setImageBitmap(filterBitmap);
                        tv_filter_num.setText("" + filterNum);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    public final void moveImage(int x, int y) {
        // The offset from the centre is divided by flZone's scale before being subtracted.
        // Example: x 700, centerX 540 and scale 2 give 160 / 2 = 80. The result is kept in
        // translateX and translateY for history.
        int move_x = x - centerX;
        int move_y = y - centerY;
        int scaledX = (int) (move_x / flZone.getScaleX());
        int scaledY = (int) (move_y / flZone.getScaleY());
        ViewHelper.setTranslationX(iv_bg, ViewHelper.getTranslationX(iv_bg) - scaledX);
        ViewHelper.setTranslationY(iv_bg, ViewHelper.getTranslationY(iv_bg) - scaledY);
        translateX = ViewHelper.getTranslationX(iv_bg);
        translateY = ViewHelper.getTranslationY(iv_bg);
    }

    public void applyFilter(int position, String name) {
        filterPos = position;
        if (baseBitmap == null) {
            baseBitmap = ImageUtils.getBitmap(currentImageBytes, 0);
        }

        tv_filter_tip.setText(name);
        hideFilterTip();
        // Position 0 shows baseBitmap unchanged; any other position starts at strength 90 and
        // stores the name the slider reuses.
        if (position == 0) {
            filterBitmap = baseBitmap;
            iv_bg.setImageBitmap(filterBitmap);
            tv_filter_num.setVisibility(View.INVISIBLE);
            seek_bar_filter.setVisibility(View.INVISIBLE);
        } else {
            filterBitmap = ImageSegmenter.segment(this, baseBitmap, name, 90);
            iv_bg.setImageBitmap(filterBitmap);
            tv_filter_num.setText("90");
            filterName = name;
            tv_filter_num.setVisibility(View.VISIBLE);
            seek_bar_filter.setVisibility(View.VISIBLE);
            seek_bar_filter.setProgress(90.0F);
        }
    }

    public void setCropRatio(int ratio) {
        // Every option except 1 (free form) fixes the aspect ratio. 0 uses the image's own
        // cropWidth:cropHeight, and 2 to 6 pass the pairs shown; other values only switch the
        // fixed ratio on.
        if (ratio != 1) {
            cropImage.setFixedAspectRatio(true);
        }
        switch (ratio) {
            case 0:
                cropImage.setAspectRatio(cropWidth, cropHeight);
                break;
            case 1:
                cropImage.setFixedAspectRatio(false);
                break;
            case 2:
                cropImage.setAspectRatio(10, 10);
                break;
            case 3:
                cropImage.setAspectRatio(30, 40);
                break;
            case 4:
                cropImage.setAspectRatio(50, 30);
                break;
            case 5:
                cropImage.setAspectRatio(90, 160);
                break;
            case 6:
                cropImage.setAspectRatio(160, 90);
                break;
        }
    }

    public class MattingSaver {
        public MattingSaver(Context context) {

        }

        /**
         * The file name comes from bitmap.toString() and is stored under "mattingSaveFileName".
         * The worker thread publishes the bytes in ImageStore.imageBytes and then saves. On
         * IOException the callback is not called; the loading layer is closed and a failure toast
         * shown on the UI thread instead.
         */
        public void save(View view, int left, int top, int width, int height, Callback callback) throws ParseException {
            Bitmap bitmap = ImageUtils.clip(ImageUtils.view2Bitmap(view), left, top, width, height);
            Log.e(TAG, "2");
            String name = bitmap.toString() + ".png";
            PreferenceUtil.put("mattingSaveFileName", name);
            Log.e(TAG, "3");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageStore.imageBytes = MessageUtil.toBytes(bitmap);
                        MessageUtil.saveBitmap(bitmap, name, SkyActivity.this);
                        callback.onFinished();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> {
                            if (loadingLayer != null && loadingLayer.isShow()) {
                                loadingLayer.dismiss();
                            }
                            MessageUtil.showToast(SkyActivity.this, "存入相册失败");
                        });
                    }
                }
            }).start();

        }
    }


}
