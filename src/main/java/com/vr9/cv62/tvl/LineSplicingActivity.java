/*
 * Builds one tall image by stacking the pictures whose paths arrive in the launching intent. The
 * user sets a shared scale percentage with the range seek bar or the plus/minus buttons, and
 * reorders rows by dragging or by reversing the list. initView reads the paths, initList measures
 * each one into a LineSplicingBean and wires up the adapter and drag helper, and the seek bar
 * listener then keeps lineCount, scale and the adapter in step. Saving asks for storage
 * permission, builds and writes the image on the shared thread pool, records it, and opens
 * PuzzleDoneActivity with the record's creation time.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.adapter.LineSplicingAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.DataDB;
import com.vr9.cv62.tvl.bean.LineSplicingBean;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;

import common.app.core.base.listener.OnStartDragListener;
import app.image.LineDragCallback;
import app.image.LongImageBuilder;
import app.image.PermissionHelper;
import app.image.ViewAnimator;
import photo.editor.app.core.view.range.RangeChangeListener;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NonConstantResourceId")
public class LineSplicingActivity extends BaseActivity implements OnStartDragListener {
    /**
     * Shared static pool with 3 core threads and up to 5 in total; extra threads end after 1 idle
     * second, and at most 50 tasks can wait in the queue.
     */
    public static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, 5, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>(50));
    public final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;
    @BindView(R.id.tv_save)
    public TextView tv_save;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.seekBar)
    public RangeSeekBar seekBar;
    @BindView(R.id.ll_sort)
    public LinearLayout ll_sort;
    @BindView(R.id.rl_height)
    public RelativeLayout rl_height;
    /**
     * The buttons keep this between 5 and 100, and the listener ignores values below 5; scale is
     * always lineCount / 100, so 14 gives 0.14.
     */
    public int lineCount;
    public float scale;
    public ArrayList<String> selectedPaths;
    public LineSplicingAdapter adapter;
    public List<LineSplicingBean> beans;
    /**
     * Assigned on a pool thread by saveRunnable and recycled in onDestroy. Once it is non-null,
     * later permission grants return without starting another build.
     */
    public Bitmap resultBitmap;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Set on the UI thread before the save task is queued and cleared when the task ends or runs
     * out of memory; while it is true, every bound click only shows a toast.
     */
    public boolean saving = false;
    public Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a pool thread. build reads beans at the current scale, and saveImage also
            // finishes this activity and starts the result screen, so nothing else is needed here
            // on success.
            try {
                resultBitmap = LongImageBuilder.getInstance().build(beans, scale);
                saveImage(resultBitmap);
                saving = false;
            } catch (OutOfMemoryError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LongImageBuilder.getInstance().release();
                        System.gc();
                        saving = false;
                        ToastUtils.showShort(getString(R.string.toast_image_max_tip));
                    }
                });

            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_line_splicing;
    }

    /**
     * Returns to normal mode. The save button's text switches back to the save string, which the
     * back and save handlers compare to decide which mode the screen is in.
     */
    public final void exitSortMode() {
        rl_height.setVisibility(View.VISIBLE);
        ll_sort.setVisibility(View.GONE);
        tv_save.setText(getResources().getString(R.string.save));
        adapter.setSortMode(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * The button text becoming the complete string is how the click handlers recognise sort mode;
     * the height controls are hidden while rows are reordered.
     */
    public final void enterSortMode() {
        ll_sort.setVisibility(View.VISIBLE);
        rl_height.setVisibility(View.GONE);
        tv_save.setText(getResources().getString(R.string.complete));
        adapter.setSortMode(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        seekBar.setIndicatorTextDecimalFormat("0");
        // 刷新回调
        seekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The left value is truncated to an int. Anything under 5 moves the bar to 5 and
                // returns without changing lineCount or scale.
                int progress = (int) leftValue;
                if (progress < 5) {
                    seekBar.setProgress(5);
                    return;
                }
                lineCount = progress;
                // For example, 14 gives scale 0.14; the adapter receives the new scale and every
                // row is redrawn.
                scale = lineCount / 100.0f;
                adapter.updateScale(scale);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        selectedPaths = getIntent().getStringArrayListExtra("EXTRA_RESULT_SELECTION");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // adapter is still null at this point; initList creates the real adapter and sets it
        // again.
        recyclerView.setAdapter(adapter);
        initList();
        // Must come after initList because the listener calls into the adapter; the starting value
        // 14 sets lineCount to 14 and scale to 0.14.
        seekBar.setProgress(14);
        bindClicks();
    }

    @Override
    public void onBackPressed() {
        // The system back key leaves through the same exit animation as the back icon.
        ViewAnimator.exitWithAnimation(this, ll_root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        LongImageBuilder.getInstance().release();
        System.gc();
    }

    public void bindClicks() {
        // Every click first passes the fast-click guard and the saving guard, so no mode switch or
        // scale change happens during a build.
        addClick(new int[]{R.id.back_icon, R.id.tv_save, R.id.img_del, R.id.img_add, R.id.img_line_sort, R.id.ll_sort}, v -> {
            if (isFastClick()) {
                return;
            }
            if (saving) {
                ToastUtils.showShort(getString(R.string.save_tip));
                return;
            }

            switch (v.getId()) {
                case R.id.back_icon:
                    // In normal mode the back icon leaves the screen; in sort mode it leaves
                    // sort mode, like tapping the complete button.
                    if (getResources().getString(R.string.save).equals(tv_save.getText().toString())) {
                        ViewAnimator.exitWithAnimation(this, ll_root);
                    } else {
                        exitSortMode();
                    }
                    break;
                case R.id.tv_save:
                    // 保存
                    if (getResources().getString(R.string.save).equals(tv_save.getText().toString())) {
                        saveWithPermission();
                    } else {
                        exitSortMode();
                    }
                    break;
                case R.id.img_del:
                    // Steps by one and pushes the value to the seek bar, so the listener updates
                    // scale; at 5 a minus tap keeps 5, and at 100 a plus tap keeps 100.
                    if (lineCount > 5) {
                        lineCount--;
                    }
                    seekBar.setProgress(lineCount);
                    break;
                case R.id.img_add:
                    if (lineCount < 100) {
                        lineCount++;
                    }
                    seekBar.setProgress(lineCount);
                    break;

                case R.id.img_line_sort:
                    enterSortMode();
                    break;
                case R.id.ll_sort:
                    // Reverses beans in place, the same list that initList gave the adapter and
                    // that the builder reads when saving.
                    Collections.reverse(beans);
                    adapter.notifyDataSetChanged();
                    break;
            }

        });
    }

    public final void saveWithPermission() {

        // Request code 100, with a key and a rationale text passed to the helper; the callback
        // reports whether both storage permissions were granted.
        PermissionHelper.requestPermissions(this, "line_splicing_storage_2", 100, "存储权限：用于保存处理后的图片"
                , permissions, granted -> {
            if (granted) {
                if (resultBitmap != null) {
                    // 图片处理和保存中
                    return;
                }
                ToastUtils.showShort(getString(R.string.save_tip));
                // The flag is set before the task is queued, so clicks are blocked as soon as the
                // save starts.
                saving = true;
                threadPool.execute(saveRunnable);
            } else {
                ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
            }
        });
    }

    /**
     * Creates one measured bean per path in selection order. It then creates the adapter over that
     * list and attaches an ItemTouchHelper driven by LineDragCallback, which lets rows be dragged.
     */
    public final void initList() {
        beans = new ArrayList<>();
        for (String str : selectedPaths) {
            LineSplicingBean spliceBean = new LineSplicingBean();
            spliceBean.path = str;
            measureBean(spliceBean);
            beans.add(spliceBean);
        }
        adapter = new LineSplicingAdapter(LineSplicingActivity.this, beans);
        adapter.setOnStartDragListener(this);
        LineDragCallback callback = new LineDragCallback(LineSplicingActivity.this, adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A bounds-only decode reads the file's pixel size without loading pixels. Width is the screen
     * width minus 32dp, and height keeps the aspect ratio: a 1080 px screen at density 3 gives
     * 1080 - 96 = 984, and a 1000×3000 image then gets 984 × 3 = 2952. An empty path returns the
     * bean unchanged.
     */
    public final LineSplicingBean measureBean(LineSplicingBean bean) {

        if (TextUtils.isEmpty(bean.path)) {
            return bean;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bean.path, options);
        bean.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(32.0F);
        bean.height = (int) ((float) bean.width * ((float) options.outHeight / (float) options.outWidth));
        return bean;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Runs on the pool thread. The file name is "pinjie" plus the current milliseconds, written as
     * JPEG at quality 90. A media-scan broadcast is sent for the file's URI, this screen finishes,
     * and PuzzleDoneActivity receives the record time and the isPinJie flag.
     */
    public final void saveImage(Bitmap bmp) {
        String destPath = getSaveDirectory() + "/pinjie" + System.currentTimeMillis() + ".jpg";
        ImageUtils.save(bmp, destPath, Bitmap.CompressFormat.JPEG, 90);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(destPath));
        intent.setData(uri);
        sendBroadcast(intent);
        finish();
        startActivity(new Intent(LineSplicingActivity.this, PuzzleDoneActivity.class).putExtra("create_date", saveToDb(destPath)).putExtra("isPinJie", true));
    }

    /**
     * Builds a type 5 record stamped with the current time. The insert is posted to the UI thread,
     * so it can run after this method has returned the stamp to its caller; event 777 is posted
     * right away.
     */
    public final Long saveToDb(String path) {
        DataDB bjDataDB = new DataDB();
        bjDataDB.setType(5);
        bjDataDB.setCreate_date(new Date().getTime());
        bjDataDB.setPinjie_image(path);
        runOnUiThread(() -> {
            realm.beginTransaction();
            realm.insert(bjDataDB);
            realm.commitTransaction();
        });
        //更新数据库
        postEventBus(777, null);
        return bjDataDB.getCreate_date();
    }

    /**
     * Directory under external storage root, created with its parents when absent.
     */
    public final String getSaveDirectory() {
        File appDir = new File(Environment.getExternalStorageDirectory(), "pintujisu" + "/pintujisu-pinjie");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir.getAbsolutePath();
    }
}
