/*
 * Builds a home tab that shows photo effects in a random order. Tapping an effect asks for storage
 * permission, opens the album picker, and then opens an editor with the chosen picture.
 * finishCreateView shuffles two index lists: 15 draw slots and 12 Mb slots. Both initEffectList
 * and loadSelectedItems walk those same lists, so effectDataList, drawDataList and mbDataList stay
 * aligned. The tapped position is kept in a field across the album round trip; on return it
 * decides which editor starts and which template goes with it.
 */
package com.vr9.cv62.tvl.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.AlbumActivity;
import com.vr9.cv62.tvl.HistoryActivity;
import com.vr9.cv62.tvl.MakeDrawActivity;
import com.vr9.cv62.tvl.MakeMbActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.adapter.EffectAdapter;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.EffectData;
import com.vr9.cv62.tvl.bean.EffectType;
import com.vr9.cv62.tvl.bean.HomeDrawData;
import com.vr9.cv62.tvl.bean.HomeMbData;

import app.image.MessageUtil;
import app.image.PermissionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class TabTwoFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.ll_history)
    public LinearLayout ll_history;
    @BindView(R.id.rv_effect)
    public RecyclerView rv_effect;
    /**
     * Filled in drawIndexes order, so entry i pairs with effectDataList entry i.
     */
    public final List<HomeDrawData> drawDataList = new ArrayList<>();
    /**
     * Filled in mbIndexes order, so entry i pairs with effectDataList entry drawIndexes.size() +
     * i.
     */
    public final List<HomeMbData> mbDataList = new ArrayList<>();
    public final List<EffectData> effectDataList = new ArrayList<>();

    /**
     * A permutation of 0..14, set in finishCreateView, that orders both the draw effects and the
     * draw templates.
     */
    public final List<Integer> drawIndexes = new ArrayList<>();
    /**
     * A permutation of 0..11, used the same way for the Mb effects and templates.
     */
    public final List<Integer> mbIndexes = new ArrayList<>();

    public static int requestCode = 2;

    /**
     * Adapter position of the last tapped effect, saved before the album opens and read when its
     * result arrives.
     */
    public int position;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_two;
    }

    /**
     * Reads both template arrays from the JSON assets and copies the entries picked by the
     * shuffled indexes. Each index can reach 14 or 11, so the arrays need at least 15 and 12
     * entries, or get throws IndexOutOfBoundsException.
     */
    public final void loadSelectedItems() {
        // 按打乱后的下标加载绘图模板数据
        String json = MessageUtil.readJson(requireContext(), "home_fwhb.json");
        List<HomeDrawData> allDrawData = new Gson().fromJson(json, new TypeToken<List<HomeDrawData>>() {
        }.getType());

        for (int i = 0; i < drawIndexes.size(); i++) {
            drawDataList.add(allDrawData.get(drawIndexes.get(i)));
        }

        // 按打乱后的下标加载 Mb 模板数据
        String jsonMb = MessageUtil.readJson(requireContext(), "home_jmmb.json");
        List<HomeMbData> allMbData = new Gson().fromJson(jsonMb, new TypeToken<List<HomeMbData>>() {
        }.getType());

        for (int i = 0; i < mbIndexes.size(); i++) {
            mbDataList.add(allMbData.get(mbIndexes.get(i)));
        }
    }

    /**
     * Builds 27 rows: the 15 draw effects in drawIndexes order, then the 12 Mb effects in
     * mbIndexes order. Each source list here is picked by the same index as its JSON file, so
     * entry k here pairs with entry k of that file.
     */
    public final void initEffectList() {
        List<EffectData> draw = new ArrayList<>();
        draw.add(new EffectData(EffectType.SUNSET));
        draw.add(new EffectData(EffectType.OLD_TIME_2));
        draw.add(new EffectData(EffectType.Y2K));
        draw.add(new EffectData(EffectType.OH_90));
        draw.add(new EffectData(EffectType.SUCKER));
        draw.add(new EffectData(EffectType.SIKE));
        draw.add(new EffectData(EffectType.FUTURE));
        draw.add(new EffectData(EffectType.LIGHTS));
        draw.add(new EffectData(EffectType.NEW_LOOK));
        draw.add(new EffectData(EffectType.TODAY));
        draw.add(new EffectData(EffectType.OOTD));
        draw.add(new EffectData(EffectType.HAPPY));
        draw.add(new EffectData(EffectType.NICE_DAY));
        draw.add(new EffectData(EffectType.ICE_CREAM));
        draw.add(new EffectData(EffectType.SUMMER));
        for (int i = 0; i < drawIndexes.size(); i++) {
            effectDataList.add(draw.get(drawIndexes.get(i)));
        }

        List<EffectData> mb = new ArrayList<>();
        mb.add(new EffectData(EffectType.FRENCH));
        mb.add(new EffectData(EffectType.CHILDHOOD));
        mb.add(new EffectData(EffectType.LIFE_STYLE));
        mb.add(new EffectData(EffectType.SIMPLICITY));
        mb.add(new EffectData(EffectType.PURPLE));
        mb.add(new EffectData(EffectType.DIARY));
        mb.add(new EffectData(EffectType.GREEN));
        mb.add(new EffectData(EffectType.OLD_TIME_1));
        mb.add(new EffectData(EffectType.POLAROID));
        mb.add(new EffectData(EffectType.OH_WOW));
        mb.add(new EffectData(EffectType.FILM));
        mb.add(new EffectData(EffectType.LEICA));
        for (int i = 0; i < mbIndexes.size(); i++) {
            effectDataList.add(mb.get(mbIndexes.get(i)));
        }

        // The lambda's position parameter shadows the field, and it is copied into the field only
        // once permission is granted.
        rv_effect.setAdapter(new EffectAdapter(requireContext(), effectDataList, position -> {
            if (isFastClick()) return;
            PermissionHelper.requestPermissions(requireContext(), "home_storage", requestCode,
                    "存储权限：用于读取相册中的图片。", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, granted -> {
                        if (granted) {
                            this.position = position;
                            albumLauncher.launch(new Intent(requireContext(), AlbumActivity.class));
                        } else {
                            ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                        }
                    });
        }));
    }

    /**
     * Created as a field initializer, so it is registered before the fragment reaches CREATED, as
     * AndroidX requires for registerForActivityResult.
     */
    public final ActivityResultLauncher<Intent> albumLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // The result can arrive after the fragment is detached, and requireContext would then
        // throw.
        if (!isAdded()) return;

        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Log.i("TabTwoFragmentTag", "nowPos: " + position);
            // Positions below the draw count go to the draw editor; the rest are shifted down into
            // mbDataList. With 15 draw entries, position 3 opens MakeDrawActivity with
            // drawDataList[3], while position 17 opens MakeMbActivity with mbDataList[2].
            if (position < drawIndexes.size()) {
                Intent intent = new Intent(requireContext(), MakeDrawActivity.class);
                intent.putExtra("homeDrawData", drawDataList.get(position));
                intent.putExtra("effectName", effectDataList.get(position).getEffectName());
                // The picked image path is taken from the album's "path" extra and passed on
                // unchanged.
                intent.putExtra("path", result.getData().getStringExtra("path"));
                startActivity(intent);
            } else {
                Intent intent = new Intent(requireContext(), MakeMbActivity.class);
                intent.putExtra("homeMbData", mbDataList.get(position - drawIndexes.size()));
                intent.putExtra("effectName", effectDataList.get(position).getEffectName());
                intent.putExtra("path", result.getData().getStringExtra("path"));
                startActivity(intent);
            }
        }
    });

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_screen);

        addScaleTouch2(ll_history);

        // A recreated view builds its rows again, so the lists of the earlier view are emptied first.
        drawIndexes.clear();
        mbIndexes.clear();
        effectDataList.clear();
        drawDataList.clear();
        mbDataList.clear();
        // Identity indexes before shuffling; the counts 15 and 12 match the sizes of the effect
        // lists in initEffectList.
        for (int i = 0; i < 15; i++) {
            drawIndexes.add(i);
        }
        for (int i = 0; i < 12; i++) {
            mbIndexes.add(i);
        }

        // Shuffled on each view creation, so the effect order changes every time the tab is built.
        Collections.shuffle(drawIndexes);
        Collections.shuffle(mbIndexes);

        // Both calls read the shuffled indexes, so they must run after the shuffle.
        initEffectList();
        loadSelectedItems();
    }

    @OnClick(R.id.ll_history)
    public void onViewClicked(View view) {
        if (isFastClick()) return;

        if (view.getId() == R.id.ll_history) {
            startActivity(new Intent(requireContext(), HistoryActivity.class));
        }
    }
}
