/*
 * Shows the stitched result of one cut, found in Realm by the create_date extra that
 * CutPicActivity passes, and offers four actions: back, go home, cut again and share the pieces.
 * Cutting again opens a picker whose callback starts a fresh CutPicActivity, which in turn
 * finishes any done screen still open. Sharing reads the comma-joined piece paths from the same
 * record.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.DataDB;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.UriUtils;
import app.photo.editor.core.splice.picker.SplicePicker;
import app.event.EventBus;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;

/**
 * 切图完成
 */
@SuppressLint("NonConstantResourceId")
public class CutPicDoneActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView iv_image;
    /**
     * Set by loadRecord; the share action reads it, so it must not be null once the screen is
     * running.
     */
    public DataDB record;

    @Override
    public int getLayout() {
        return R.layout.activity_cut_pic_done_two;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getInstance().register(this);
        EventBus.getInstance().observe(this, notchInfo -> {
            if (notchInfo.hasNotch) {
                if (notchInfo.notchRects.size() > 0) {
                    ImageView iv_notch = findViewById(R.id.iv_notch);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_notch.getLayoutParams();
                    layoutParams.height = notchInfo.notchRects.get(0).bottom;
                    iv_notch.setLayoutParams(layoutParams);
                }
            }
        });
        loadRecord();

    }

    /**
     * 获取传递进来的数据并设置图片
     */
    public final void loadRecord() {
        Intent intent = getIntent();
        // A missing extra falls back to 0.
        Long createDate = intent.getLongExtra("create_date", 0);
        RealmQuery<DataDB> realmQuery = realm.where(DataDB.class);
        realmQuery.equalTo("create_date", createDate);
        record = realmQuery.findFirst();
        // When no record matches, the save-error toast shows and the screen closes before any
        // image is loaded.
        if (record == null) {
            ToastUtils.showShort(R.string.save_error);
            finish();
            return;
        }
        Bitmap imageBitmap = ImageUtils.getBitmap(UriUtils.uri2File(Uri.parse("file://" + record.getCut_pic_image())));
        iv_image.setImageBitmap(imageBitmap);
    }

    @OnClick({R.id.iv_back, R.id.iv_back_home, R.id.tv_again, R.id.tv_share})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_home:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.tv_again:
                // 再来一次 | 重新切图
                SplicePicker picker = SplicePicker.with(this);
                picker.setMaxCount(1);
                picker.setRowCount(4);
                picker.setMinCount(1);
                picker.setType(1);
                // The callback starts a new CutPicActivity for the first chosen path.
                picker.setCallback(paths ->{// 图片选择完毕回调
                    Intent intent = new Intent(this, CutPicActivity.class);
                    intent.putExtra("FILE_PATH", paths.get(0));
                    startActivity(intent);});
                picker.start(0);
                // This screen closes right after the picker is launched.
                finish();
                break;
            case R.id.tv_share:
                ArrayList<Uri> imageUris = new ArrayList<>();
                // Paths whose files no longer exist are skipped, so the share may carry fewer
                // images than were cut.
                String[] small_images = record.getCut_pic_small_images().split(",");
                for (String item : small_images) {
                    File file = new File(item);
                    if (file.exists()) {
                        // file2Uri turns each File into the (FileProvider) Uri placed in the share list.
                        Uri uri = UriUtils.file2Uri(file);
                        imageUris.add(uri);
                    }
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                shareIntent.setType("image/*");
                // The banAd preference is set to true each time share is tapped, before the
                // chooser opens.
                PreferenceUtil.put("banAd", true);
                startActivity(Intent.createChooser(shareIntent, "分享到"));
                break;
        }
    }
}
