/*
 * The template editor, driven as a person would: a template opened from its title, a text edit
 * saved and undone, a photo slot rotated and filtered then undone and redone, a photo slot's
 * tools after the screen is made again, the save, and a title that has no template file.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.bean.DataDB;
import com.vr9.cv62.tvl.bean.TemBean;
import com.vr9.cv62.tvl.view.CustomTextView;
import com.vr9.cv62.tvl.view.range.RangeSeekBar;
import com.xiaopo.flying.puzzle.PuzzleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.image.UndoRedoManager;
import io.realm.Realm;

/**
 * The main looper runs only when settle moves it, so timed steps such as animations and tap
 * filters follow settle's virtual time.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TemPuzzleEditActivityTest {
    /** Decoration first, then a photo slot and a text slot. */
    static final String TITLE = "惊艳时光";

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
    }

    void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    TemPuzzleEditActivity open(String title) {
        Intent intent = new Intent(app, TemPuzzleEditActivity.class).putExtra("title", title);
        TemPuzzleEditActivity activity = Robolectric.buildActivity(TemPuzzleEditActivity.class, intent).setup().get();
        // 300 ms lets the template lay out before the test reads its views.
        settle(300);
        return activity;
    }

    /** A tap that the fast-click filter lets through. */
    void click(View v) {
        // 600 ms before the tap gets past the fast-click filter. The assertion fails when no click
        // listener is attached.
        settle(600);
        assertTrue(v.performClick());
        settle(100);
    }

    void touch(View v) {
        settle(600);
        // Taps the view's centre, waiting 600 ms before for the tap filter and 700 ms after for
        // the tool panel's opening.
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(700);
    }

    /** The soft keyboard comes (height > 0) or goes (0): the window's visible frame changes. */
    void keyboard(TemPuzzleEditActivity activity, int height) {
        View decor = activity.getWindow().getDecorView();
        // The full height is taken once, on the first call. Later calls reuse it, so
        // keyboard(activity, 0) restores the original height. With a 1920 decor, a 600 keyboard
        // leaves a 1320-high display.
        if (screenHeight == 0) screenHeight = decor.getHeight();
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setHeight(screenHeight - height);
        decor.requestLayout();
        settle(100);
    }

    /**
     * Zero until the first keyboard call. JUnit makes a new test object for each test, so it
     * starts at zero every time.
     */
    int screenHeight;

    /** The text of the latest toast (utilcode shows it in a view of its own). */
    String lastToast() {
        settle(100);
        List<Toast> toasts = shadowOf(app).getShownToasts();
        return toasts.isEmpty() ? null : textIn(toasts.get(toasts.size() - 1).getView());
    }

    /**
     * Depth-first search that returns the first TextView's text, or null when the view holds none.
     */
    String textIn(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String text = textIn(((ViewGroup) v).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    <T extends View> T child(ViewGroup group, Class<T> type) {
        // Returns the first child of the given type or a subtype, in child order, or fails the
        // test.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) return type.cast(group.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    Bitmap drawn(View v) {
        // Draws the view into a bitmap of its own size, so that states can be compared with
        // sameAs.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    TemBean.ItemsBean photoItem(TemPuzzleEditActivity activity) {
        // The first item of type "image" is the template's photo slot.
        for (TemBean.ItemsBean item : activity.temBean.getItems()) {
            if (item.getType().equals("image")) return item;
        }
        throw new AssertionError("no photo slot");
    }

    @Test
    public void opensTemplateFromItsTitle() {
        TemPuzzleEditActivity activity = open(TITLE);
        assertEquals(View.VISIBLE, activity.cl_tem.getVisibility());
        // background, decoration, photo slot, text slot, then the edit shade over them
        assertEquals(5, activity.rl_tem.getChildCount());
        assertTrue(activity.rl_tem.getChildAt(1) instanceof ImageView);
        PuzzleView puzzle = child(activity.rl_tem, PuzzleView.class);
        // The photo slot is a PuzzleView with one piece, already laid out at a non-zero size.
        assertEquals(1, puzzle.getPuzzlePieces().size());
        assertTrue(puzzle.getWidth() > 0 && puzzle.getHeight() > 0);
        assertEquals(TITLE, child(activity.rl_tem, CustomTextView.class).getText().toString());
        // Opening records no step, so the undo index starts at 0.
        assertEquals(0, UndoRedoManager.index);
    }

    @Test
    public void textEditIsSavedAndUndone() {
        TemPuzzleEditActivity activity = open(TITLE);
        // the window gives way to the keyboard, so the editor line stays above it
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        CustomTextView text = child(activity.rl_tem, CustomTextView.class);
        click(text);
        keyboard(activity, 600);
        assertEquals(TITLE, activity.et_title.getText().toString());
        // Nine characters are over the limit of 8: a toast names the limit, and the field keeps
        // the first eight.
        activity.et_title.setText("123456789");
        assertEquals(app.getString(R.string.toast_input_num, 8, "文字"), lastToast());
        assertEquals("12345678", activity.et_title.getText().toString());
        activity.et_title.setText("新的一天");
        // Saving the text records a step, which the back and forward buttons then undo and redo.
        click(activity.findViewById(R.id.tv_save_edit_text));
        keyboard(activity, 0);
        assertEquals("新的一天", text.getText().toString());

        click(activity.iv_edit_back);
        assertEquals(TITLE, text.getText().toString());
        click(activity.iv_edit_forward);
        assertEquals("新的一天", text.getText().toString());

        // closing the editor line drops what was typed
        click(text);
        keyboard(activity, 600);
        activity.et_title.setText("不要");
        // Close, unlike save, leaves the text on the template unchanged.
        click(activity.iv_text_close);
        keyboard(activity, 0);
        assertEquals("新的一天", text.getText().toString());
    }

    @Test
    public void photoIsRotatedFilteredUndoneAndRedone() {
        TemPuzzleEditActivity activity = open(TITLE);
        PuzzleView puzzle = child(activity.rl_tem, PuzzleView.class);
        Bitmap original = drawn(puzzle);
        touch(puzzle);
        // A tap on the photo slot opens the tool panel, which then has a height.
        assertTrue(activity.view_tool.getHeight() > 0);
        Bitmap editing = drawn(puzzle);

        click(activity.findViewById(R.id.tv_to_left));
        Bitmap rotated = drawn(puzzle);
        assertFalse("rotated", rotated.sameAs(editing));

        // Page 1 of the tool pager holds the filter list. Filter 3 is used because it visibly
        // changes the photo.
        activity.view_tool.viewPager.setCurrentItem(1, false);
        settle(100);
        RecyclerView filters = activity.findViewById(R.id.rl_filter);
        click(filters.findViewHolderForAdapterPosition(3).itemView);
        settle(100);
        Bitmap filtered = drawn(puzzle);
        assertFalse("filtered", filtered.sameAs(rotated));
        // the slider's values all arrive, the last one stays
        RangeSeekBar seekbar = activity.findViewById(R.id.seekbar);
        settle(600);
        // Two values arrive in a row. The photo item's record at index 1 keeps the last value, 30.
        seekbar.setProgress(40);
        seekbar.setProgress(30);
        settle(100);
        assertEquals(30, photoItem(activity).getActivityRecordBeans().get(1).getIntensity());
        Bitmap weaker = drawn(puzzle);
        // "原图" gives back the unfiltered photo
        click(filters.findViewHolderForAdapterPosition(0).itemView);
        settle(100);
        assertTrue("原图", drawn(puzzle).sameAs(rotated));
        // Picking filter 3 again at 30 gives the same image as before the unfiltered pick.
        click(filters.findViewHolderForAdapterPosition(3).itemView);
        seekbar.setProgress(30);
        settle(100);
        assertTrue(drawn(puzzle).sameAs(weaker));

        // Done records the turn and the filter as one step, so the index is 1. Back returns the
        // original, and forward returns the edited image.
        click(activity.findViewById(R.id.iv_done));
        settle(600);
        assertEquals(1, UndoRedoManager.index);
        Bitmap edited = drawn(puzzle);
        assertFalse(edited.sameAs(original));
        click(activity.iv_edit_back);
        settle(300);
        assertTrue("undone", drawn(puzzle).sameAs(original));
        click(activity.iv_edit_forward);
        settle(300);
        assertTrue("redone", drawn(puzzle).sameAs(edited));
    }

    @Test
    public void photoToolsOpenAfterTheScreenIsMadeAgain() {
        Intent intent = new Intent(app, TemPuzzleEditActivity.class).putExtra("title", TITLE);
        ActivityController<TemPuzzleEditActivity> controller = Robolectric.buildActivity(TemPuzzleEditActivity.class, intent).setup();
        settle(300);
        // as on a turn of the device: the restored pages stand in for the new view's own
        controller.recreate();
        settle(300);
        TemPuzzleEditActivity activity = controller.get();
        touch(child(activity.rl_tem, PuzzleView.class));
        assertTrue(activity.view_tool.getHeight() > 0);
    }

    @Test
    public void saveWritesFileRecordAndOpensResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TemPuzzleEditActivity activity = open(TITLE);
        click(activity.tv_edit_save);
        Intent next = null;
        // The save runs off the main thread. Up to 100 rounds of 20 ms real sleep plus 50 ms of
        // looper time wait for the result screen to be started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            settle(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(PuzzleDoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isTem", false));
        long createDate = next.getLongExtra("create_date", 0);
        DataDB record = Realm.getDefaultInstance().where(DataDB.class).equalTo("create_date", createDate).findFirst();
        // Type 2 marks a template record. Its file goes in pintujisu/pintujisu-muban, named with
        // the temPuzzle prefix.
        assertEquals(2, record.getType());
        File file = new File(record.getTem_puzzle_image());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "pintujisu/pintujisu-muban"), file.getParentFile());
        assertTrue(file.getName().startsWith("temPuzzle") && file.length() > 0);
        // The editor closes once the result screen is started.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editAfterUndoFollowsTheStepOnScreen() {
        TemPuzzleEditActivity activity = open(TITLE);
        CustomTextView text = child(activity.rl_tem, CustomTextView.class);
        PuzzleView puzzle = child(activity.rl_tem, PuzzleView.class);
        click(text);
        keyboard(activity, 600);
        activity.et_title.setText("新的一天");
        click(activity.findViewById(R.id.tv_save_edit_text));
        keyboard(activity, 0);
        // The text step is undone, and a new edit is then recorded on top of the state shown on
        // screen.
        click(activity.iv_edit_back);
        assertEquals(TITLE, text.getText().toString());

        touch(puzzle);
        click(activity.findViewById(R.id.tv_to_left));
        click(activity.findViewById(R.id.iv_done));
        settle(600);
        Bitmap rotated = drawn(puzzle);
        // the undone text step is gone: one step back is the start, and the newest step keeps the text
        click(activity.iv_edit_back);
        settle(300);
        // One step back from the turn lands on the start (index 0). The text still shows the title
        // because the undone step was dropped.
        assertEquals(0, UndoRedoManager.index);
        assertEquals(TITLE, text.getText().toString());
        click(activity.iv_edit_forward);
        settle(300);
        assertEquals(TITLE, text.getText().toString());
        assertTrue(drawn(puzzle).sameAs(rotated));
    }

    @Test
    public void undoWithNothingRecordedKeepsTheFirstRecords() {
        TemPuzzleEditActivity activity = open(TITLE);
        PuzzleView puzzle = child(activity.rl_tem, PuzzleView.class);
        Bitmap original = drawn(puzzle);
        // An undo with no step recorded must not remove the record each item starts with.
        UndoRedoManager.undo(activity, false);
        for (TemBean.ItemsBean item : activity.temBean.getItems()) {
            assertEquals(1, item.getActivityRecordBeans().size());
        }
        // a filter after it is kept as a step
        touch(puzzle);
        activity.view_tool.viewPager.setCurrentItem(1, false);
        settle(100);
        RecyclerView filters = activity.findViewById(R.id.rl_filter);
        click(filters.findViewHolderForAdapterPosition(3).itemView);
        click(activity.findViewById(R.id.iv_done));
        settle(600);
        // A filter made after that undo is still recorded as step 1, and it changes the photo.
        assertEquals(1, UndoRedoManager.index);
        assertFalse(drawn(puzzle).sameAs(original));
    }

    @Test
    public void undoAfterARecordWithNoChangeShowsTheRecordedStep() {
        TemPuzzleEditActivity activity = open(TITLE);
        PuzzleView puzzle = child(activity.rl_tem, PuzzleView.class);
        Bitmap original = drawn(puzzle);
        touch(puzzle);
        click(activity.findViewById(R.id.tv_to_left));
        // a second record while the turn is still open, then the edit is closed
        UndoRedoManager.recordEdit(activity, puzzle, null);
        click(activity.findViewById(R.id.iv_tool_close));
        UndoRedoManager.undo(activity, false);
        settle(600);
        assertEquals(1, photoItem(activity).getActivityRecordBeans().size());
        assertTrue("turn undone", drawn(puzzle).sameAs(original));
    }

    @Test
    public void titleWithoutTemplateCloses() {
        TemPuzzleEditActivity activity = open("没有这个模板");
        // A title with no template file gives the "模板未配置" toast and closes the screen.
        assertEquals("模板未配置", lastToast());
        assertTrue(activity.isFinishing());
    }
}
