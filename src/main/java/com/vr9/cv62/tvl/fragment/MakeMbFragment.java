/*
 * Renders one template page from a JSON asset chosen by the template name. The JSON is parsed into
 * a TemBean, which supplies a background colour or bitmap and a list of items. After layout, each
 * item becomes a child view of rl_tem, with its size and position given as fractions of rl_tem's
 * measured size. About one second later, the page adds its PNG path to MakeMbActivity's shared
 * builder, and the index 3 page saves the joined list to realm. rl_tem is then captured and written
 * to a PNG file on a worker thread. The paths follow the same rules as the drawing pages.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.vr9.cv62.tvl.MakeMbActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryData;
import com.vr9.cv62.tvl.bean.TemBean;
import com.vr9.cv62.tvl.view.CustomTextView;

import app.image.AssetUtils;
import app.image.FileChecker;
import app.image.MessageUtil;
import lib.view.capture.ViewCapture;

@SuppressLint("NonConstantResourceId")
public class MakeMbFragment extends BaseFragment {

    @BindView(R.id.rl_tem)
    public RelativeLayout rl_tem;
    @BindView(R.id.iv_tem)
    public ImageView iv_tem;
    public int index;
    /**
     * The exact empty string marks "no template", and finishCreateView then stops before anything
     * is drawn or recorded.
     */
    public String templateName = "";
    public String type = "";
    public TemBean temBean;
    public long createMillis;

    /**
     * Path of the user's own picture; it is used only by items of type "image_user".
     */
    public String userPath = "";

    @Override
    public void finishCreateView(Bundle state) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        index = arguments.getInt("index");
        type = arguments.getString("type");
        templateName = arguments.getString("name");
        userPath = arguments.getString("userPath");
        createMillis = arguments.getLong("createMillis");
        // Only the empty string stops here; the other fields are already assigned by this point.
        if ("".equals(templateName)) {
            return;
        }
        showTemplate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_mb;
    }


    public final void showTemplate() {
        // The left operand is already a String, so 2 is appended as text, e.g. name "a" reads
        // "json_a2.json".
        String jsonText = AssetUtils.readAssetText(requireContext(), "json_" + templateName + 2 + ".json");
        temBean = new Gson().fromJson(jsonText, TemBean.class);
        // When parsing yields no bean, the page shows a toast and returns, so this page never
        // appends a path or captures an image.
        if (temBean == null) {
            ToastUtils.showShort("模板未配置");
            return;
        }
        // A non-empty colour string takes priority over the background bitmap; Color.parseColor
        // throws IllegalArgumentException on text it cannot parse.
        if (temBean.getBackgroundColor() != null && !temBean.getBackgroundColor().isEmpty()) {
            iv_tem.setBackgroundColor(Color.parseColor(temBean.getBackgroundColor()));
        } else {
            iv_tem.setImageBitmap(AssetUtils.loadBitmap(requireContext(), temBean.getBackground()));
        }
        // The runnable runs after the pending layout pass, so rl_tem's width and height read by
        // the add methods are real sizes and not 0.
        iv_tem.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // The loop index serves as both the view tag and the insertion slot i + 1, so
                // later items are drawn over earlier ones; item types that are not recognised are
                // skipped.
                for (int i = 0; i < temBean.getItems().size(); i++) {
                    TemBean.ItemsBean itemsBean = temBean.getItems().get(i);
                    switch (itemsBean.getType()) {
                        case "image":
                            addImage(itemsBean, i);
                            break;
                        case "text":
                            addText(itemsBean, i);
                            break;
                        case "tem":
                            addTemplateImage(itemsBean, i);
                            break;
                        case "image_user":
                            addUserImage(itemsBean, i);
                            break;
                        default:
                            break;
                    }
                }
                // Give the views time to render before capturing the template
                new Handler().postDelayed(() -> {
                    // The screen may have been left within that second.
                    if (!isAdded()) return;
                    // This block follows the same path-recording rules as the drawing page: index
                    // 0 starts the list without a comma, 1 to 3 add ",path", and 3 writes the
                    // HistoryData record.
                    dirPath = requireContext().getFilesDir().getAbsolutePath();
                    fileName = System.currentTimeMillis() + index + ".png";
                    switch (index) {
                        case 0:
                            ((MakeMbActivity) requireActivity()).builder.append(dirPath).append("/").append(fileName);
                            break;
                        case 1:
                        case 2:
                            ((MakeMbActivity) requireActivity()).builder.append(",").append(dirPath).append("/").append(fileName);
                            break;
                        case 3:
                            // Last page: store all collected paths as one history entry
                            ((MakeMbActivity) requireActivity()).builder.append(",").append(dirPath).append("/").append(fileName);
                            HistoryData historyData = new HistoryData(type, ((MakeMbActivity) requireActivity()).builder.toString(), createMillis);
                            realm.beginTransaction();
                            realm.copyToRealmOrUpdate(historyData);
                            realm.commitTransaction();
                            Log.e("MakeMbFragment", "save: " + ((MakeMbActivity) requireActivity()).builder.toString());
                            break;
                        default:
                            break;
                    }

                    // The bitmap of the whole template container, with all added children, is
                    // drawn here on the UI thread and written to the file named above on a worker.
                    Bitmap bitmap = ViewCapture.toBitmap(rl_tem);
                    Context context = requireContext();
                    new Thread(() -> MessageUtil.saveImage(bitmap, dirPath, fileName, context)).start();
                }, 1000);

            }
        });
    }

    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    public final void addText(TemBean.ItemsBean itemsBean, int i) {
        CustomTextView textView = new CustomTextView(requireContext());
        textView.setTag(i);
        textView.setGravity(Gravity.CENTER);
        textView.setText(itemsBean.getText());
        textView.setTextSize(itemsBean.getTextSize());
        textView.setTextColor(Color.parseColor(itemsBean.getColor()));
        textView.setAutoSizeTextTypeUniformWithConfiguration(8, 50, 2, TypedValue.COMPLEX_UNIT_SP);
        // Any font value other than "bold" keeps the default typeface.
        if (itemsBean.getFont().equals("bold")) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = itemsBean.getWidth() != 0f ? (int) (itemsBean.getWidth() * rl_tem.getWidth()) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        // The height is always a fraction of rl_tem's height, so a zero fraction gives a
        // zero-height view.
        layoutParams.height = (int) (itemsBean.getHeight() * rl_tem.getHeight());
        layoutParams.setMargins(0, (int) (itemsBean.getY() * rl_tem.getHeight()), 0, 0);
        if (itemsBean.getCoorType().equals("end")) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            layoutParams.setMarginEnd((int) (itemsBean.getX() * rl_tem.getWidth()));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            layoutParams.setMarginStart((int) (itemsBean.getX() * rl_tem.getWidth()));
        }
        textView.setLayoutParams(layoutParams);
        rl_tem.addView(textView, i + 1);
    }

    /**
     * Places a bundled asset bitmap with left and top margins taken from the x and y fractions,
     * e.g. x 0.1 on a 1000 px container gives a 100 px left margin.
     */
    public final void addImage(TemBean.ItemsBean itemsBean, int i) {
        ImageView tem = new ImageView(requireContext());
        tem.setTag(i);
        tem.setImageBitmap(AssetUtils.loadBitmap(requireContext(), itemsBean.getImg()));
        int x = (int) (itemsBean.getX() * rl_tem.getWidth());
        int y = (int) (itemsBean.getY() * rl_tem.getHeight());
        int w = (int) (itemsBean.getWidth() * rl_tem.getWidth());
        int h = (int) (itemsBean.getHeight() * rl_tem.getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.setMargins(x, y, 0, 0);
        tem.setLayoutParams(layoutParams);
        rl_tem.addView(tem, i + 1);
    }

    /**
     * Glide loads the user picture asynchronously and center-crops it into the slot, so it only
     * appears in the capture if it loads within the one-second delay.
     */
    public final void addUserImage(TemBean.ItemsBean itemsBean, int i) {
        ImageView tem = new ImageView(requireContext());
        tem.setTag(i);
        tem.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Log.i("MakeMbFragment", "setUi: " + FileChecker.fileExists(userPath));
        Glide.with(requireContext()).load(userPath).into(tem);
        int x = (int) (itemsBean.getX() * rl_tem.getWidth());
        int y = (int) (itemsBean.getY() * rl_tem.getHeight());
        int w = (int) (itemsBean.getWidth() * rl_tem.getWidth());
        int h = (int) (itemsBean.getHeight() * rl_tem.getHeight());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.setMargins(x, y, 0, 0);
        tem.setLayoutParams(layoutParams);
        rl_tem.addView(tem, i + 1);
    }

    /**
     * Like addImage, but the horizontal offset is measured from the start or end edge chosen by
     * coorType, and the view is pinned to the top of the parent.
     */
    public final void addTemplateImage(TemBean.ItemsBean itemsBean, int i) {
        ImageView tem = new ImageView(requireContext());
        tem.setTag(i);
        tem.setImageBitmap(AssetUtils.loadBitmap(requireContext(), itemsBean.getImg()));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (itemsBean.getWidth() * rl_tem.getWidth()), (int) (itemsBean.getHeight() * rl_tem.getHeight()));
        if (itemsBean.getCoorType().equals("end")) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            layoutParams.setMarginEnd((int) (itemsBean.getX() * rl_tem.getWidth()));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            layoutParams.setMarginStart((int) (itemsBean.getX() * rl_tem.getWidth()));
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.setMargins(0, (int) (itemsBean.getY() * rl_tem.getHeight()), 0, 0);
        tem.setLayoutParams(layoutParams);
        rl_tem.addView(tem, i + 1);
    }

    /**
     * Assigned only inside the delayed callback in showTemplate; until then they are null.
     */
    public String dirPath, fileName;


    /**
     * Returns the container that the capture turns into the saved PNG.
     */
    public View getTemplateView() {
        return rl_tem;
    }

}
