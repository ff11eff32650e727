/*
 * Lets the user pick one photo from folders supplied by MediaLoader and returns the chosen path to
 * the caller. A background thread loads the folders, and the first folder's images fill the shared
 * photos list behind a three-column grid. Tapping the title toggles a FolderPopup, and choosing a
 * folder there refills the list and renames the title. Tapping a photo sets a RESULT_OK Intent
 * carrying "path" and finishes, while picked blocks repeat taps until the next onResume.
 */
package com.vr9.cv62.tvl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import photo.editor.adapter.AlbumAdapter;
import com.vr9.cv62.tvl.aiface.mediaUtil.MediaSelectorFolder;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.PhotoInfo;
import com.vr9.cv62.tvl.media.album.FolderPopup;
import com.vr9.cv62.tvl.media.album.MediaLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AlbumActivity extends BaseActivity {

    @BindView(R.id.tv_get_title)
    public TextView tv_get_title;

    @BindView(R.id.rc_all_photo)
    public RecyclerView rc_all_photo;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_loading_tips)
    public TextView tv_loading_tips;
    public AlbumAdapter adapter;
    /**
     * Shared list the adapter renders; loadFolders and selectFolder change it in place, so the
     * adapter keeps the same reference and only needs a notify.
     */
    public final ArrayList<PhotoInfo> photos = new ArrayList<>();

    public final MediaLoader photoLoader = new MediaLoader(this);
    /**
     * Stays null until the first non-empty load result; later results are appended to it rather
     * than replacing it.
     */
    public List<MediaSelectorFolder> folders;

    @Override
    public int getLayout() {
        return R.layout.activity_album;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        addScaleTouch(tv_get_title);

        initRecycler();

        // Loading runs off the main thread, and loading stays true for the whole loadFolders call
        // so a title tap cannot open the folder popup meanwhile.
        new Thread(() -> {
            this.loading = true;
            loadFolders();
            this.loading = false;
        }).start();
    }


    public final void initRecycler() {
        adapter = new AlbumAdapter(AlbumActivity.this, photos, path -> {
            // Only the first tap counts; without this guard a second tap before finish completes
            // would set the result again.
            if (picked) return;
            picked = true;

            Intent intent = new Intent();
            intent.putExtra("path", path);
            setResult(RESULT_OK, intent);
            finish();
        });

        GridLayoutManager manager = new GridLayoutManager(AlbumActivity.this, 3);
        rc_all_photo.setLayoutManager(manager);
        rc_all_photo.setAdapter(adapter);
    }

    /**
     * 防止重复选择照片
     */
    public boolean picked;

    @Override
    public void onResume() {
        super.onResume();
        // Clears the guard whenever the screen returns to the front, so a photo can be picked
        // again.
        picked = false;
    }

    @OnClick({R.id.iv_back, R.id.tv_get_title})
    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before either case runs.
        if (BaseActivity.isFastClick()) return;

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_title:
                if (loading) return;
                showFolderPopup(view);
                break;
        }
    }

    public FolderPopup folderPopup;

    /**
     * 相册加载中
     */
    public boolean loading;

    /**
     * 加载相册
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void loadFolders() {
        photoLoader.load(true, false, result -> {
            // A null or empty result leaves folders and photos untouched and only changes the tip
            // text to the empty-album message.
            if (result != null && result.size() > 0) {
                Log.i("AlbumActivity", "size: " + result.size());
                if (folders == null) {
                    folders = result;
                } else {
                    folders.addAll(result);
                }

                // Index 0 of the first folder is skipped, so a folder with 4 images yields entries
                // 1 to 3 as three PhotoInfo items. Entries with a null path or a path containing
                // "jpush_uid" are left out.
                for (int j = 1; j < this.folders.get(0).images.size(); j++) {
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPath(folders.get(0).images.get(j).path);
                    photoInfo.setIsSelect(0);

                    if (folders.get(0).images.get(j).path != null && !folders.get(0).images.get(j).path.contains("jpush_uid"))
                        photos.add(photoInfo);
                }

                // The adapter refresh and the tip change go through runOnUiThread so they run on
                // the main thread whatever thread the callback arrives on.
                if (photos.size() > 0) {
                    runOnUiThread(() -> {
                        adapter.notifyDataSetChanged();
                        tv_loading_tips.setVisibility(View.INVISIBLE);
                    });
                }
            } else {
                runOnUiThread(() -> {
                    if (tv_loading_tips != null)
                        tv_loading_tips.setText("当前相册没有照片，先去拍摄~");
                });
            }
        });
    }

    /**
     * 显示相册列表
     */
    public final void showFolderPopup(View v) {
        // The popup is built once, with the folders list held at that moment; every later tap only
        // toggles it between shown and dismissed.
        if (folderPopup == null) {
            folderPopup = new FolderPopup(this, folders);
            folderPopup.setOnItemClickListener((row, position) -> selectFolder(position));

            folderPopup.show(v);
        } else {
            if (folderPopup.getPopupWindow().isShowing()) {
                folderPopup.dismiss();
            } else {
                folderPopup.show(v);
            }
        }
    }

    /**
     * 切换到选中的相册
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void selectFolder(int position) {
        // The list is rebuilt from scratch, so the previous folder's items are gone before the new
        // ones are added.
        photos.clear();

        tv_get_title.setText(folders.get(position).name);
        // The first folder starts at index 1, as in the initial load, while every other folder
        // keeps all of its images; no path filtering happens here.
        if (position == 0) {
            for (int j = 1; j < this.folders.get(position).images.size(); j++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPath(folders.get(position).images.get(j).path);
                photoInfo.setIsSelect(0);
                photos.add(photoInfo);
            }
        } else {
            for (int j = 0; j < this.folders.get(position).images.size(); j++) {
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setPath(folders.get(position).images.get(j).path);
                photoInfo.setIsSelect(0);
                photos.add(photoInfo);
            }
        }

        // A full refresh is used because every item in the list may have changed.
        adapter.notifyDataSetChanged();
    }

}
