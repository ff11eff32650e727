/*
 * Builds one page image from a serialized DrawItem: a base picture fills iv_image and a preview
 * picture is placed over it using fractional size and position values scaled to iv_image's
 * measured size. About one second after layout, the page adds its PNG path to the StringBuilder
 * shared through MakeDrawActivity, and the page with index 3 also stores the whole comma-joined
 * list in realm as a HistoryData record. Each page then captures cl_photo to a bitmap and writes
 * it to app storage on a worker thread. The saved record holds only the paths appended before index
 * 3's callback runs.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.MakeDrawActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryData;
import com.vr9.cv62.tvl.bean.HomeDrawData;

import app.image.MessageUtil;
import lib.view.capture.ViewCapture;

@SuppressLint("NonConstantResourceId")
public class MakeDrawFragment extends BaseFragment {

    @BindView(R.id.cl_photo)
    public ConstraintLayout cl_photo;
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.iv_preview)
    public ImageView iv_preview;
    /**
     * Page position from the arguments; 0 starts the shared path list, 1 to 3 extend it, 3 also
     * saves it, and any other value only captures the image.
     */
    public int index;
    public String type = "";
    public long createMillis;
    public HomeDrawData.DrawItem drawItem;

    /**
     * Set inside the delayed callback and read by the capture thread; both are null before that
     * callback runs.
     */
    public String dirPath, fileName;

    @Override
    public void finishCreateView(Bundle state) {
        Bundle arguments = getArguments();
        // With no arguments, every field keeps its default and nothing is shown, captured or
        // recorded.
        if (arguments == null) {
            return;
        }
        index = arguments.getInt("index");
        type = arguments.getString("type");
        createMillis = arguments.getLong("createMillis");
        drawItem = (HomeDrawData.DrawItem) arguments.getSerializable("drawItem");

        showPreview();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_draw;
    }

    public final void showPreview() {
        // isAdded guards the requireContext and requireActivity calls below, which throw once the
        // fragment is detached.
        if (drawItem == null || !isAdded()) {
            return;
        }
        Glide.with(requireContext()).load(drawItem.getUrl()).into(iv_image);

        // Posting defers the sizing until iv_image has been laid out; before that its width and
        // height are 0, so the overlay would get zero size and zero margins.
        iv_image.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                int width = iv_image.getWidth();
                int height = iv_image.getHeight();

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_preview.getLayoutParams();
                // The DrawItem values are fractions of the base image, e.g. width 0.5 on an 800 px
                // wide iv_image gives 400 px, and x 0.25 gives a 200 px left margin.
                layoutParams.width = (int) (drawItem.getWidth() * width);
                layoutParams.height = (int) (drawItem.getHeight() * height);
                layoutParams.setMargins((int) (drawItem.getX() * width), (int) (drawItem.getY() * height), 0, 0);
                iv_preview.setLayoutParams(layoutParams);

                Glide.with(requireContext()).load(drawItem.getPreviewUrl()).into(iv_preview);

                // Give the images time to load before capturing the composed view
                new Handler().postDelayed(() -> {
                    // The screen may have been left within that second.
                    if (!isAdded()) return;
                    dirPath = requireContext().getFilesDir().getAbsolutePath();
                    // The long and the int are added as numbers before the string join, so millis
                    // 5000 with index 2 gives "5002.png", not "50002.png".
                    fileName = System.currentTimeMillis() + index + ".png";
                    switch (index) {
                        case 0:
                            ((MakeDrawActivity) requireActivity()).builder.append(dirPath).append("/").append(fileName);
                            break;
                        case 1:
                        case 2:
                            ((MakeDrawActivity) requireActivity()).builder.append(",").append(dirPath).append("/").append(fileName);
                            break;
                        case 3:
                            // Last page: store all collected paths as one history entry
                            ((MakeDrawActivity) requireActivity()).builder.append(",").append(dirPath).append("/").append(fileName);
                            HistoryData historyData = new HistoryData(type, ((MakeDrawActivity) requireActivity()).builder.toString(), createMillis);
                            // copyToRealmOrUpdate replaces any stored object with the same primary
                            // key instead of adding a second one.
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(historyData);
                            realm.commitTransaction();
                            Log.e("MakeDrawFragment", "save: " + ((MakeDrawActivity) requireActivity()).builder.toString());
                            break;
                        default:
                            break;
                    }
                    // The path was already appended above, so the list can name a file whose write
                    // has not finished yet.
                    // Drawn and given its context here on the UI thread; only the write runs on the
                    // worker, which may outlive the fragment.
                    Bitmap bitmap = ViewCapture.toBitmap(cl_photo);
                    Context context = requireContext();
                    new Thread(() -> MessageUtil.saveImage(bitmap, dirPath, fileName, context)).start();
                }, 1000);
            }
        });
    }

    public View getPhotoView() {
        return cl_photo;
    }
}
