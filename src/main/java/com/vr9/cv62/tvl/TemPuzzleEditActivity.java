/*
 * Builds an editable collage screen from a template JSON named by the "title" extra. Once the
 * notch-adjusted canvas height is set, a one-time pre-draw pass turns each template item into a
 * puzzle view, a text view or a plain image inside rl_tem, placed by fractions of rl_tem's
 * measured size. Text edits go through et_title and the soft keyboard, and image edits go through
 * view_tool. Both feed UndoRedoManager, whose shared static index selects the record that every
 * item shows on undo or redo. Saving captures rl_tem on a worker thread, writes a PNG, stores a
 * database record and opens PuzzleDoneActivity.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.ActivityRecordBean;
import com.vr9.cv62.tvl.bean.DataDB;
import com.vr9.cv62.tvl.bean.TemBean;
import com.vr9.cv62.tvl.view.CustomTextView;
import com.vr9.cv62.tvl.view.TemPuzzleToolView;
import com.xiaopo.flying.puzzle.PuzzleView;

import app.image.AssetUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import app.event.EventBus;
import app.image.PermissionHelper;
import app.image.SoftKeyboardObserver;
import app.image.UndoRedoManager;
import app.image.ViewAnimator;
import com.xiaopo.flying.puzzle.straight.StraightPuzzleLayout;

import java.io.File;
import java.util.Date;

/**
 * Activity hosting the template editor, whose views are bound by ButterKnife from
 * activity_tem_puzzle_edit.
 */
@SuppressLint("NonConstantResourceId")
public class TemPuzzleEditActivity extends BaseActivity {

    @BindView(R.id.view_tool)
    public TemPuzzleToolView view_tool;
    @BindView(R.id.rl_tem)
    public RelativeLayout rl_tem;
    @BindView(R.id.iv_tem)
    public ImageView iv_tem;
    @BindView(R.id.cl_tem)
    public ConstraintLayout cl_tem;
    @BindView(R.id.iv_edit_alpha)
    public ImageView iv_edit_alpha;
    @BindView(R.id.tv_edit_save)
    public TextView tv_edit_save;
    @BindView(R.id.ll_nav)
    public LinearLayout ll_nav;
    @BindView(R.id.cl_ban_click)
    public ConstraintLayout cl_ban_click;
    @BindView(R.id.cl_edit)
    public ConstraintLayout cl_edit;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;
    @BindView(R.id.iv_edit_back)
    public ImageView iv_edit_back;
    @BindView(R.id.iv_edit_forward)
    public ImageView iv_edit_forward;
    @BindView(R.id.iv_del_text)
    public ImageView iv_del_text;
    @BindView(R.id.et_title)
    public EditText et_title;
    @BindView(R.id.iv_text_close)
    public ImageView iv_text_close;
    @BindView(R.id.tv_text_num)
    public TextView tv_text_num;

    /**
     * Parsed template, null until loadPuzzleView runs; its items also hold the created views and
     * their per-step history records.
     */
    public TemBean temBean;
    /**
     * Set true only by the save-text button just before the keyboard is hidden, and reset to false
     * on every keyboard show and hide, so the hide callback can tell the save path from the close
     * path.
     */
    public boolean editingText = false;

    /**
     * Character limit of the text item clicked last; it is 0 until a text item is clicked.
     */
    public int textNumLimit = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_tem_puzzle_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Resizes the window for the soft keyboard, so the edit line stays above it and the
        // keyboard observer attached in initListener sees the visible height change.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Kept invisible until the pre-draw pass has added every item, so a half-built template is
        // never shown.
        cl_tem.setVisibility(View.INVISIBLE);
        EventBus.getInstance().register(this);
        // Everything else in setup waits for the notch info, so rl_tem's final height is set
        // before the pre-draw listener reads it.
        EventBus.getInstance().observe(this, notchScreenInfo -> {
            // Reserves 219dp below the canvas. Example: screen 2340px at density 3 gives 2340 -
            // 657 = 1683px, and a notch whose first rect ends at 80px leaves 1603px.
            int cl_tem_height = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(219.0f);
            if(notchScreenInfo.hasNotch && notchScreenInfo.notchRects.size() > 0) {
                ImageView iv_notch = findViewById(R.id.iv_notch);
                ConstraintLayout.LayoutParams notch_lp = (ConstraintLayout.LayoutParams) iv_notch.getLayoutParams();
                notch_lp.height = notchScreenInfo.notchRects.get(0).bottom;
                iv_notch.setLayoutParams(notch_lp);
                cl_tem_height = cl_tem_height - notchScreenInfo.notchRects.get(0).bottom;
            }
            ConstraintLayout.LayoutParams cl_tem_lp = (ConstraintLayout.LayoutParams) cl_tem.getLayoutParams();
            cl_tem_lp.height = cl_tem_height;
            cl_tem.setLayoutParams(cl_tem_lp);
            loadPuzzleView();
            initListener();
        });
    }

    /**
     * 加载数据
     */
    public final void loadPuzzleView() {
        // The title extra is required; without it the activity closes before any view is built.
        if(getIntent().getStringExtra("title") == null) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        Log.i("TAG", "loadPuzzleView: " + title);
        // The asset name comes from the title, so title "t1" reads "json_t1.json"; an unreadable
        // or empty file leaves temBean null and closes the activity below.
        String jsonText = AssetUtils.readAssetText(this, "json_" + title + ".json");
        temBean = new Gson().fromJson(jsonText, TemBean.class);
        if(temBean == null) {
            ToastUtils.showShort("模板未配置");
            finish();
            return;
        }
        // A non-empty colour string takes precedence, and the background bitmap is only loaded
        // when no colour is given.
        if(temBean.getBackgroundColor() != null && !temBean.getBackgroundColor().isEmpty()) {
            iv_tem.setBackgroundColor(Color.parseColor(temBean.getBackgroundColor()));
        } else {
            Bitmap background = AssetUtils.loadBitmap(this, temBean.getBackground());
            iv_tem.setImageBitmap(background);
        }

        //视图树初始化完成后只执行一次添加
        boolean[] isFirst = {false};
        ViewTreeObserver vto = rl_tem.getViewTreeObserver();
        vto.addOnPreDrawListener(() -> {
            if (isFirst[0]) {
                return true;
            }
            // Each item's list position becomes its view tag and its child slot (index + 1) in
            // rl_tem. Types other than "image", "text" and "tem" are skipped.
            for(int i = 0; i < temBean.getItems().size(); i++) {
                TemBean.ItemsBean itemsBean = temBean.getItems().get(i);
                if(itemsBean.getType().equals("image")) {
                    // 添加拼图布局
                    addPuzzleItem(itemsBean, i);
                } else if(itemsBean.getType().equals("text")) {
                    // 添加文本
                    addTextItem(itemsBean, i);
                } else if(itemsBean.getType().equals("tem")) {
                    // 添加图片
                    addImageItem(itemsBean, i);
                }
            }
            isFirst[0] = true;
            cl_tem.setVisibility(View.VISIBLE);
            // 初始化历史记录
            UndoRedoManager.initHistory(this, temBean);
            // Returning true lets every frame draw, including later ones where the flag
            // short-circuits.
            return true;
        });
    }

    /**
     * 保存图片
     */
    public void exportPuzzleImage() {
        // A finishing activity is left alone, so no dialog or thread starts against a closing
        // window.
        if (isFinishing()) return;
        showDialog(this, R.string.cut_pic_making);
        new Thread(() -> {
            Bitmap bitmap = ImageUtils.view2Bitmap(rl_tem);
            // Scales to a fixed width of 1080 and keeps the aspect ratio. Example: a 720x960
            // capture becomes 1080 x (960/720*1080) = 1080x1440.
            Bitmap scale = ImageUtils.scale(bitmap, 1080, (int)(((float)bitmap.getHeight() / bitmap.getWidth()) * 1080));
            // The millisecond timestamp keeps repeated saves from overwriting each other.
            String path = getSaveDirectory() + "/temPuzzle" + System.currentTimeMillis() + ".png";
            ImageUtils.save(scale, path, Bitmap.CompressFormat.PNG, 100);
            scanMediaFile(path);
            Intent intent = new Intent(this, PuzzleDoneActivity.class);
            // Dialog, database insert and navigation run back on the UI thread, and the record's
            // timestamp travels to PuzzleDoneActivity as "create_date".
            runOnUiThread(() -> {
                hideDialog();
                intent.putExtra("create_date", saveRecord(path));
                intent.putExtra("isTem", true);
                startActivity(intent);
                finish();
            });
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back only runs the hide animation on the bottom panel and never
        // closes the activity from here.
        ViewAnimator.exitWithAnimation(this, cl_bottom);
    }

    @OnClick({R.id.iv_edit_close, R.id.tv_edit_save, R.id.iv_text_close, R.id.iv_edit_back
            , R.id.tv_save_edit_text, R.id.iv_edit_forward, R.id.iv_del_text})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_edit_back:
                // Index 0 is the oldest record, so undo stops there.
                if (UndoRedoManager.index == 0) return;
                applyHistoryStep(0);
                break;
            case R.id.iv_edit_close:
                ViewAnimator.exitWithAnimation(this, cl_bottom);
                break;
            case R.id.iv_edit_forward:
                // The first item's record list length serves as the history length for every item;
                // the last position blocks redo.
                if (UndoRedoManager.index == temBean.getItems().get(0).getActivityRecordBeans().size() - 1) return;
                applyHistoryStep(1);
                break;
            case R.id.iv_del_text:
                et_title.setText("");
                break;
            case R.id.tv_save_edit_text:
                // Set before hiding the keyboard so onKeyboardHidden passes true to
                // UndoRedoManager.undo. The close button below hides the keyboard without setting
                // it, so that path passes false.
                editingText = true;
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // peekDecorView can be null before the window has a decor view, so hiding is
                // skipped in that case.
                View decorView = getWindow().peekDecorView();
                if (decorView != null) {
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                break;
            case R.id.iv_text_close:
                //关闭软键盘
                InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                View decor = getWindow().peekDecorView();
                if (decor != null) {
                    im.hideSoftInputFromWindow(decor.getWindowToken(), 0);
                }
                break;
            case R.id.tv_edit_save:
                // Saving needs both storage permissions; the export only starts when the callback
                // reports that all were granted.
                PermissionHelper.requestPermissions(this, "tem_puzzle_edit_storage_right", 1028
                        ,"存储权限：用于您将图片保存至系统相册!",
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        ,(isAllPermissionsGranted)->{
                            if (isAllPermissionsGranted) {
                                exportPuzzleImage();
                            }else {
                                ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                            }
                        });
                break;
        }
    }

    /**
     * 添加文字
     */
    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    public final void addTextItem(TemBean.ItemsBean itemsBean, int index) {
        CustomTextView customTextView = new CustomTextView(this);
        customTextView.setTag(index);
        customTextView.setGravity(Gravity.CENTER);
        customTextView.setText(itemsBean.getText());
        customTextView.setTextSize(itemsBean.getTextSize());
        customTextView.setTextColor(Color.parseColor(itemsBean.getColor()));
        // Auto-sizing runs from 8 to 50 in steps of 2, with unit 2 being sp in TypedValue, so the
        // fixed size above can be overridden to fit the box.
        customTextView.setAutoSizeTextTypeUniformWithConfiguration(8, 50, 2, TypedValue.COMPLEX_UNIT_SP);
        if (itemsBean.getFont().equals("bold")) {
            customTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A width of 0 in the template means wrap content; otherwise sizes are fractions of
        // rl_tem. Example: width 0.5 on a 1000px-wide rl_tem gives 500px.
        lp1.width = itemsBean.getWidth() == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (itemsBean.getWidth() * rl_tem.getWidth());
        lp1.height = (int) (itemsBean.getHeight() * rl_tem.getHeight());
        lp1.setMargins(0, (int) (itemsBean.getY() * rl_tem.getHeight()), 0, 0);
        // With "end" the x fraction becomes a margin from the end edge; any other value measures
        // it from the start edge.
        if (itemsBean.getCoorType().equals("end")) {
            lp1.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            lp1.setMarginEnd((int) (itemsBean.getX() * rl_tem.getWidth()));
        } else {
            lp1.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            lp1.setMarginStart((int) (itemsBean.getX() * rl_tem.getWidth()));
        }
        customTextView.setLayoutParams(lp1);
        rl_tem.addView(customTextView, index + 1);
        // The view is kept on the item so undo and redo can rewrite its text.
        itemsBean.setCustomTextView(customTextView);

        customTextView.setOnClickListener(v -> {
            if (isFastClick()) return;
            // The limit is set before setText, so the watcher checks the filled-in text against
            // this item's limit and not a previous one.
            textNumLimit = itemsBean.getText_num();
            et_title.setText(customTextView.getText().toString());
            et_title.requestFocus();
            InputMethodManager im = (InputMethodManager) App.getInstance().getSystemService(INPUT_METHOD_SERVICE);
            im.showSoftInput(et_title, InputMethodManager.SHOW_IMPLICIT);
            //显示键盘时，将cl_edit设为全屏高度
            setGroupHeight(0, ScreenUtils.getScreenHeight(), cl_edit);
            tv_text_num.setText("" + customTextView.getText().length() + "/" + itemsBean.getText_num());
            iv_del_text.setVisibility(et_title.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
            et_title.setSelection(et_title.getText().toString().length());
            // Registers this view with the history as the target of the coming text edit.
            UndoRedoManager.recordEdit(this, null, customTextView);
        });
    }

    /**
     * 添加图片
     */
    public final void addImageItem(TemBean.ItemsBean itemsBean, int index) {
        ImageView image = new ImageView(this);
        image.setTag(index);
        Bitmap bitmap = AssetUtils.loadBitmap(this, itemsBean.getImg());
        image.setImageBitmap(bitmap);

        // Same fractional sizing and start/end anchoring as text items, but the width is always a
        // fraction of rl_tem, with no wrap-content case.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (itemsBean.getWidth() * rl_tem.getWidth()),
                (int) (itemsBean.getHeight() * rl_tem.getHeight()));
        if (itemsBean.getCoorType().equals("end")) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            lp.setMarginEnd((int) (itemsBean.getX() * rl_tem.getWidth()));
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            lp.setMarginStart((int) (itemsBean.getX() * rl_tem.getWidth()));
        }
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.setMargins(0, (int) (itemsBean.getY() * rl_tem.getHeight()), 0, 0);
        image.setLayoutParams(lp);
        rl_tem.addView(image, index + 1);
    }

    /**
     * 监听输入
     */
    public final void initListener() {
        SoftKeyboardObserver.attach(this, new SoftKeyboardObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // Clears any stale save flag so only a save tap made during this keyboard session
                // counts.
                editingText = false;
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Writes the typed text through the history first, then calls undo with the save
                // flag, then resets the flag; the undo and redo buttons are dimmed to 0.4 at
                // either end of the history.
                UndoRedoManager.applyEdit(TemPuzzleEditActivity.this, 0, null, et_title.getText().toString());
                UndoRedoManager.undo(TemPuzzleEditActivity.this, editingText);
                editingText = false;
                setGroupHeight(ScreenUtils.getScreenHeight(), 1, cl_edit);
                iv_edit_back.setAlpha(UndoRedoManager.index == 0 ? 0.4f : 1f);
                iv_edit_forward.setAlpha(UndoRedoManager.index == temBean.getItems().get(0).getActivityRecordBeans().size() - 1 ? 0.4f : 1f);
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //处理是否达到上限
                if (et_title.getText().toString().length() > textNumLimit) {
                    ToastUtils.showShort(getString(R.string.toast_input_num, textNumLimit, "文字"));
                    et_title.setText(et_title.getText().toString().substring(0, et_title.getText().toString().length() - 1));
                    et_title.setSelection(et_title.getText().toString().length());
                }
                iv_del_text.setVisibility(et_title.getText().toString().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                //设置字数显示
                tv_text_num.setText("" + et_title.getText().length() + "/" + textNumLimit);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Type 4 events carry two comma-separated integers. Example: "3,7" is passed as 3 and 7.
        // Non-numeric parts throw NumberFormatException.
        createEventBus(event -> {
            if (event.getType() == 4) {
                String[] filterAxis = event.getData().toString().split(",");
                UndoRedoManager.applyFilter(this, Integer.parseInt(filterAxis[0]), Integer.parseInt(filterAxis[1]));
            }
        });
        //完成了某些操作以后做的处理，主要为undo和redo
        view_tool.setCallback(() -> {
            iv_edit_back.setAlpha(UndoRedoManager.index == 0 ? 0.4f : 1f);
            iv_edit_forward.setAlpha(UndoRedoManager.index == temBean.getItems().get(0).getActivityRecordBeans().size() - 1 ? 0.4f : 1f);
        });
    }

    // 记录保存信息
    public final Long saveRecord(String filename) {
        // The creation time in milliseconds is stored and also returned, and serves as the
        // record's key for the done screen.
        DataDB data = new DataDB();
        data.setType(2);
        Date date = new Date();
        data.setCreate_date(date.getTime());
        data.setTem_puzzle_image(filename);
        realm.beginTransaction();
        realm.insert(data);
        realm.commitTransaction();
        postEventBus(777, null);
        return data.getCreate_date();
    }

    /**
     * 获取模板保存路径
     */
    public final String getSaveDirectory() {
        // Files go to a fixed folder under the external storage root, which is created on first
        // use.
        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "pintujisu/pintujisu-muban");
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdirs();
        }
        return pictureFileDir.getAbsolutePath();
    }

    /**
     * 通知系统去扫描图片
     */
    public final void scanMediaFile(String path) {
        // The scan broadcast lets gallery apps index the new PNG without waiting for a full media
        // rescan.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        scannerIntent.setData(contentUri);
        sendBroadcast(scannerIntent);
    }

    /**
     * 添加拼图布局
     */
    public final void addPuzzleItem(TemBean.ItemsBean itemsBean, int index) {
        PuzzleView puzzleView = new PuzzleView(this);
        puzzleView.setBackgroundColor(ContextCompat.getColor(this, R.color.clear));
        puzzleView.setTag(index);
        puzzleView.setPuzzleLayout(new StraightPuzzleLayout() {
            @Override
            public void layout() {
            }
        });
        puzzleView.setTouchEnable(true);
        puzzleView.setAnimateDuration(300);
        puzzleView.setSelectedLineColor(Color.BLACK);
        // A line size of 0 draws no divider lines inside the puzzle view.
        puzzleView.setLineSize(0);
        //读取bitmap
        Bitmap bitmap = AssetUtils.loadBitmap(this, itemsBean.getImg());
        puzzleView.addPiece(bitmap);

        // Unlike text and image items, puzzle views always use left and top margins and ignore
        // coorType. Example: x 0.1 on a 1000px rl_tem gives a 100px left margin.
        int itemLeft = (int) (itemsBean.getX() * rl_tem.getWidth());
        int itemTop = (int) (itemsBean.getY() * rl_tem.getHeight());
        int itemWidth = (int) (itemsBean.getWidth() * rl_tem.getWidth());
        int itemHeight = (int) (itemsBean.getHeight() * rl_tem.getHeight());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
        lp.setMargins(itemLeft, itemTop, 0, 0);
        puzzleView.setLayoutParams(lp);
        rl_tem.addView(puzzleView, index + 1);
        // Kept on the item so applyHistoryStep can reach the piece later.
        itemsBean.setPuzzleVie(puzzleView);
        //点击item
        puzzleView.setOnPieceSelectedListener((puzzlePiece, pos) -> {
            if (isFastClick()) return;
            // Taps are ignored while view_tool's height equals the same 219dp reserved below the
            // canvas at startup.
            if (view_tool.getHeight() == SizeUtils.dp2px(219.0f)) return;
            // enterEditMode runs only while the item is not marked selected; the mark is set first
            // so a repeated tap does not enter edit mode twice.
            if (!itemsBean.isSelect()) {
                itemsBean.setSelect(true);
                view_tool.enterEditMode(temBean, cl_ban_click, puzzleView, iv_edit_alpha, rl_tem, ll_nav);
            }
        });
    }

    /**
     * 前进 后退
     */
    public final void applyHistoryStep(int direction) {
        // Direction 0 steps back and any other value steps forward. The index moves first, and
        // then every item shows its record at that index. Example: at index 2, back moves to 1 and
        // every item reads record 1.
        UndoRedoManager.index = direction == 0 ? UndoRedoManager.index - 1 : UndoRedoManager.index + 1;
        for (int i = 0; i < temBean.getItems().size(); i++) {
            TemBean.ItemsBean itemsBean = temBean.getItems().get(i);
            ActivityRecordBean recordBean = itemsBean.getActivityRecordBeans().get(UndoRedoManager.index);
            //判断类型
            if (itemsBean.getType().equals("text")) {
                // Text is restored at once, while image items are restored through a 10ms delayed
                // post.
                itemsBean.getCustomTextView().setText(recordBean.getText());
            } else if (itemsBean.getType().equals("image")){
                // Each image record is applied in order: bitmap, then rotation, then the mirror
                // and flip flags when set.
                new Handler().postDelayed(() -> {
                    itemsBean.getPuzzleVie().replace(recordBean.getBitmap(this), itemsBean.getPuzzleVie().getPuzzlePieces().get(0).getPath());
                    itemsBean.getPuzzleVie().rotate(recordBean.getRotation());
                    if (recordBean.isMirror()) {
                        itemsBean.getPuzzleVie().flipHorizontally();
                    }
                    if (recordBean.isFlip()) {
                        itemsBean.getPuzzleVie().flipVertically();
                    }
                }, 10);
            }
        }
        iv_edit_back.setAlpha(UndoRedoManager.index == 0 ? 0.4f : 1f);
        iv_edit_forward.setAlpha(UndoRedoManager.index == temBean.getItems().get(0).getActivityRecordBeans().size() - 1 ? 0.4f : 1f);
    }

    /**
     * 设置cl_edite的高度
     */
    public final void setGroupHeight(int type, int height, ViewGroup group) {
        // Only the height is written. Callers pass the full screen height when the keyboard opens
        // and 1px when it closes.
        ViewGroup.LayoutParams lp = group.getLayoutParams();
        lp.height = height;
        group.setLayoutParams(lp);
    }

}
