/*
 * Result screen of the collage, the template and the long image. It finds the DataDB record by
 * the create_date extra that the maker screens pass, and shows the saved image for its kind:
 * tem_puzzle_image with isTem, pinjie_image with isPinJie, puzzle_image otherwise. It offers back,
 * home and sharing the image; a missing record shows the save-error toast and closes the screen.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.DataDB;

import java.io.File;

@SuppressLint("NonConstantResourceId")
public class PuzzleDoneActivity extends BaseActivity {

    @BindView(R.id.iv_notch)
    public ImageView iv_notch;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    /**
     * Path of the shown image; set by loadRecord before any button can be tapped.
     */
    public String imagePath;

    @Override
    public int getLayout() {
        return R.layout.activity_puzzle_done;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_notch);
        loadRecord();
    }

    public final void loadRecord() {
        Intent intent = getIntent();
        Long createDate = intent.getLongExtra("create_date", 0);
        DataDB record = realm.where(DataDB.class).equalTo("create_date", createDate).findFirst();
        if (record == null) {
            ToastUtils.showShort(R.string.save_error);
            finish();
            return;
        }
        if (intent.getBooleanExtra("isTem", false)) {
            imagePath = record.getTem_puzzle_image();
        } else if (intent.getBooleanExtra("isPinJie", false)) {
            imagePath = record.getPinjie_image();
        } else {
            imagePath = record.getPuzzle_image();
        }
        iv_image.setImageBitmap(ImageUtils.getBitmap(imagePath));
    }

    @OnClick({R.id.iv_back, R.id.iv_back_home, R.id.tv_share})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_back_home:
                // Named by class name, so this screen builds without the home screen's classes;
                // the flags return to the home screen already open under this one.
                startActivity(new Intent().setClassName(this, "com.vr9.cv62.tvl.MainActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.tv_share:
                File file = new File(imagePath);
                if (!file.exists()) {
                    ToastUtils.showShort(R.string.save_error);
                    return;
                }
                Uri uri = UriUtils.file2Uri(file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // As on the cut result screen, no ad is shown on the way back from sharing.
                PreferenceUtil.put("banAd", true);
                startActivity(Intent.createChooser(shareIntent, "分享到"));
                break;
        }
    }
}
