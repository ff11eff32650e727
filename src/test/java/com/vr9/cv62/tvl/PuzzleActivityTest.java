/*
 * The collage screen, started as the home page starts it (FILE_PATH, lastPuzzleIndex): two made
 * photos loaded, a layout picked from the style list, a piece turned and restored, the collage
 * made (file, record, result screen); the piece tools closed while they open; tool events that
 * come before the photos have loaded; a photo that can't be decoded; and the result screen for
 * each kind and for a missing record.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.bean.DataDB;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.image.FilterHelper;
import io.realm.Realm;
import photo.editor.app.core.bus.event.EditEvent;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
        app = RuntimeEnvironment.getApplication();
        // Realm and FilterHelper are set up before any screen uses them.
        Realm.init(app);
        FilterHelper.init(app);
    }

    /**
     * Unlike the version in MakeEffectTest, this only moves the main looper in 50 ms steps, with
     * no real sleep.
     */
    void settle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A w x h PNG of one colour. */
    String photo(String name, int color, int w, int h) throws Exception {
        // One colour over the whole photo makes any pixel of a piece tell which photo it shows.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    PuzzleActivity open(String... paths) {
        // The static index is set to the photo count, as the home page sets it before starting the
        // screen.
        PuzzleActivity.lastPuzzleIndex = paths.length;
        Intent intent = new Intent(app, PuzzleActivity.class)
                .putStringArrayListExtra("FILE_PATH", new ArrayList<>(Arrays.asList(paths)));
        return Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
    }

    /** Lets the loader thread finish: until the collage holds n pieces or the screen closes. */
    void waitLoaded(PuzzleActivity activity, int n) throws InterruptedException {
        // Up to 200 rounds of 50 ms real sleep plus 50 ms of looper time (about 10 s). The wait
        // ends early once n pieces exist or the screen is closing. The last 300 ms lets the work
        // that follows loading run.
        for (int i = 0; i < 200 && activity.puzzle_view.getPuzzlePieces().size() < n && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            settle(50);
        }
        settle(300);
    }

    void click(View v) {
        // 600 ms before the tap gets it past the fast-click filter. The assertion fails when no
        // click listener is attached.
        settle(600);
        assertTrue(v.performClick());
        settle(100);
    }

    /** The text of the latest toast (utilcode shows it in a view of its own). */
    String lastToast() {
        settle(100);
        // Falls back to Robolectric's own toast text when the toast view has no message child.
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            TextView text = toast.getView().findViewById(android.R.id.message);
            if (text != null) return text.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    int pixel(View v, float fx, float fy) {
        // Draws the view into a bitmap of its own size and reads a pixel at fractions of it. In a
        // view 800 wide, fx 0.25 reads column 200.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (v.getWidth() * fx), (int) (v.getHeight() * fy));
    }

    /** A finger's tap at a point of v, given as fractions of its size. */
    void tap(View v, float fx, float fy) {
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        // Down and up at the same point 50 ms apart, with no movement between them, so the view
        // treats it as a tap and not as a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void collageOfTwoPhotosIsMadeSavedAndShown() throws Exception {
        PuzzleActivity activity = open(photo("red.png", Color.RED, 400, 300), photo("blue.png", Color.BLUE, 300, 400));
        waitLoaded(activity, 2);
        assertEquals(2, activity.puzzle_view.getPuzzlePieces().size());
        // first layout for two: side by side
        assertEquals(Color.RED, pixel(activity.puzzle_view, 0.25f, 0.5f));
        assertEquals(Color.BLUE, pixel(activity.puzzle_view, 0.75f, 0.5f));

        // the second thumbnail of the style list: one above the other
        RecyclerView styles = activity.tool_view.styleFragment.rl_style;
        // Six layouts are offered for two photos.
        assertEquals(6, styles.getAdapter().getItemCount());
        click(styles.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, activity.layoutIndex);
        assertEquals(Color.RED, pixel(activity.puzzle_view, 0.5f, 0.25f));
        assertEquals(Color.BLUE, pixel(activity.puzzle_view, 0.5f, 0.75f));

        // a tap on the top piece opens the piece tools; a turn, then close, restores the piece
        tap(activity.puzzle_view, 0.5f, 0.25f);
        settle(700);
        // While the piece tools are open, the layout tools are hidden.
        assertEquals(View.INVISIBLE, activity.tool_view.getVisibility());
        click(activity.bottom_tool_view.findViewById(R.id.tv_to_right));
        // A right turn adds 90 degrees to the first piece's bean. Closing the tools then puts it
        // back to 0.
        assertEquals(90f, activity.beans.get(0).getRotate(), 0f);
        click(activity.bottom_tool_view.findViewById(R.id.iv_tool_close));
        settle(600);
        assertEquals(0f, activity.beans.get(0).getRotate(), 0f);
        assertEquals(View.VISIBLE, activity.tool_view.getVisibility());

        click(activity.iv_make);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleDoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The result screen receives the record's create_date, which is also the key that finds
        // the record in Realm.
        long createDate = next.getLongExtra("create_date", 0);
        DataDB record = Realm.getDefaultInstance().where(DataDB.class).equalTo("create_date", createDate).findFirst();
        assertNotNull(record);
        // Type 1 marks a collage record. The image is saved in the pintujisu/pintujisu-zhaopian
        // folder under external storage.
        assertEquals(1, record.getType());
        assertEquals("1:1", record.getPuzzle_proportion());
        File file = new File(record.getPuzzle_image());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "pintujisu/pintujisu-zhaopian"), file.getParentFile());
        assertTrue(file.length() > 0);

        PuzzleDoneActivity done = Robolectric.buildActivity(PuzzleDoneActivity.class, next).setup().get();
        assertFalse(done.isFinishing());
        Bitmap shown = ((BitmapDrawable) done.iv_image.getDrawable()).getBitmap();
        // The saved collage is shown at 1080 x 1080, which agrees with the 1:1 proportion kept in
        // the record.
        assertEquals(1080, shown.getWidth());
        assertEquals(1080, shown.getHeight());
    }

    @Test
    public void pieceToolsClosedWhileOpeningLeaveTheCollageShown() throws Exception {
        PuzzleActivity activity = open(photo("red.png", Color.RED, 400, 300), photo("blue.png", Color.BLUE, 300, 400));
        waitLoaded(activity, 2);
        // frames come with the clock, so the panel's opening takes its 500 ms
        ShadowChoreographer.setPaused(true);
        tap(activity.puzzle_view, 0.25f, 0.5f);
        settle(100);
        // 100 ms into the 500 ms opening, the layout tools are still visible.
        assertEquals(View.VISIBLE, activity.tool_view.getVisibility());
        // done while the panel is still opening
        assertTrue(activity.bottom_tool_view.findViewById(R.id.iv_done).performClick());
        settle(1000);
        // After done, the layout tools and the nav bar are shown again and the piece panel has a
        // height of 0, even though its opening never finished.
        assertEquals(View.VISIBLE, activity.tool_view.getVisibility());
        assertEquals(View.VISIBLE, activity.rl_nav.getVisibility());
        assertEquals(0, activity.bottom_tool_view.bottomLayout.getLayoutParams().height);
    }

    @Test
    public void toolEventsBeforeThePhotosHaveLoadedDoNoHarm() throws Exception {
        // a pipe holds the first photo back until the events are in
        File pipe = new File(app.getCacheDir(), "slow.png");
        // A named pipe stands for the first photo, so the loader blocks on reading it until
        // another thread writes to it. This needs mkfifo on the machine that runs the test.
        pipe.delete();
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getAbsolutePath()).start().waitFor());
        String blue = photo("blue.png", Color.BLUE, 300, 300);
        PuzzleActivity activity = open(pipe.getAbsolutePath(), blue);
        // Both events are posted while the loader is blocked. The screen must take them with no
        // beans loaded.
        EventBus.getDefault().post(new EditEvent(5, 1));
        EventBus.getDefault().post(new EditEvent(4, "2,80"));
        assertEquals(0, activity.beans.size());

        // The writer fills the pipe with a red PNG, which releases the loader. It is joined after
        // the wait so that any failure in it ends first.
        Thread writer = new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(pipe)) {
                Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.RED);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        waitLoaded(activity, 2);
        writer.join();
        assertFalse(activity.isFinishing());
        assertEquals(2, activity.puzzle_view.getPuzzlePieces().size());
        // the layout picked early is the one drawn: one above the other
        assertEquals(Color.RED, pixel(activity.puzzle_view, 0.5f, 0.25f));
        assertEquals(Color.BLUE, pixel(activity.puzzle_view, 0.5f, 0.75f));
    }

    @Test
    public void photoThatCannotBeDecodedClosesTheScreen() throws Exception {
        // The file doesn't exist, so decoding fails and the screen closes. waitLoaded stops early
        // on finishing instead of waiting for one piece.
        PuzzleActivity activity = open(new File(app.getCacheDir(), "missing.jpg").getAbsolutePath());
        waitLoaded(activity, 1);
        assertTrue(activity.isFinishing());
        assertEquals("图片异常！", lastToast());
    }

    @Test
    public void resultScreenShowsTheImageOfItsKindOrClosesWithoutRecord() throws Exception {
        // A type 2 record is inserted directly, with a 200 x 300 green image as its template
        // image.
        DataDB bean = new DataDB();
        bean.setType(2);
        bean.setCreate_date(42L);
        bean.setTem_puzzle_image(photo("tem.png", Color.GREEN, 200, 300));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(bean);
        realm.commitTransaction();

        Intent intent = new Intent(app, PuzzleDoneActivity.class).putExtra("create_date", 42L).putExtra("isTem", true);
        PuzzleDoneActivity done = Robolectric.buildActivity(PuzzleDoneActivity.class, intent).setup().get();
        assertFalse(done.isFinishing());
        // With isTem set, the result screen shows the template image: height 300.
        assertEquals(300, ((BitmapDrawable) done.iv_image.getDrawable()).getBitmap().getHeight());

        // No record has create_date 43, so the screen closes and shows the save_error toast.
        intent = new Intent(app, PuzzleDoneActivity.class).putExtra("create_date", 43L);
        PuzzleDoneActivity missing = Robolectric.buildActivity(PuzzleDoneActivity.class, intent).setup().get();
        assertTrue(missing.isFinishing());
        assertEquals(app.getString(R.string.save_error), lastToast());
    }
}
