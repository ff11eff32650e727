/*
 * Builds a photo collage screen. Image paths from the "FILE_PATH" intent extra are loaded into
 * PuzzleBean objects on a background thread. refreshPuzzle then pushes the chosen layout and each
 * bean's bitmap, rotation, mirror and flip state into the PuzzleView on the UI thread. Event bus
 * messages change the layout index, padding, corner radian, background and filter, and the layout
 * and filter changes re-run refreshPuzzle. Ratio buttons set the collage's ConstraintLayout
 * dimension ratio and fade a ratio panel in or out. The make button captures the collage, writes
 * it to external storage, records it in the database and opens PuzzleDoneActivity.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.DataDB;
import com.vr9.cv62.tvl.bean.PuzzleBean;
import com.vr9.cv62.tvl.view.PuzzleBottomToolView;
import com.vr9.cv62.tvl.view.PuzzleToolView;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import app.image.AssetUtils;
import app.image.PuzzleStyles;
import app.image.ViewAnimator;
import com.xiaopo.flying.puzzle.PuzzleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps beans and puzzle_view in step by index: bean i is added as piece i and later selected by
 * index i to replay its edits. Beans must not be reordered without rebuilding the collage.
 */
@SuppressLint("NonConstantResourceId")
public class PuzzleActivity extends BaseActivity {

    @BindView(R.id.iv_notch)
    public ImageView iv_notch;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;
    @BindView(R.id.rl_nav)
    public RelativeLayout rl_nav;
    @BindView(R.id.tool_view)
    public PuzzleToolView tool_view;
    @BindView(R.id.cl_puzzle)
    public ConstraintLayout cl_puzzle;
    @BindView(R.id.puzzle_view)
    public PuzzleView puzzle_view;
    @BindView(R.id.iv_ratio)
    public ImageView iv_ratio;
    @BindView(R.id.ll_ratio)
    public LinearLayout ll_ratio;
    @BindView(R.id.iv_puzzle_bg)
    public ImageView iv_puzzle_bg;
    @BindView(R.id.iv_make)
    public ImageView iv_make;
    @BindView(R.id.bottom_tool_view)
    public PuzzleBottomToolView bottom_tool_view;

    /**
     * One entry per loaded image, in path order; loading stops at the first image that gives no
     * bitmap, so this can hold fewer entries than paths.
     */
    public ArrayList<PuzzleBean> beans = new ArrayList<>();
    /**
     * Set once by the loader thread from PuzzleUtils.getPuzzleLayouts(beans.size()) and null until then, so refreshPuzzle
     * does nothing before loading has finished.
     */
    public ArrayList<PuzzleLayout> layouts;
    /**
     * Index into layouts; it starts at 0, is set by event type 5 and is read by refreshPuzzle.
     */
    public int layoutIndex = 0;
    public static int lastPuzzleIndex = 0;
    /**
     * Written by the loader thread and read in the callback posted to the UI thread, which
     * finishes the screen instead of drawing when it is set.
     */
    public boolean loadFailed;
    /**
     * Flipped at the start of each fade, not when the fade ends, so a second tap during a fade
     * reverses it at once.
     */
    public boolean ratioPanelShown;
    /**
     * The last hide fade; a show stops it, so that its end can't hide the panel again.
     */
    public ValueAnimator ratioHideAnimator;

    @Override
    public int getLayout() {
        return R.layout.activity_puzzle;
    }

    /**
     * Rebuilds the collage from scratch. It sets the current layout and adds every bean's filter
     * bitmap in order, then selects each index and replays that bean's rotation, mirror and flip.
     * It also clears puzzle_view.needDrawSelectedFrame and turns touch back on, undoing what the piece-selected
     * listener sets.
     */
    public void refreshPuzzle() {
        if (layouts == null) return;
        puzzle_view.needDrawSelectedFrame = false;
        puzzle_view.setPuzzleLayout(layouts.get(layoutIndex));
        puzzle_view.clearPieces();
        puzzle_view.setTouchEnable(true);
        puzzle_view.setCanMoveLine(false);
        puzzle_view.setAnimateDuration(300);
        for (int i = 0; i < beans.size(); i++) {
            PuzzleBean bean = beans.get(i);
            puzzle_view.addPiece(bean.getFilterBitmap());
        }
        // This runs after all pieces are added so that selecting index i always refers to the
        // piece added for bean i.
        for (int i = 0; i < beans.size(); i++) {
            PuzzleBean bean = beans.get(i);
            puzzle_view.setSelected(i);
            puzzle_view.rotate(bean.getRotate());

            if (bean.isMirror()) {
                puzzle_view.flipHorizontally();
            }
            if (bean.isFlip()) {
                puzzle_view.flipVertically();
            }
        }
        puzzle_view.clearHandlingPieces();
        puzzle_view.postInvalidate();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ArrayList<String> paths = getIntent().getStringArrayListExtra("FILE_PATH");
        if (paths == null) {
            finish();
            return;
        }
        setStatusHeight(iv_notch);
        showDialog(this, R.string.image_processing);
        // Bitmaps are read on a plain thread; all view work is posted back through puzzle_view.
        new Thread(() -> {
            for (String path : paths) {
                PuzzleBean bean = new PuzzleBean();
                bean.setActivity(this);

                Uri uri = Uri.parse("file://" + path);
                Bitmap bitmap = ImageUtils.getBitmap(UriUtils.uri2File(uri));
                // A null bitmap ends the loop, so later paths are never read and the posted
                // callback closes the activity.
                if (bitmap == null) {
                    loadFailed = true;
                    ToastUtils.showShort("图片异常！");
                    break;
                }
                //防止图片过大，对部分图片进行缩放处理
                if (bitmap.getWidth() > 1080) {
                    // Only images wider than 1080 px take this branch. The height passed keeps the
                    // aspect ratio: a 4000x3000 image gives 3000/4000*1080 = 810.
                    bitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(ImageUtils.scale(bitmap, 1080, (int) (bitmap.getHeight() / (float) bitmap.getWidth() * 1080F)), 20));
                }
                bean.setBitmap(bitmap);
                beans.add(bean);
            }
            // Derived from the number of beans actually loaded, not from the number of paths.
            layouts = (ArrayList) PuzzleUtils.getPuzzleLayouts(beans.size());
            // Posted so that refreshPuzzle and finish run on the main thread only after every bean
            // exists.
            puzzle_view.post(() -> {
                if (loadFailed) {
                    ToastUtils.showShort("图片异常！");
                    new Handler().postDelayed(PuzzleActivity.this::hideDialog, 200);
                    hideDialog();
                    finish();
                } else {
                    refreshPuzzle();
                    new Handler().postDelayed(PuzzleActivity.this::hideDialog, 200);
                    hideDialog();
                }
            });
        }).start();
        // Picking a piece hides the ratio panel if it is open, sets puzzle_view.needDrawSelectedFrame, disables touch
        // on the collage and hands the piece position to bottom_tool_view. Touch stays off until
        // refreshPuzzle runs again.
        puzzle_view.setOnPieceSelectedListener((piece, position) -> {
            if (ratioPanelShown) {
                hideRatioPanel();
            }
            puzzle_view.needDrawSelectedFrame = true;
            puzzle_view.postInvalidate();
            puzzle_view.setTouchEnable(false);
            bottom_tool_view.show(rl_nav, tool_view, puzzle_view, this, position);
        });
        // Type 5 picks a layout index and rebuilds. Types 6 and 7 pass padding and radian through
        // SizeUtils.dp2px. Type 15 picks a background. Type 4 applies one filter to every bean and rebuilds.
        createEventBus(event -> {
            if (event.getType() == 5) {
                layoutIndex = (int) event.getData();
                refreshPuzzle();
            } else if (event.getType() == 6) {
                int padding = (int) event.getData();
                puzzle_view.setPiecePadding(SizeUtils.dp2px(padding));
            } else if (event.getType() == 7) {
                int radian = (int) event.getData();
                puzzle_view.setPieceRadian(SizeUtils.dp2px(radian));
            } else if (event.getType() == 15) {
                int position = (int) event.getData();
                // Positions of 100 and above name a bundled material file: 100 maps to
                // puzzle_material_1.jpg and 102 to puzzle_material_3.jpg. Lower positions clear
                // the image and use the PuzzleStyles colour for that index.
                if (position >= 100) {
                    iv_puzzle_bg.setImageBitmap(AssetUtils.loadBitmap(PuzzleActivity.this, "puzzle_material_" + (position - 100 + 1) + ".jpg"));
                } else {
                    iv_puzzle_bg.setImageBitmap(null);
                    iv_puzzle_bg.setBackgroundColor(PuzzleStyles.getStyleColor(position));
                }
            } else if (event.getType() == 4) {
                // The data is a "style,intensity" string such as "3,80". Both parts are parsed as
                // ints and set on every bean, so a missing or non-numeric part throws.
                String[] args = event.getData().toString().split(",");
                for (int i = 0; i < beans.size(); i++) {
                    PuzzleBean bean = beans.get(i);
                    bean.setFilter_style(Integer.parseInt(args[0]));
                    bean.setIntensity(Integer.parseInt(args[1]));
                }
                refreshPuzzle();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Does not call super; back takes the same ViewAnimator.exitWithAnimation path as the back icon.
        ViewAnimator.exitWithAnimation(this, cl_bottom);
    }

    @OnClick({R.id.iv_back, R.id.iv_make, R.id.iv_ratio_01, R.id.iv_ratio_02, R.id.iv_ratio_03, R.id.iv_ratio_04, R.id.iv_ratio_05, R.id.iv_ratio})
    public void onViewClicked(View view) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) puzzle_view.getLayoutParams();
        switch (view.getId()) {
            case R.id.iv_back:
                if (isFastClick()) return;
                ViewAnimator.exitWithAnimation(this, cl_bottom);
                break;
            case R.id.iv_ratio:
                toggleRatioPanel();
                break;
            case R.id.iv_ratio_01:
                hideRatioPanel();
                params.dimensionRatio = "1:1";
                puzzle_view.setLayoutParams(params);
                iv_ratio.setImageResource(R.mipmap.icon_puzzle_ratio_1x1);
                break;
            case R.id.iv_ratio_02:
                hideRatioPanel();
                params.dimensionRatio = "4:3";
                puzzle_view.setLayoutParams(params);
                iv_ratio.setImageResource(R.mipmap.icon_puzzle_ratio_4x3);
                break;
            case R.id.iv_ratio_03:
                hideRatioPanel();
                params.dimensionRatio = "3:4";
                puzzle_view.setLayoutParams(params);
                iv_ratio.setImageResource(R.mipmap.icon_puzzle_ratio_3x4);
                break;
            case R.id.iv_ratio_04:
                hideRatioPanel();
                params.dimensionRatio = "16:9";
                puzzle_view.setLayoutParams(params);
                iv_ratio.setImageResource(R.mipmap.icon_puzzle_ratio_16x9);
                break;
            case R.id.iv_ratio_05:
                hideRatioPanel();
                params.dimensionRatio = "9:16";
                puzzle_view.setLayoutParams(params);
                iv_ratio.setImageResource(R.mipmap.icon_puzzle_ratio_9x16);
                break;
            case R.id.iv_make:
                if (isFastClick()) return;
                savePuzzle();
                break;
        }
    }

    /**
     * Makes ll_ratio visible when the animation starts and fades it in over 200 ms; animated
     * values from 0 to 100 are divided by 100 to give an alpha from 0 to 1. If the panel is
     * already shown, this delegates to hideRatioPanel.
     */
    public final void toggleRatioPanel() {
        if (ratioPanelShown) {
            hideRatioPanel();
            return;
        }
        ratioPanelShown = true;
        if (ratioHideAnimator != null) {
            ratioHideAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100, 100);
        animator.addUpdateListener(animation -> {
            float alphaValue = (float) animation.getAnimatedValue();
            ll_ratio.setAlpha(alphaValue / 100);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ll_ratio.setVisibility(View.VISIBLE);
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
        });
        animator.setDuration(200);
        animator.start();
    }

    /**
     * The reverse fade, with alpha going from 1 to 0 over 200 ms. The panel is set GONE only when
     * the animation ends. The ratio buttons call this even when the panel is already hidden, and
     * it still ends GONE.
     */
    public final void hideRatioPanel() {
        ratioPanelShown = false;
        ValueAnimator animator = ValueAnimator.ofFloat(100, 0, 0);
        animator.addUpdateListener(animation -> {
            float alphaValue = (float) animation.getAnimatedValue();
            ll_ratio.setAlpha(alphaValue / 100);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ll_ratio.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(200);
        animator.start();
        ratioHideAnimator = animator;
    }

    /**
     * Passes ImageUtils.clip the rectangle that puzzle_view covers inside cl_puzzle, using its x and y
     * within that parent. The result is then sized so that its shorter side is 1080.
     */
    public final void savePuzzle() {
        showDialog(this, R.string.cut_pic_making);
        Bitmap bitmap = ImageUtils.clip(ImageUtils.view2Bitmap(cl_puzzle), (int) puzzle_view.getX(), (int) puzzle_view.getY(), puzzle_view.getWidth(), puzzle_view.getHeight());
        int w = 0;
        int h = 0;
        // A 1200x900 capture takes this branch: h = 1080 and w = 1080*1200/900 = 1440. A square
        // capture goes to the else branch and becomes 1080x1080.
        if (bitmap.getWidth() > bitmap.getHeight()) {
            h = 1080;
            w = (int) (h * (bitmap.getWidth() / (float) bitmap.getHeight()));
        } else {
            w = 1080;
            h = (int) (w * (bitmap.getHeight() / (float) bitmap.getWidth()));
        }
        bitmap = ImageUtils.scale(bitmap, w, h);

        // System.currentTimeMillis makes the file name differ for each millisecond.
        String path = getSaveDir() + "/puzzle" + System.currentTimeMillis() + ".jpg";
        ImageUtils.save(bitmap, path, Bitmap.CompressFormat.JPEG, 90);
        // The media scan broadcast lets gallery apps find the new file.
        scanMedia(path);
        hideDialog();

        Intent intent = new Intent(this, PuzzleDoneActivity.class);
        // The create date returned by saveToDb is passed on as create_date, and this screen then
        // finishes.
        intent.putExtra("create_date", saveToDb(path));
        startActivity(intent);
        finish();
    }

    /**
     * Creates the folder, and any missing parents, under external storage when it is absent, then
     * returns its absolute path.
     */
    public final String getSaveDir() {
        File file = new File(Environment.getExternalStorageDirectory(), "pintujisu/pintujisu-zhaopian");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * Asks the media scanner to index the single file at the given path, through a file Uri.
     */
    public final void scanMedia(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        sendBroadcast(intent);
    }

    /**
     * Stores a type 1 record holding the image path, the current ratio string (for example "4:3")
     * and the creation time in millis. That same time is returned so that the caller can pass it
     * on.
     */
    public final Long saveToDb(String path) {

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) puzzle_view.getLayoutParams();

        DataDB bean = new DataDB();
        bean.setType(1);
        bean.setCreate_date(new Date().getTime());
        bean.setPuzzle_image(path);
        bean.setPuzzle_proportion(params.dimensionRatio);

        // Keep the insert between realm.beginTransaction() and realm.commitTransaction().
        realm.beginTransaction();
        realm.insert(bean);
        realm.commitTransaction();

        // Event 777, with no data, is posted only after the insert has run.
        postEventBus(777, null);

        return bean.getCreate_date();
    }
}
