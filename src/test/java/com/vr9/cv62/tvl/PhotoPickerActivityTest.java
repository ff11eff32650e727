/*
 * The photo picker as the screens use it, over a photo library of made images: SplicePicker starts
 * it, ticks are numbered and capped, the chosen paths reach the caller's callback (from the next
 * button or through the preview) even when the caller has finished, and the splice picker insists
 * on its minimum before it opens LineSplicingActivity; the album popup swaps the album shown.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vr9.cv62.tvl.run.MediaLibrary;
import com.vr9.cv62.tvl.view.picker.PickerPreviewActivity;
import com.vr9.cv62.tvl.view.picker.SquareRelativeLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.photo.editor.core.splice.picker.SplicePicker;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Library paths, newest (first in the grid) first. */
    final List<String> paths = new ArrayList<>();
    /**
     * A plain Activity stands in for the screen that opens the picker. It starts the picker and
     * owns the callback.
     */
    Activity caller;
    /**
     * Set by the callback: the paths handed back, in tick order.
     */
    ArrayList<String> picked;

    @Before
    public void setUp() throws Exception {
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
        // The picker needs both storage permissions before it reads the library.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MediaLibrary.install();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // The photos are added in the order RED, GREEN, BLUE, each at the front of paths. paths
        // ends as [BLUE, GREEN, RED], the same order as the grid.
        for (int i = 0; i < colors.length; i++) {
            File file = temp.newFile("photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(0, MediaLibrary.add(file).getAbsolutePath());
        }
        // Built before any picker, because SplicePicker.with needs an existing activity.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    PhotoPickerActivity open(SplicePicker picker) {
        // start only asks the caller to open the picker. The intent is taken from the caller's
        // started activities and used to build the picker screen.
        picker.start(0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), intent.getComponent().getClassName());
        PhotoPickerActivity activity = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        // The grid is filled from a worker thread. Each round gives 10 ms of real time and then
        // runs the main looper, for up to 300 rounds (about 3 s), until all three cells exist.
        for (int i = 0; i < 300 && activity.recyclerView.getChildCount() < paths.size(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L); // real time for the worker thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(paths.size(), activity.recyclerView.getChildCount());
        return activity;
    }

    SquareRelativeLayout cell(PhotoPickerActivity activity, int position) {
        // findViewByPosition returns null for a position that isn't laid out. With three photos,
        // every cell is laid out.
        return (SquareRelativeLayout) activity.layoutManager.findViewByPosition(position);
    }

    void tick(PhotoPickerActivity activity, int position) {
        cell(activity, position).checkArea.performClick();
    }

    void click(View view) {
        // The clock moves on a second before each click, so a fast-click filter sees a long gap
        // and lets the click through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ToastUtils shows its text in a view of its own. */
    static String latestToast() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        if (toasts.isEmpty()) return null;
        View view = toasts.get(toasts.size() - 1).getView();
        // A toast view is either the TextView itself or a container with a child whose id is
        // android.R.id.message.
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void nextButtonHandsTicksToCallbackOfFinishedCaller() {
        // The maximum is 2. Ticks on 2 and 0 are taken, and the third tick, on 1, is refused with
        // the maximum toast and stays unticked.
        PhotoPickerActivity picker = open(SplicePicker.with(caller).setType(2).setMaxCount(2).setMinCount(1)
                .setRowCount(4).setCallback(result -> {
                    // as the home screen's callback: its fragment's tap filter must not take the next tap for its own
                    if (!com.vr9.cv62.tvl.base.BaseFragment.isFastClick()) picked = result;
                }));
        // The caller is finished before anything is ticked, so the result must still reach a
        // callback whose activity has gone.
        caller.finish();

        tick(picker, 2);
        tick(picker, 0);
        tick(picker, 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.picker_max_num, 2), latestToast());
        assertTrue(cell(picker, 2).indexView.isChecked());
        assertTrue(cell(picker, 0).indexView.isChecked());
        assertTrue(!cell(picker, 1).indexView.isChecked());
        click(picker.tv_next);

        // The result keeps tick order, not grid order: position 2 first, then 0.
        assertEquals(Arrays.asList(paths.get(2), paths.get(0)), picked);
        assertTrue(picker.isFinishing());
        // The next button hands the result to the callback and finishes, with no further screen
        // opened.
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void previewEditsSelectionAndConfirmsToCallback() {
        PhotoPickerActivity picker = open(SplicePicker.with(caller).setType(1).setMaxCount(9).setMinCount(1)
                .setCallback(result -> picked = result));
        tick(picker, 0);
        tick(picker, 2);
        // A tap on the photo of cell 1, not on its tick box, opens the preview for a result,
        // starting at item 1.
        cell(picker, 1).photoView.performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PickerPreviewActivity.class.getName(), forResult.intent.getComponent().getClassName());

        PickerPreviewActivity preview = Robolectric.buildActivity(PickerPreviewActivity.class, forResult.intent).setup().get();
        assertEquals(1, preview.viewPager.getCurrentItem());
        // Ticking item 1 in the preview appends it, giving [paths 0, paths 2, paths 1]. Deleting
        // entry 0 from the bottom strip then leaves [paths 2, paths 1].
        click(preview.findViewById(R.id.fl_preview_check));
        preview.bottomLayout.adapter.listener.onDelete(0);
        assertEquals(Arrays.asList(paths.get(2), paths.get(1)), preview.selection);
        click(preview.tv_done);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // Robolectric doesn't deliver a result by itself, so the preview's result intent is handed
        // back to the picker here.
        shadowOf(picker).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(Arrays.asList(paths.get(2), paths.get(1)), picked);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void splicePickerNeedsItsMinimumBeforeSplicing() {
        // No callback is set, so reaching the minimum of 2 is what opens LineSplicingActivity.
        PhotoPickerActivity picker = open(SplicePicker.with(caller).setType(1).setMaxCount(30).setMinCount(2));
        // The title opens the album popup, whose list is filled from a worker thread. The loop
        // waits until it has at least two albums.
        click(picker.tv_title);
        for (int i = 0; i < 300 && picker.albumListView.getAdapter().getCount() < 2; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L); // real time for the worker thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Picking album 1 names the title after it, closes the popup and shows all three photos.
        picker.albumListView.performItemClick(null, 1, 1);
        assertEquals("Camera", picker.tv_title.getText().toString());
        assertTrue(!picker.popupWindow.isShowing());
        assertEquals(paths.size(), picker.selector.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();

        tick(picker, 1);
        click(picker.tv_next);
        // One tick is under the minimum of 2: a toast appears and nothing is started.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.least_num, 2), latestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        tick(picker, 0);
        click(picker.tv_next);
        Intent splice = shadowOf(picker).getNextStartedActivity();
        assertEquals(LineSplicingActivity.class.getName(), splice.getComponent().getClassName());
        // The splice screen gets the ticks in tick order, position 1 then position 0.
        assertEquals(Arrays.asList(paths.get(1), paths.get(0)), splice.getStringArrayListExtra("EXTRA_RESULT_SELECTION"));
    }
}
