/*
 * Lets the user frame one picture in a square crop view, choose a grid preset, border and filter,
 * then cut the crop into grid pieces, save the pieces and a stitched image, record them, and open
 * CutPicDoneActivity. Setup runs inside the notch helper's callback, which calls initDefaultCrop before
 * initData, so cropImageView stays null until that callback fires. Event-bus messages of types 13,
 * 4, 14 and 15 change the preset, filter, border width and border colour. Every grid or border
 * change goes through updateCropFrame, which keeps the grid fields and the on-screen CropFrameView
 * in step, and the make button reads those same fields when it splits the image.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.DataDB;
import com.vr9.cv62.tvl.bean.ImagePieceBean;
import com.vr9.cv62.tvl.view.CropFrameView;
import com.vr9.cv62.tvl.view.CutPicToolView;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.FileUtils;
import app.event.EventBus;
import app.image.FilterHelper;
import app.image.ImagePieceSplitter;
import app.image.PuzzleStyles;
import app.image.ViewAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 切图
 */
@SuppressLint("NonConstantResourceId")
public class CutPicActivity extends BaseActivity {

    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;
    @BindView(R.id.ucrop)
    public UCropView mUCropView;
    @BindView(R.id.view_crop_frame)
    public CropFrameView cropFrameView;
    @BindView(R.id.tool_view)
    public CutPicToolView tool_view;
    @BindView(R.id.iv_make)
    public ImageView iv_make;

    /**
     * Taken from mUCropView in initCrop and null until the initView callback has run, which is why
     * showFilters checks it.
     */
    public GestureCropImageView cropImageView;
    /**
     * Always 1 in the code shown; it is passed to CropFrameView as its ratio, matching the square
     * target ratio set in initCrop.
     */
    public float aspectRatio = 1f;
    /**
     * Grid counts shared by the frame preview and the splitting step; X goes to setGridSize first
     * and Y second, both start at 3, and they are only changed together through updateCropFrame.
     */
    public int cropRatioX, cropRatioY;
    /**
     * When true, the frame is drawn round and the pieces are split and bordered in round mode;
     * presets 5 to 9 set it.
     */
    public boolean round;
    /**
     * Applied to every piece on make; event type 14 sets it and initDefaultCrop resets it to 0.
     */
    public int borderWidth;
    /**
     * Set by event type 15 from a style index and reset to white by initDefaultCrop.
     */
    public int borderColor;
    /**
     * Crop destination handed to the crop view in initData and deleted in onDestroy.
     */
    public File outputFile;
    /**
     * Filled in the make callback, where each piece's bitmap is replaced by its bordered copy
     * before stitching.
     */
    public List<ImagePieceBean> pieceList;
    public Bitmap sourceBitmap; //原图 滤镜使用
    public OverlayView overlayView;

    @Override
    public int getLayout() {
        return R.layout.activity_cut_pic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //关闭所有已经开启切图的界面
        List<Activity> activityList = ActivityUtils.getActivityList();
        // Finishes every CutPicDoneActivity, and every CutPicActivity except the entries at index
        // 0 and at the last index of the list.
        for (int i = 0; i < activityList.size(); i++) {
            if (activityList.get(i) instanceof CutPicDoneActivity) {
                activityList.get(i).finish();
            }
            if (activityList.get(i) instanceof CutPicActivity) {
                if (i != 0 && i != activityList.size() - 1) {
                    activityList.get(i).finish();
                }
            }
        }
        EventBus.getInstance().register(this);
        // Crop setup and image loading wait for this callback, so event handlers can arrive before
        // cropImageView exists.
        EventBus.getInstance().observe(this, notchInfo -> {
            // Only when notchInfo.hasNotch is set and notchInfo.notchRects has at least one entry is the iv_notch
            // spacer resized to the bottom of the first entry.
            if (notchInfo.hasNotch) {
                if (notchInfo.notchRects.size() > 0) {
                    ImageView iv_notch = findViewById(R.id.iv_notch);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_notch.getLayoutParams();
                    layoutParams.height = notchInfo.notchRects.get(0).bottom;
                    iv_notch.setLayoutParams(layoutParams);
                }
            }
            initDefaultCrop();
            initData();
        });
        createEventBus(data -> {
            // Type 13 carries a preset index, 4 carries filter text, 14 a border width and 15 a
            // style index.
            if (data.getType() == 13) {
                selectPresetSize((int) data.getData());
            } else if (data.getType() == 4) {
                // Payload is text "position,index", so "2,1" calls showFilters(2, 1); text with no
                // comma fails at split[1].
                String[] split = data.getData().toString().split(",");
                showFilters(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            } else if (data.getType() == 14) {
                borderWidth = (int) data.getData();
                // Redraws with the current grid and round flag so that only the border changes.
                updateCropFrame(cropRatioX, cropRatioY, round);
            } else if (data.getType() == 15) {
                // The payload is a style index that PuzzleStyles.getStyleColor turns into a
                // colour.
                borderColor = PuzzleStyles.getStyleColor((Integer) data.getData());
                updateCropFrame(cropRatioX, cropRatioY, round);
            }
        });

        // Both ids go to viewClick, which drops rapid repeat taps.
        addClick(new int[]{R.id.iv_back, R.id.iv_make}, this::viewClick);
    }

    /**
     * Hides uCrop's own frame and grid because CropFrameView draws the grid instead, turns off
     * rotation, and fixes the target ratio at 1 so the crop area stays square like the frame.
     */
    public final void initCrop() {
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();
        overlayView.setShowCropFrame(false);
        overlayView.setShowCropGrid(false);
        cropImageView.setTransformImageListener(transformListener);
        cropImageView.setRotateEnabled(false);
        cropImageView.setTargetAspectRatio(1);
        cropImageView.setImageToWrapCropBounds();
    }

    /**
     * Resets to a 3 by 3 grid with square corners, no border and white colour; it must run before
     * initData because initCrop sets the cropImageView that initData uses.
     */
    public final void initDefaultCrop() {
        initCrop();
        cropRatioX = 3;
        cropRatioY = 3;
        round = false;
        borderWidth = 0;
        borderColor = Color.WHITE;
        updateCropFrame(cropRatioX, cropRatioY, round);
    }

    public final void initData() {
        Uri sourceUri = Uri.parse("file://" + getIntent().getStringExtra("FILE_PATH"));
        sourceBitmap = ImageUtils.getBitmap(UriUtils.uri2File(sourceUri));

        File outputDir = new File(Environment.getExternalStorageDirectory(), "pintujisu");
        if (!outputDir.exists()) {
            // mkdir creates a single level only, which is why the parent folder is made first.
            outputDir.mkdir();
        }
        File dirFile = new File(outputDir, "/pintujisu-jiugongge");
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // Named by the current millis so each session writes a new file.
        outputFile = new File(dirFile, new Date().getTime() + ".jpeg");
        Uri destinationUri = Uri.fromFile(outputFile);


        if (sourceUri != null && destinationUri != null) {
            // Any exception while handing the source and destination to the crop view closes the
            // screen.
            try {
                cropImageView.setImageUri(sourceUri, destinationUri);
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back uses the same exit animation as the back button.
        ViewAnimator.exitWithAnimation(this, cl_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (outputFile != null) {
            FileUtils.delete(outputFile);
        }
    }

    /**
     * 点击事件
     *
     * @param view view
     */
    private void viewClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                ViewAnimator.exitWithAnimation(this, cl_bottom);
                break;
            case R.id.iv_make:
                // The dialog stays up until a callback hides it, and every exit path below calls
                // hideDialog.
                showDialog(this, R.string.cut_pic_making);
                // The crop is written as JPEG at quality 100 to outputFile; all splitting and
                // saving happens in the success callback.
                cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                        // This local shadows the field, so the pieces come from the cropped result
                        // and not from the unfiltered original.
                        Bitmap sourceBitmap = ImageUtils.getBitmap(UriUtils.uri2File(resultUri));
                        // Anything under 3 pixels on either side is refused before splitting; a
                        // 2x500 crop, for example, only shows the too-small toast.
                        if (sourceBitmap.getWidth() < 3 || sourceBitmap.getHeight() < 3) {
                            ToastUtils.showShort(R.string.cut_pic_image_small);
                            hideDialog();
                            return;
                        }
                        // The Y count is passed before X here, while stitchPieces takes X first,
                        // so keep each call matched to its own parameter order.
                        pieceList = ImagePieceSplitter.getInstance().splitBitmap(//分割成小图
                                sourceBitmap, cropRatioY, cropRatioX, round);
                        for (ImagePieceBean item : pieceList) {
                            // The full cropped width, not the piece width, is passed along with
                            // the border settings.
                            item.bitmap = ImagePieceSplitter.getInstance().addBorder(item.bitmap,
                                    sourceBitmap.getWidth(), borderWidth, round, borderColor);
                        }
                        //设计好小图之后生成大图（也就是要保存的原图）
                        Bitmap imageSave = ImagePieceSplitter.getInstance().stitchPieces(pieceList, cropRatioX, cropRatioY);
                        //保存小图和大图
                        String outputPath = getOutputDir();
                        ArrayList<String> small_images = new ArrayList<>();
                        // Preset 2 (2 by 3) writes 6 files; each name puts the index before the
                        // millis, and the paths are kept in order for the record.
                        for (int i = 0; i < pieceList.size(); i++) {
                            ImagePieceBean item = pieceList.get(i);
                            File f = new File(outputPath, "small" + i + System.currentTimeMillis() + ".png");
                            ImageUtils.save(item.bitmap, f.getAbsolutePath(), Bitmap.CompressFormat.PNG);
                            // Each piece is scanned as soon as it is written.
                            scanFile(f.getAbsolutePath());
                            small_images.add(f.getAbsolutePath());
                        }

                        // The stitched image is saved as PNG at quality 100 and then scanned.
                        File saveResultFile = new File(outputPath, "big-shijian：" + System.currentTimeMillis() + ".png");
                        ImageUtils.save(imageSave, saveResultFile.getAbsolutePath(), Bitmap.CompressFormat.PNG, 100);
                        scanFile(saveResultFile.getAbsolutePath());

                        Intent savedIntent = new Intent(CutPicActivity.this, CutPicDoneActivity.class);
                        // The record's create_date is the key that CutPicDoneActivity queries by.
                        Long createDate = saveRecord(saveResultFile.getAbsolutePath(), small_images);
                        savedIntent.putExtra("create_date", createDate);
                        startActivity(savedIntent);
                        hideDialog();
                        // Finishing here means back on the done screen does not return to this
                        // crop screen.
                        finish();
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        // On failure only the toast shows and the dialog closes, so the user stays
                        // here and can try again.
                        ToastUtils.showShort(R.string.cut_pic_save_error);
                        hideDialog();
                    }
                });
                break;
        }
    }

    /**
     * 获取图片保存路径
     *
     * @return 保存路径
     */
    public final String getOutputDir() {
        // mkdirs creates both levels; this is the same folder that initData prepares.
        File mediaFile = new File(Environment.getExternalStorageDirectory(), "pintujisu/pintujisu-jiugongge");
        if (!mediaFile.exists()) {
            mediaFile.mkdirs();
        }
        return mediaFile.getAbsolutePath();
    }

    /**
     * Stores the grid and round flag itself, while border width and colour are read from the
     * fields, so callers must set those first.
     */
    public final void updateCropFrame(int cropRatioX, int cropRatioY, boolean round) {
        this.cropRatioX = cropRatioX;
        this.cropRatioY = cropRatioY;
        this.round = round;
        cropFrameView.setRatio(aspectRatio);
        cropFrameView.setGridSize(cropRatioX, cropRatioY);
        cropFrameView.setBorderColor(borderColor);
        cropFrameView.setBorderWidth(borderWidth);
        cropFrameView.setRound(round);
        cropFrameView.update();
    }

    /**
     * 选择比例
     *
     * @param index 预设序号
     */
    public final void selectPresetSize(int index) {
        // Indices 0 to 4 use square corners and 5 to 9 repeat the same grids rounded, so 2 and 7
        // are both 2 by 3; any other index changes nothing.
        switch (index) {
            case 0:
                round = false;
                updateCropFrame(3, 3, false);
                break;
            case 1:
                round = false;
                updateCropFrame(1, 3, false);
                break;
            case 2:
                round = false;
                updateCropFrame(2, 3, false);
                break;
            case 3:
                round = false;
                updateCropFrame(1, 2, false);
                break;
            case 4:
                round = false;
                updateCropFrame(2, 2, false);
                break;
            case 5:
                round = true;
                updateCropFrame(3, 3, true);
                break;
            case 6:
                round = true;
                updateCropFrame(1, 3, true);
                break;
            case 7:
                round = true;
                updateCropFrame(2, 3, true);
                break;
            case 8:
                round = true;
                updateCropFrame(1, 2, true);
                break;
            case 9:
                round = true;
                updateCropFrame(2, 2, true);
                break;
        }
    }

    /**
     * 滤镜使用
     *
     * @param position 第几个滤镜
     * @param index    第几个类型 滤镜
     */
    public final void showFilters(int position, int index) {
        // Position 0 restores the unfiltered original.
        if (position == 0) {
            if (sourceBitmap != null && cropImageView != null) {
                cropImageView.setImageBitmap(sourceBitmap);
            }
        } else {
            if (sourceBitmap != null && cropImageView != null) {
                // Every filter starts from sourceBitmap, so picking a new filter replaces the last
                // one rather than stacking; nothing happens until both the original and the crop
                // view exist.
                cropImageView.setImageBitmap(FilterHelper.applyFilter(this, sourceBitmap, position, index));
            }
        }
    }

    /**
     * 照片加载成功监听器
     */
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A failure reported here closes the screen.
            finish();
        }
    };

    /**
     * 保存
     */
    public final Long saveRecord(String filePath, ArrayList<String> small_images) {
        DataDB dataDB = new DataDB();
        // The millis taken here become the lookup key returned to the caller.
        dataDB.setCreate_date(new Date().getTime());
        dataDB.setCut_pic_image(filePath);
        // Piece paths are joined with commas, and CutPicDoneActivity splits on commas to share
        // them.
        StringBuilder sb = new StringBuilder();
        for (String item : small_images) {
            sb.append(item).append(",");
        }
        sb.setLength(sb.length() - 1);
        dataDB.setCut_pic_small_images(sb.toString());
        realm.beginTransaction();
        realm.insert(dataDB);
        realm.commitTransaction();
        // Posts type 777 with no data so listeners can react to the new record.
        postEventBus(777, null);
        return dataDB.getCreate_date();
    }

    public final void scanFile(String absolutePath) {
        // Asks the media scanner to index the file so it appears in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(absolutePath));
        intent.setData(uri);
        sendBroadcast(intent);
    }
}
