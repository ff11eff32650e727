/*
 * Serves as a tab screen of eight tappable cards, each given the base class's scale-on-touch
 * handling, plus a header date label. A tap is ignored if it comes too fast after another.
 * Otherwise the card opens one of two activities: the first card opens the long-image viewer with
 * a fixed pixel size, and the other seven open the content viewer with their own image, title and
 * body resources. The date text is set once, when the view is created.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.EveryDayImageContentActivity;
import com.vr9.cv62.tvl.EveryDayLongActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * NonConstantResourceId is suppressed because onViewClicked switches on R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class TabThreeFragment extends BaseFragment {

    @BindView(R.id.cl_function_eight)
    public ConstraintLayout cl_function_eight;
    @BindView(R.id.cl_function_seven)
    public ConstraintLayout cl_function_seven;
    @BindView(R.id.cl_function_six)
    public ConstraintLayout cl_function_six;
    @BindView(R.id.cl_function_five)
    public ConstraintLayout cl_function_five;
    @BindView(R.id.cl_function_four)
    public ConstraintLayout cl_function_four;
    @BindView(R.id.cl_function_three)
    public ConstraintLayout cl_function_three;
    @BindView(R.id.cl_function_two)
    public ConstraintLayout cl_function_two;
    @BindView(R.id.cl_function_one)
    public ConstraintLayout cl_function_one;

    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_three;
    }


    @Override
    public void finishCreateView(Bundle state) {
        // The header view is passed to the base class before the cards are set up.
        setStatusHeight(iv_screen);
        addScaleTouch2(cl_function_one);
        addScaleTouch2(cl_function_two);
        addScaleTouch2(cl_function_three);
        addScaleTouch2(cl_function_four);
        addScaleTouch2(cl_function_five);
        addScaleTouch2(cl_function_six);
        addScaleTouch2(cl_function_seven);
        addScaleTouch2(cl_function_eight);
        // The date is formatted once here and is not updated while the fragment stays on screen.
        updateDate();
    }

    @OnClick({R.id.cl_function_eight,R.id.cl_function_seven, R.id.cl_function_six, R.id.cl_function_five, R.id.cl_function_four, R.id.cl_function_three, R.id.cl_function_two, R.id.cl_function_one})
    public void onViewClicked(View view) {
        // Repeat taps inside the base class's fast-click window are dropped, so one burst of taps
        // opens one activity.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_function_one:
                // Only this card opens the long-image screen; the numbers are the image's width
                // and height in pixels, sent as int extras.
                startLongActivity(1125, 3933, R.mipmap.ic_fitness_content);
                break;
            case R.id.cl_function_two:
                startContentActivity(R.mipmap.ic_nasa_title, R.string.nasa_title, R.string.nasa_content);
                break;
            case R.id.cl_function_three:
                startContentActivity(R.mipmap.ic_cold_tech_title, R.string.cold_tech_title, R.string.cold_tech_content);
                break;
            case R.id.cl_function_four:
                startContentActivity(R.mipmap.ic_coarse_cereals_title, R.string.coarse_cereals_title, R.string.coarse_cereals_content);
                break;
            case R.id.cl_function_five:
                startContentActivity(R.mipmap.ic_travel_alone_title, R.string.travel_alone_title, R.string.travel_alone_content);
                break;
            case R.id.cl_function_six:
                startContentActivity(R.mipmap.ic_baby_picture_book_title, R.string.baby_picture_book_title, R.string.baby_picture_book_content);
                break;
            case R.id.cl_function_seven:
                startContentActivity(R.mipmap.ic_dialect_anecdotes_title, R.string.dialect_anecdotes_title, R.string.dialect_anecdotes_content);
                break;
            case R.id.cl_function_eight:
                startContentActivity(R.mipmap.ic_sportsmanship_title, R.string.sportsmanship_title, R.string.sportsmanship_content);
                break;
            default:
                break;
        }
    }

    /**
     * The title and text are resolved to Strings here, so those extras carry text while "src"
     * stays an int drawable id; the receiver has to read each with the matching type.
     */
    public final void startContentActivity(@DrawableRes int srcRes, @StringRes int titleRes, @StringRes int textRes) {
        Intent intent = new Intent(requireContext(), EveryDayImageContentActivity.class);
        intent.putExtra("src", srcRes);
        intent.putExtra("title", getString(titleRes));
        intent.putExtra("text", getString(textRes));
        startActivity(intent);
    }

    /**
     * The width and height go along with the resource id, so the receiver can size the long image
     * before decoding it.
     */
    public final void startLongActivity(int width, int height, int resId) {
        Intent intent = new Intent(requireContext(), EveryDayLongActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("src", resId);
        startActivity(intent);
    }


    public final void updateDate() {
        // The pattern gives a four-digit year, then a two-digit month and day joined by middle
        // dots, using the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy·MM·dd");
        tv_date.setText(simpleDateFormat.format(new Date()));
    }
}
