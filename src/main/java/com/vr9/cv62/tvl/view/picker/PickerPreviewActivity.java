/*
 * Full-screen preview of the photo picker's album, opened on the tapped photo. The check box ticks
 * or unticks the photo shown (numbered, capped at max_count); the strip at the bottom
 * (PickerBottomLayout) lists the picked photos: a tap shows one, a long press drags it to another
 * place, the cross removes it. Back returns the selection as it now stands (RESULT_CANCELED, the
 * picker syncs its grid); done returns it as the choice (RESULT_OK) once it holds min_count.
 * The album's Uris come as the PickerBean JSON under the preference "long_image".
 */
package com.vr9.cv62.tvl.view.picker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.PickerBean;

import java.io.File;
import java.util.ArrayList;

import app.image.picker.PickerConfig;

public class PickerPreviewActivity extends BaseActivity {
    public ViewPager2 viewPager;
    public TextView tv_index;
    public TextView tv_done;
    public CheckBox checkBox;
    public PickerBottomLayout bottomLayout;

    /**
     * One Uri string per pager page. The list starts empty, so when the preference gives no bean
     * or no Uri list, the pager has zero pages rather than a null list.
     */
    public ArrayList<String> uris = new ArrayList<>();
    /**
     * File paths, not Uri strings, in pick order. Only this list object is edited in place (add
     * and remove), handed to bottomLayout.setImages and put into the result Intent.
     */
    public ArrayList<String> selection;
    public boolean original;
    public int maxCount;
    public int minCount;

    @Override
    public int getLayout() {
        return R.layout.activity_picker_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.vp_preview);
        tv_index = findViewById(R.id.tv_preview_index);
        tv_done = findViewById(R.id.tv_preview_done);
        checkBox = findViewById(R.id.cb_preview);
        bottomLayout = findViewById(R.id.picker_bottom);

        Intent intent = getIntent();
        selection = intent.getStringArrayListExtra("picture_selected");
        // A caller that passes no selection starts with nothing picked; later size, indexOf and
        // contains calls all need a non-null list.
        if (selection == null) {
            selection = new ArrayList<>();
        }
        original = intent.getBooleanExtra("select_original", false);
        maxCount = intent.getIntExtra("max_count", 9);
        minCount = intent.getIntExtra("min_count", 1);
        // When the parsed bean or its Uri list is null, the check below keeps uris as it was.
        PickerBean pickerBean = new Gson().fromJson(SPUtils.getInstance().getString("long_image"), PickerBean.class);
        if (pickerBean != null && pickerBean.getImageUri() != null) {
            uris = pickerBean.getImageUri();
        }

        // The adapter is attached before the jump to current_position, because ViewPager2 ignores
        // setCurrentItem while it has no adapter or no items.
        viewPager.setAdapter(new PageAdapter());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int position = intent.getIntExtra("current_position", 0);
        viewPager.setCurrentItem(position, false);

        bottomLayout.setActivity(this);
        bottomLayout.setImages(selection, new PickerBottomAdapter.OnPickerActionListener() {
            @Override
            public void onDelete(int position) {
                // Positions from the strip are checked against the list's current size, so a stale
                // position is ignored.
                if (position < 0 || position >= selection.size()) return;
                selection.remove(position);
                bottomLayout.refresh();
                // Removing a pick renumbers every later one, so the current page is shown again:
                // removing "a" from [a, b, c] makes b number 1 and c number 2.
                showPage(viewPager.getCurrentItem());
            }

            @Override
            public void onClick(int position) {
                if (position < 0 || position >= selection.size()) return;
                // Pages hold Uri strings and selection holds paths, so the path is turned back
                // into a file Uri string to find its page. When no page has exactly that string,
                // indexOf gives -1 and the pager stays where it is.
                int page = uris.indexOf(Uri.fromFile(new File(selection.get(position))).toString());
                if (page >= 0) {
                    viewPager.setCurrentItem(page, false);
                }
            }
        });

        findViewById(R.id.fl_preview_check).setOnClickListener(v -> toggleCurrent());
        findViewById(R.id.iv_preview_back).setOnClickListener(v -> onBackPressed());
        tv_done.setOnClickListener(v -> confirm());
        // Run once the strip has its list, so the counter, check box and strip all match the
        // starting page.
        showPage(viewPager.getCurrentItem());
    }

    /**
     * Gives null for any page out of range, including every page while uris is empty. Otherwise it
     * gives the Uri's path part, which is the form stored in selection.
     */
    public final String pathAt(int page) {
        if (page < 0 || page >= uris.size()) return null;
        return Uri.parse(uris.get(page)).getPath();
    }

    public final void showPage(int page) {
        // Pages count from 1 here: page 0 of 12 shows "1/12".
        tv_index.setText((page + 1) + "/" + uris.size());
        String path = pathAt(page);
        // The pick number is the path's place in selection: a path that is third in the list has
        // index 2 and gets the label "3".
        int index = path == null ? -1 : selection.indexOf(path);
        if (index >= 0) {
            // Only a picked photo gets new text. An unpicked one keeps the old text but is shown
            // unchecked.
            checkBox.setText(String.valueOf(index + 1));
        }
        checkBox.setChecked(index >= 0, false);
        bottomLayout.setSelUri(path);
        if (index >= 0) {
            bottomLayout.setScrollPosition(index);
        }
        bottomLayout.updateSelectCount(selection.size(), 0);
        tv_done.setText(getString(R.string.picker_done_num, selection.size()));
    }

    public final void toggleCurrent() {
        String path = pathAt(viewPager.getCurrentItem());
        if (path == null) return;
        if (selection.contains(path)) {
            selection.remove(path);
        } else if (selection.size() >= maxCount) {
            ToastUtils.showShort(getString(R.string.picker_max_num, maxCount));
            return;
        } else {
            selection.add(path);
        }
        // The strip is refreshed before showPage, so the numbers and counts it shows reflect the
        // edited list.
        bottomLayout.refresh();
        showPage(viewPager.getCurrentItem());
    }

    public final Intent resultData() {
        Intent data = new Intent();
        // The live selection list goes into the result, with any order the strip's drag gave it.
        data.putStringArrayListExtra("picture_selected", selection);
        data.putExtra("select_original", original);
        return data;
    }

    public final void confirm() {
        // Only done enforces min_count. Back returns the selection whatever its size.
        if (selection.size() < minCount) {
            ToastUtils.showShort(getString(R.string.least_num, minCount));
            return;
        }
        setResult(RESULT_OK, resultData());
        finish();
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED still carries the data, so the caller can take over edits made here.
        setResult(RESULT_CANCELED, resultData());
        finish();
    }

    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = PickerConfig.getInstance().getImageLoader().createImageView(parent.getContext());
            // ViewPager2 requires every page to fill it with match_parent sizes; other sizes make
            // it throw.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each page's Uri string is parsed again on every bind and handed to the configured
            // image loader.
            PickerConfig.getInstance().getImageLoader().loadImage((ImageView) holder.itemView, Uri.parse(uris.get(position)));
        }

        @Override
        public int getItemCount() {
            return uris.size();
        }
    }
}
