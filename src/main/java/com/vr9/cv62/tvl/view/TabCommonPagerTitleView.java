/*
 * Builds a MagicIndicator tab title made of an icon followed by bold 15sp text in a horizontal
 * LinearLayout. As a page is entered, the title colour moves from normalColor to selectedColor and
 * the icon fades in, and as it is left both reverse. The two-argument callbacks are empty, so the
 * tab's look depends entirely on the percent values passed to the four-argument ones.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TabCommonPagerTitleView extends CommonPagerTitleView {
    public TextView titleView;
    public ImageView iconView;
    /**
     * Both colours stay 0 until their setters are called, so callers should set them before the
     * first page change.
     */
    public int normalColor;
    public int selectedColor;

    public TabCommonPagerTitleView(Context context) {
        super(context);

        setPadding(SizeUtils.dp2px(10.0F), 0, SizeUtils.dp2px(10.0F), 0);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(params);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The start margin spaces the text from the icon, and the icon keeps its own wrap-content
        // size.
        titleParams.setMarginStart(SizeUtils.dp2px(4.0F));
        titleView.setLayoutParams(titleParams);
        layout.addView(iconView);
        layout.addView(titleView);

        addView(layout);
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    // Blends the title colour toward the selected colour and fades the icon in
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        int color = ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor);
        titleView.setTextColor(color);
        // enterPercent also serves as the icon alpha: halfway through, 0.5 gives a half-faded
        // icon, and 1 makes it fully opaque.
        iconView.setAlpha(enterPercent);
    }

    // Blends the title colour back toward the normal colour and fades the icon out
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        int color = ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor);
        titleView.setTextColor(color);
        // leavePercent is inverted for alpha, so 0.25 leaves the icon at 0.75 and 1 hides it
        // completely.
        iconView.setAlpha(1 - leavePercent);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setIconBit(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }


    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
