/*
 * Keeps a per-item edit history for a template in static state shared by every caller. Each item's
 * list of records is a stack whose last record is the item's current state. initHistory sets up
 * the template and a first record per item, and every other method reads that template. recordEdit
 * pushes a copy of each item's last record before a change. applyEdit and applyFilter change the
 * selected item's last record and its view. undo pops one record from every item and redraws from
 * the new last record.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.vr9.cv62.tvl.bean.ActivityRecordBean;
import com.vr9.cv62.tvl.bean.TemBean;
import com.vr9.cv62.tvl.view.CustomTextView;
import com.xiaopo.flying.puzzle.PuzzleView;

public class UndoRedoManager {
    /**
     * Set to 0 by initHistory, and by a rollback undo to the last position in the first item's
     * history.
     */
    public static int index;
    /**
     * Set true once applyEdit or applyFilter finds an item to change. Cleared by recordEdit and by
     * a text edit that changes nothing. undo redraws views while it is true, and always when it is
     * not a rollback.
     */
    public static boolean hasEdits;
    public static TemBean template;

    // 初始化历史记录
    public static void initHistory(Context mContext, TemBean mTemplate) {
        // Every item gets exactly one starting record. Items whose type is neither image nor text
        // get an empty record.
        for (int i = 0; i < mTemplate.getItems().size(); i++) {
            TemBean.ItemsBean bean = mTemplate.getItems().get(i);
            // 历史记录,最后一步是当前编辑的
            ActivityRecordBean temRecord = new ActivityRecordBean();
            if (bean.getType().equals("image")) {
                Bitmap bitmap = AssetUtils.loadBitmap(mContext, bean.getImg());
                temRecord.setBitmap(bitmap);
                temRecord.setRotation(0);
                temRecord.setMirror(false);
                temRecord.setFlip(false);
            } else if (bean.getType().equals("text")) {
                temRecord.setText(bean.getText());
            }
            bean.getActivityRecordBeans().add(temRecord);
        }
        template = mTemplate;
        index = 0;
    }

    // 记录操作步骤
    public static void recordEdit(Context mContext, PuzzleView puzzleView, CustomTextView customTextView) {
        // A new snapshot starts out with no edits, until applyEdit or applyFilter sets the flag
        // again.
        hasEdits = false;
        for (int i = 0; i < template.getItems().size(); i++) {
            TemBean.ItemsBean bean = template.getItems().get(i);
            // This returns at the first item with no history, so items before it already have a
            // new record and the lists can end up with different lengths.
            if (bean.getActivityRecordBeans().size() == 0) {
                return;
            }
            // The new step follows the step on screen: steps undone before it are dropped.
            while (bean.getActivityRecordBeans().size() > index + 1) {
                bean.getActivityRecordBeans().remove(bean.getActivityRecordBeans().size() - 1);
            }
            // Only bitmap, rotation, mirror and flip, or the text, are carried into the new
            // record.
            ActivityRecordBean currentRecord = bean.getActivityRecordBeans().get(bean.getActivityRecordBeans().size() - 1);
            ActivityRecordBean temRecord = new ActivityRecordBean();
            if (bean.getType().equals("image")) {
                // After recording, the only items marked selected are the image item whose puzzle
                // view is puzzleView and the text item whose text view is customTextView.
                bean.setSelect(bean.getPuzzleVie() == puzzleView);
                temRecord.setBitmap(currentRecord.getBitmap(mContext));
                temRecord.setRotation(currentRecord.getRotation());
                temRecord.setMirror(currentRecord.isMirror());
                temRecord.setFlip(currentRecord.isFlip());
            } else {
                bean.setSelect(customTextView != null && bean.getCustomTextView() == customTextView);
                temRecord.setText(currentRecord.getText());
            }
            bean.getActivityRecordBeans().add(temRecord);
        }
    }

    // 撤销操作
    public static void undo(Context mContext, boolean rollback) {
        // 每次操作前，都清除掉原有的选中
        for (int i = 0; i < template.getItems().size(); i++) {
            TemBean.ItemsBean bean = template.getItems().get(i);
            bean.setSelect(false);
        }
        // With rollback and pending edits, no record is removed and nothing is redrawn; only index
        // moves.
        if (rollback && hasEdits) {
            index = template.getItems().get(0).getActivityRecordBeans().size() - 1;
        } else {
            // Pops the top record from every item. It stops at the first item with no record
            // above the step on screen, so that step and the first record stay.
            for (int i = 0; i < template.getItems().size(); i++) {
                TemBean.ItemsBean bean = template.getItems().get(i);
                if (bean.getActivityRecordBeans().size() <= index + 1) {
                    return;
                }
                bean.getActivityRecordBeans().remove(bean.getActivityRecordBeans().size() - 1);
            }
            // 回显
            if (hasEdits || !rollback) {
                for (int i = 0; i < template.getItems().size(); i++) {
                    TemBean.ItemsBean bean = template.getItems().get(i);
                    if (bean.getActivityRecordBeans().size() > 0) {
                        ActivityRecordBean currentRecord = bean.getActivityRecordBeans().get(bean.getActivityRecordBeans().size() - 1);
                        if (bean.getType().equals("text")) {
                            bean.getCustomTextView().setText(currentRecord.getText());
                        } else if (bean.getType().equals("image")) {
                            // Puts the restored bitmap into the view, passing the path from getPath()
                            // on the view's first piece.
                            bean.getPuzzleVie().replace(currentRecord.getBitmap(mContext), bean.getPuzzleVie().getPuzzlePieces().get(0).getPath());
                            // The stored rotation, mirror and flip are replayed 200 ms later on
                            // the current thread's looper, after the bitmap swap. In applyEdit,
                            // flipHorizontally() and flipVertically() act as toggles, so here they run only when the stored
                            // flag is set.
                            new Handler().postDelayed(() -> {
                                bean.getPuzzleVie().rotate(currentRecord.getRotation());
                                if (currentRecord.isMirror()) {
                                    bean.getPuzzleVie().flipHorizontally();
                                }
                                if (currentRecord.isFlip()) {
                                    bean.getPuzzleVie().flipVertically();
                                }
                            }, 200);
                        }
                    }
                }
            }
        }
    }

    // 编辑文本 旋转 镜像
    public static void applyEdit(Context mContext, int type, Bitmap bitmap, String text) {
        // 没有选中项时，沿用最后一项
        TemBean.ItemsBean currentSelect = null;
        for (int i = 0; i < template.getItems().size(); i++) {
            currentSelect = template.getItems().get(i);
            if (currentSelect.isSelect()) {
                break;
            }
        }
        // Null only when the template has no items; otherwise the loop leaves the last item in
        // place.
        if (currentSelect == null) {
            return;
        }
        // The flag is set before the empty-history check below, so an item with no history still
        // counts as edited.
        hasEdits = true;
        if (currentSelect.getActivityRecordBeans().size() == 0) return;
        ActivityRecordBean currentRecord = currentSelect.getActivityRecordBeans().get(currentSelect.getActivityRecordBeans().size() - 1);
        switch (type) {
            case 0:
                //文本编辑
                if (currentSelect.getType().equals("text")) {
                    // Setting the text already shown clears the flag and returns, so a no-op edit
                    // is not kept.
                    if (currentSelect.getCustomTextView().getText().toString().equals(text)) {
                        hasEdits = false;
                        return;
                    }
                    currentSelect.getCustomTextView().setText(text);
                    currentRecord.setText(text);
                }
                break;
            case 1:
                //更换图片
                if (currentSelect.getType().equals("image")) {
                    // The top record is changed in place, so undo pops it and restores the state
                    // recorded by the previous recordEdit.
                    currentRecord.setBitmap(bitmap);
                    TemBean.ItemsBean selectedItem = currentSelect;
                    // selectedItem exists because currentSelect is reassigned in the loop and so
                    // cannot be captured by the lambda.
                    new Handler().postDelayed(() -> {
                        selectedItem.getPuzzleVie().replace(currentRecord.getBitmap(mContext), selectedItem.getPuzzleVie().getPuzzlePieces().get(0).getPath());
                        selectedItem.getPuzzleVie().rotate(currentRecord.getRotation());
                        if (currentRecord.isMirror()) {
                            selectedItem.getPuzzleVie().flipHorizontally();
                        }
                        if (currentRecord.isFlip()) {
                            selectedItem.getPuzzleVie().flipVertically();
                        }
                    }, 10);
                }
                break;
            case 2:
                //旋转
                if (currentSelect.getType().equals("image")) {
                    // Rotation adds up without wrapping; for example, three left turns from 0
                    // store -270. The view turns by the 90 degree step, while the record keeps the
                    // total that undo replays.
                    currentRecord.setRotation(currentRecord.getRotation() - 90);
                    currentSelect.getPuzzleVie().rotate(-90);
                }
                break;
            case 3:
                //旋转
                if (currentSelect.getType().equals("image")) {
                    currentRecord.setRotation(currentRecord.getRotation() + 90);
                    currentSelect.getPuzzleVie().rotate(90);
                }
                break;
            case 4:
                //镜像
                if (currentSelect.getType().equals("image")) {
                    currentRecord.setMirror(!currentRecord.isMirror());
                    currentSelect.getPuzzleVie().flipHorizontally();
                }
                break;
            case 5:
                //翻转
                if (currentSelect.getType().equals("image")) {
                    currentRecord.setFlip(!currentRecord.isFlip());
                    currentSelect.getPuzzleVie().flipVertically();
                }
                break;
        }
    }

    // 滤镜
    public static void applyFilter(Context mContext, int filterStyle, int intensity) {
        // 没有选中项时，沿用最后一项
        TemBean.ItemsBean currentSelect = null;
        for (int i = 0; i < template.getItems().size(); i++) {
            currentSelect = template.getItems().get(i);
            if (currentSelect.isSelect()) {
                break;
            }
        }
        if (currentSelect == null) {
            return;
        }
        hasEdits = true;
        // With no history check here, an item with an empty record list makes get(size - 1) throw
        // IndexOutOfBoundsException.
        ActivityRecordBean currentRecord = currentSelect.getActivityRecordBeans().get(currentSelect.getActivityRecordBeans().size() - 1);
        // The filter is stored for any item type, but only image items are redrawn.
        currentRecord.setFilter_style(filterStyle);
        currentRecord.setIntensity(intensity);
        if (currentSelect.getType().equals("image")) {
            TemBean.ItemsBean selectedItem = currentSelect;
            // Redraws the image 10 ms later, replaying the stored rotation, mirror and flip on the
            // new bitmap.
            new Handler().postDelayed(() -> {
                selectedItem.getPuzzleVie().replace(currentRecord.getBitmap(mContext), selectedItem.getPuzzleVie().getPuzzlePieces().get(0).getPath());
                selectedItem.getPuzzleVie().rotate(currentRecord.getRotation());
                if (currentRecord.isMirror()) {
                    selectedItem.getPuzzleVie().flipHorizontally();
                }
                if (currentRecord.isFlip()) {
                    selectedItem.getPuzzleVie().flipVertically();
                }
            }, 10);
        }
    }
}
