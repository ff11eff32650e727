/*
 * Shows one long image from a drawable resource, sizing its view with the width:height ratio given
 * in the intent extras. On systems below API 26, images whose integer height-to-width ratio is
 * above 5 are decoded and scaled down to a maximum height before display. getMaxBitmapHeight
 * supplies that limit and falls back to 4096.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.image.MessageUtil;

/**
 * 每日拼图 长图
 */
@SuppressLint("NonConstantResourceId")
public class EveryDayLongActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_src)
    public ImageView iv_src;

    @Override
    public int getLayout() {
        return R.layout.activity_every_day_long;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);

        if (getIntent() != null) {
            int width = getIntent().getIntExtra("width", 0);
            int height = getIntent().getIntExtra("height", 0);
            int src = getIntent().getIntExtra("src", 0);
            showImage(width, height, src);
        }

    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    public final void showImage(int width, int height, int src) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_src.getLayoutParams();
        // The extras become a ConstraintLayout ratio string, so 1080 and 7000 give "1080:7000".
        layoutParams.dimensionRatio = width + ":" + height;

        // 很长的图在旧系统上按最大高度缩放后再显示
        if (height / width > 5 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Reached only when integer height/width is above 5: 1080x7000 gives 6 and enters,
            // while 1000x5900 gives 5 and does not.
            Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), src);
            int maxBitmapHeight = getMaxBitmapHeight();
            if (originalBitmap.getHeight() > maxBitmapHeight) {
                // The width keeps the aspect ratio using integer math, so a 1080x7000 bitmap with
                // a 4096 limit becomes 631x4096.
                originalBitmap = MessageUtil.scale(originalBitmap, originalBitmap.getWidth() * maxBitmapHeight / originalBitmap.getHeight(), maxBitmapHeight);
            }
            iv_src.setImageBitmap(originalBitmap);
        } else {
            iv_src.setImageResource(src);
        }
        // The new ratio is applied after the image is set, on both branches.
        iv_src.setLayoutParams(layoutParams);
    }

    public final int getMaxBitmapHeight() {
        int height;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            height = MessageUtil.getMaxTextureSize();
        } else {
            height = MessageUtil.getMaxTextureSizeCompat();
        }
        // A reported size of 0 falls back to 4096.
        if (height == 0) {
            height = 4096;
        }
        return height;
    }
}
