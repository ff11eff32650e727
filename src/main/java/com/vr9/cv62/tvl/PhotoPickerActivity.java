/*
 * Lets the user pick photos from the device's albums in a grid. The chosen photos then go either
 * to the line-splicing screen or back to the caller. initView reads the limits and mode from the
 * launching Intent, and setupViews wires the grid to PhotoSelector and the album list to
 * AlbumListController. In mode 1, tapping a photo opens PickerPreviewActivity with request code
 * 100; its result either syncs the selection back into the grid or goes through confirmSelection
 * to finish with the chosen paths. Tapping the title toggles a drop-down album popup, and picking
 * an album there swaps the album shown in the grid.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.AlbumBean;
import com.vr9.cv62.tvl.bean.AnchorInfo;
import com.vr9.cv62.tvl.bean.PhotoBean;
import com.vr9.cv62.tvl.bean.PickerBean;
import com.vr9.cv62.tvl.view.picker.FileChooseInterceptor;
import com.vr9.cv62.tvl.view.picker.PickerPreviewActivity;
import com.vr9.cv62.tvl.view.picker.SquareRelativeLayout;

import app.image.picker.AlbumListController;
import app.image.picker.PhotoGridAdapter;
import app.image.picker.PhotoItemDecoration;
import app.image.picker.PhotoSelector;
import app.image.picker.PickerResultHandler;
import app.image.picker.UriCallback;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;

/**
* 图片选择器
*/
@SuppressLint("NonConstantResourceId")
public class PhotoPickerActivity extends BaseActivity implements PickerResultHandler {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_next)
    public TextView tv_next;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Built on the first title tap in showAlbumPopup and reused after that; it stays null until
     * then, which dispatchTouchEvent and onViewClicked check for.
     */
    public PopupWindow popupWindow;
    public View popupContentView;
    public ListView albumListView;
    public FileChooseInterceptor fileChooseInterceptor;
    public int maxCount;
    public int rowCount;
    /**
     * Set once in initView: 1 lets a photo tap open the preview, and 2 hides the next button.
     */
    public int mode;
    public int minCount;//最少图片数量要求

    public GridLayoutManager layoutManager;
    /**
     * Holds the current selection list that onViewClicked, updateVisibleIndexes, openLineSplicing
     * and the preview launch all read.
     */
    public final PhotoSelector selector = new PhotoSelector();
    public final AlbumListController albumHelper = new AlbumListController();

    @Override
    public int getLayout() {
        return R.layout.activity_photo_picker_2;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the album popup shows, every touch sent to this activity's window is dropped, so
        // the grid and toolbar underneath can't react; the popup lives in its own window and still
        // gets its touches.
        if (popupWindow != null && popupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults when the caller sends no extra: up to 9 photos, 3 columns, at least 1 photo,
        // mode 1.
        maxCount = getIntent().getIntExtra("PARAM_MAX_COUNT", 9);
        rowCount = getIntent().getIntExtra("PARAM_ROW_COUNT", 3);
        minCount = getIntent().getIntExtra("PARAM_MIN_COUNT", 1);
        mode = getIntent().getIntExtra("PARAM_MODE", 1);
        fileChooseInterceptor = getIntent().getParcelableExtra("PARAM_FILE_CHOOSE_INTERCEPTOR");

        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code that onPhotoClick passes to openPreview; a result without data
        // is ignored.
        if (requestCode == 100 && data != null) {
            ArrayList<String> selectedPhotos = data.getStringArrayListExtra("picture_selected");
            boolean isOriginalPhoto = data.getBooleanExtra("select_original", false);
            if (resultCode == RESULT_CANCELED) {
                //预览中返回需要刷新预览中 selection 的值
                selector.setSelection(selectedPhotos);
            } else if (resultCode == RESULT_OK && fileChooseInterceptor == null) {
                // the splice picker (no callback) goes on to splicing with the confirmed photos
                selector.setSelection(selectedPhotos);
                openLineSplicing();
            } else if (resultCode == RESULT_OK) {
                // An OK result carries the final list and the original flag into confirmSelection,
                // which may finish this screen.
                confirmSelection(selectedPhotos, isOriginalPhoto, RESULT_OK);
            }
        }
    }

    public void openPreview(
            final Activity activity,
            final ArrayList<Uri> photos,
            final ArrayList<String> selection,
            final int position,
            final boolean isOriginal,
            final int maxCount,
            final int rowCount,
            FileChooseInterceptor fileChooseInterceptor,
            AnchorInfo anchorInfo,
            final int requestCode) {
        // The uri list and interceptor are not put in the Intent; they go into a PickerBean that
        // is turned into JSON under the key "long_image", while the selection and settings travel
        // as extras.
        PickerBean pickerBean = new PickerBean();
        pickerBean.setImageUri(photos);
        pickerBean.fileChooseInterceptor = fileChooseInterceptor;
        SPUtils.getInstance().put("long_image", new Gson().toJson(pickerBean));

        final Intent intent = new Intent(activity, PickerPreviewActivity.class);
        intent.putExtra("current_position", position);
        intent.putStringArrayListExtra("picture_selected", selection);
        intent.putExtra("select_original", isOriginal);
        intent.putExtra("max_count", maxCount);
        // This is the activity's own minCount field, not a parameter, so the preview always gets
        // this screen's minimum.
        intent.putExtra("min_count", minCount);//图片最少数量要求
        intent.putExtra("row_count", rowCount);
        intent.putExtra("anchor_info", anchorInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Hands the selection back to whoever started this activity under EXTRA_RESULT_SELECTION and
     * EXTRA_RESULT_ORIGINAL, then closes.
     */
    public void finishWithResult(ArrayList<String> selection, boolean isOriginal, int resultCode) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("EXTRA_RESULT_SELECTION", selection);
        intent.putExtra("EXTRA_RESULT_ORIGINAL", isOriginal);
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Passed to albumHelper.bind in setupViews, so an album tapped in the list arrives in
     * applyAlbum.
     */
    public final AlbumListController.OnAlbumSelectedListener albumListener = this::applyAlbum;

    public final void showTitleArrowUp() {

        tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_title_arrow_top, 0);
    }

    public final void applyAlbum(AlbumBean album) {

        // The arrow is reset to point down before the null check, so even a null call (from the
        // dismiss listener or a title tap while the popup is open) restores the closed look. Only
        // a real album changes the title, swaps the grid and dismisses the popup. That dismiss
        // fires onDismiss, which calls back here with null and only resets the arrow again.
        tv_title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_title_arrow_down_2, 0);
        if (album == null) {
            return;
        }

        tv_title.setText(album.getDisplayName());

        selector.showAlbum(album);

        popupWindow.dismiss();
    }

    public final void setupViews() {
        // Kept in a field because updateVisibleIndexes asks it for the range of visible cells.
        layoutManager = new GridLayoutManager(this, rowCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new PhotoItemDecoration());

        selector.setup(this, recyclerView, pickerListener, maxCount, rowCount, mode);
        selector.loadPhotos(this);
        // Paths passed in PARAM_SELECTED become the starting selection, after the selector is set
        // up and told to load photos.
        ArrayList<String> defaultSelection = getIntent().getStringArrayListExtra("PARAM_SELECTED");
        if (!CollectionUtils.isEmpty(defaultSelection)) {
            selector.setSelection(defaultSelection);
        }

        // The popup content is inflated here so the album list is bound and loading before the
        // popup is first shown.
        popupContentView = View.inflate(this, R.layout.dialog_system_album, null);
        albumListView = popupContentView.findViewById(R.id.listView);

        albumHelper.bind(this, albumListView, albumListener);
        albumHelper.loadAlbums();

        if (mode == 2) {
            tv_next.setVisibility(View.GONE);
        }

        selector.applyMaxCount(maxCount);
    }

    public final void updateVisibleIndexes() {
        // Renumbers the badges of on-screen selected cells to their 1-based place in the
        // selection. For example, if the selection is [a, b, c] and a is unchecked, it becomes [b,
        // c], so b shows 1 and c shows 2. Cells that are off screen or not selected are left
        // alone; each cell's tag holds its path.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        for (int i = firstPosition; i <= lastPosition; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view instanceof SquareRelativeLayout) {
                SquareRelativeLayout holder = (SquareRelativeLayout) view;
                if (holder != null) {
                    String path = (String) holder.getTag();
                    if (selector.getSelection().contains(path)) {
                        holder.indexView.setText(String.valueOf(selector.getSelection().indexOf(path) + 1));
                        holder.indexView.updateChecked(false);
                    }
                }
            }
        }
    }

    /**
     * 跳转到拼接
     */
    public final void openLineSplicing() {
        // The activity finishes after starting splicing, so going back from LineSplicingActivity
        // doesn't return to this picker.
        ArrayList<String> list = selector.getSelection();
        Intent intent = new Intent(this, LineSplicingActivity.class);
        intent.putStringArrayListExtra("EXTRA_RESULT_SELECTION", list);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.back_icon, R.id.tv_next, R.id.tv_title})
    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;

            case R.id.tv_next:
                // Needs at least minCount photos; for example, with minCount 2 and one photo
                // picked, it shows the least_num message with 2 and stays here.
                if (selector.getSelection().size() < minCount) {
                    showToast(getResources().getString(R.string.least_num, minCount));
                } else if (fileChooseInterceptor != null) {
                    confirmSelection(selector.getSelection(), false, RESULT_OK);
                } else {
                    openLineSplicing();
                }
                break;

            case R.id.tv_title:
                // A title tap while the popup is open goes to applyAlbum(null), which resets the
                // arrow; otherwise the popup opens.
                if (popupWindow != null && popupWindow.isShowing()) {
                    applyAlbum(null);
                } else {
                    showAlbumPopup();
                }
                break;

        }
    }

    public final void showAlbumPopup() {
        // Created once and reused: full width, content height, shown below navigationView.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    applyAlbum(null);
                }
            });
            // Outside touches and focus are enabled, so a tap outside or the back key closes the
            // popup, which in turn runs onDismiss.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
        }
        showTitleArrowUp();
        popupWindow.showAsDropDown(findViewById(R.id.navigationView));
    }

    public final void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public final PhotoGridAdapter.OnPhotoActionListener pickerListener = new PhotoGridAdapter.OnPhotoActionListener() {

        @Override
        public void onPhotoClick(int position, PhotoBean photoBean, View itemView) {
            // 仅模式 1 下点击图片进入预览
            if (mode == 1) {
                // The preview needs the photos' Uris, so they are requested first. When they
                // arrive, the tapped position, an AnchorInfo built from the tapped cell, the
                // current selection and request code 100 go to openPreview.
                selector.requestUris(new UriCallback() {
                    @Override
                    public void onUrisLoaded(ArrayList<Uri> uris) {
                        if (!CollectionUtils.isEmpty(uris)) {
                            openPreview(PhotoPickerActivity.this,
                                    uris,
                                    selector.getSelection(),
                                    position,
                                    true,
                                    maxCount,
                                    rowCount,
                                    fileChooseInterceptor,
                                    AnchorInfo.newInstance(itemView),
                                    100);
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            }
        }

        @Override
        public void onPhotoChecked(String path) {
        }

        @Override
        public void onPhotoUnchecked(String path) {
            // Removing a path shifts the place of every selected path after it, so the visible
            // badges are renumbered.
            updateVisibleIndexes();
        }
    };

    public final void confirmSelection(ArrayList<String> selectedPhotos, boolean isOriginalPhoto, int resultCode) {
        // With no interceptor, the result is returned at once and intercept is never called.
        // Otherwise intercept decides, receiving this activity as the PickerResultHandler, and the
        // screen finishes only when it returns true.
        if (fileChooseInterceptor == null || fileChooseInterceptor.intercept(PhotoPickerActivity.this, selectedPhotos, isOriginalPhoto, resultCode, this)) {
            finishWithResult(selectedPhotos, isOriginalPhoto, resultCode);
        }
    }
}
