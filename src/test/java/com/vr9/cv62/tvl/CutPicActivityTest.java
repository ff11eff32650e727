/*
 * Grid cut: a made photo is cut (rounded 2x3 preset with a border) into pieces that are saved as
 * PNG with clear corners, stitched, recorded, shown on the done screen and shared; a too-small crop
 * and a missing record are refused.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.vr9.cv62.tvl.bean.DataDB;
import com.vr9.cv62.tvl.bean.ImagePieceBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import io.realm.Realm;
import photo.editor.app.core.bus.event.EditEvent;

/**
 * Robolectric supplies the activities, bitmaps, Realm files and the main looper this test idles.
 */
@RunWith(RobolectricTestRunner.class)
public class CutPicActivityTest {

    @Before
    public void setUp() throws Exception {
        // Every test class here calls forgetLastTap before each test, so state it keeps from an
        // earlier test doesn't reach this one.
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
        // Both storage permissions are granted before any screen starts, since the cut writes its
        // pieces and stitched image to files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Draws a blue photo with a yellow top-left quarter and saves it as PNG in the cache
     * directory. The name carries the size, so two calls with the same size overwrite one file.
     */
    static File makePhoto(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, width / 2f, height / 2f, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Hands the photo over through the FILE_PATH extra, runs the screen to resumed and idles the
     * main looper so posted work has run before the test looks.
     */
    static CutPicActivity startCut(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPicActivity.class);
        intent.putExtra("FILE_PATH", photo.getAbsolutePath());
        ActivityController<CutPicActivity> controller = Robolectric.buildActivity(CutPicActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void clickMake(CutPicActivity activity) {
        // Each click comes one simulated second after the previous one on the system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.iv_make).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prefers the message view of a toast with a custom view and falls back to ShadowToast's text
     * for a plain one. Returns null when no toast was shown.
     */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            TextView text = toast.getView().findViewById(android.R.id.message);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Compares the first four bytes with the PNG signature: 0x89 then 'P', 'N', 'G'. The assert
     * fails the test if read returns fewer than four bytes.
     */
    static boolean isPng(File file) throws Exception {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            assertEquals(4, in.read(head));
        }
        return (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
    }

    @Test
    public void cutsRoundedTwoByThreeWithBorderAndOpensDoneScreen() throws Exception {
        CutPicActivity activity = startCut(makePhoto(600, 400));
        assertNotNull(activity.cropImageView);

        // The rounded 2 x 3 preset (index 7) and a border of 10 from the tool pages.
        EventBus.getDefault().post(new EditEvent(13, 7));
        EventBus.getDefault().post(new EditEvent(14, 10));
        // The frame's fields are read right after the posts with no idle, so both events must take
        // effect as they are posted.
        assertEquals(2, activity.cropFrameView.rows);
        assertEquals(3, activity.cropFrameView.columns);
        assertTrue(activity.cropFrameView.round);
        assertEquals(10, activity.cropFrameView.borderWidth);

        clickMake(activity);

        // The square crop of the 600 x 400 photo is 400 x 400: pieces of 133 x 200, each padded
        // by the border (rounded: half of 10, as a percent of the piece width, halved: 3 px).
        assertEquals(6, activity.pieceList.size());
        for (ImagePieceBean piece : activity.pieceList) {
            assertEquals(133 + 3, piece.bitmap.getWidth());
            assertEquals(200 + 3, piece.bitmap.getHeight());
        }

        // The cut starts the done screen; its create_date extra is the key of the DataDB record
        // saved for this cut.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutPicDoneActivity.class.getName(), next.getComponent().getClassName());
        long createDate = next.getLongExtra("create_date", 0);
        DataDB record = Realm.getDefaultInstance().where(DataDB.class).equalTo("create_date", createDate).findFirst();
        assertNotNull(record);
        File big = new File(record.getCut_pic_image());
        assertTrue(big.exists());
        // The stitched image lies in the pintujisu-jiugongge folder under pintujisu.
        assertTrue(big.getParent().endsWith("pintujisu/pintujisu-jiugongge"));
        // A limit of -1 keeps trailing empty strings, so a trailing comma would add an element and
        // break the count of six.
        String[] smalls = record.getCut_pic_small_images().split(",", -1);
        assertEquals(6, smalls.length);
        for (String path : smalls) {
            File file = new File(path);
            assertTrue(file.exists());
            assertTrue(isPng(file));
            // Rounded pieces keep clear corners.
            assertEquals(0, Color.alpha(BitmapFactory.decodeFile(path).getPixel(0, 0)));
        }
        // The cut screen closes itself once the done screen is started.
        assertTrue(activity.isFinishing());

        // The done screen is built from the same intent, so it must find the record by that
        // create_date.
        CutPicDoneActivity done = Robolectric.buildActivity(CutPicDoneActivity.class, next).setup().get();
        assertEquals(createDate, (long) done.record.getCreate_date());
        assertNotNull(done.iv_image.getDrawable());

        // Share hands the six pieces to the chooser through the file provider.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        done.findViewById(R.id.tv_share).performClick();
        // The started intent is a chooser; the send intent with the pieces is inside its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(done).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals(6, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void refusesCropUnderThreePixels() throws Exception {
        // A 2 x 500 photo gives a square crop of 2 x 2, under three pixels, so the cut is refused.
        CutPicActivity activity = startCut(makePhoto(2, 500));
        clickMake(activity);

        assertEquals(activity.getString(R.string.cut_pic_image_small), latestToast());
        // No next screen and a screen still open show that nothing was made.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void doneScreenWithoutRecordClosesWithSaveError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutPicDoneActivity.class);
        // In a fresh test no record has create_date 42, so the done screen finds nothing.
        intent.putExtra("create_date", 42L);
        CutPicDoneActivity done = Robolectric.buildActivity(CutPicDoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(done.isFinishing());
        assertEquals(done.getString(R.string.save_error), latestToast());
    }
}
