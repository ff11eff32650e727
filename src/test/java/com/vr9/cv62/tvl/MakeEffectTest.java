/*
 * The effect screens, started with the extras the effects tab gives: a draw effect and a
 * template (Mb) effect made from a photo write four page images and one history record named in
 * Chinese; the draw effect is saved to the gallery; leaving within the first second is safe.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.bean.HistoryData;
import com.vr9.cv62.tvl.bean.HomeDrawData;
import com.vr9.cv62.tvl.bean.HomeMbData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import app.image.MessageUtil;
import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MakeEffectTest {
    /**
     * PHOTO is the only colour in the test photo, so a page pixel equal to it shows that the photo
     * was drawn there and not the base picture.
     */
    static final int PHOTO = Color.rgb(30, 136, 229);

    Application app;
    String photoPath;

    @Before
    public void setUp() throws Exception {
        // Clears the last tap recorded by an earlier test, so the first click in this test is not
        // judged against a tap from another one.
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
        app = RuntimeEnvironment.getApplication();
        // The photo is 300 x 400 and filled with PHOTO. It is written as PNG, which is lossless,
        // so a decoded pixel gives back PHOTO exactly.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each effect screen gets this absolute path as its "path" extra, through start.
        photoPath = file.getAbsolutePath();
    }

    /** Main-looper time passes in steps while worker threads (Glide, file writes) get real time. */
    public static void settle(long ms) throws InterruptedException {
        // Each round moves the main looper on by 50 ms and sleeps 5 ms of real time. For example,
        // settle(200) runs four rounds: 200 ms of looper time and about 20 ms of real time. A
        // count that isn't a multiple of 50 rounds up, so settle(120) runs three rounds and 150
        // ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The loop stops as soon as the condition holds, or after 400 rounds. That is about 8 s of
        // looper time and at least 12 s of real sleep, which gives background work room to finish.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
        // The check is made again after the loop, so a condition that never came true fails the
        // test here and not later.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Parses the asset's JSON list with Gson and returns the first entry whose name equals name,
     * or throws an AssertionError carrying that name. Only the two bean types are handled:
     * anything that isn't a HomeDrawData is cast to HomeMbData.
     */
    static <T> T entry(Application app, String asset, TypeToken<List<T>> type, String name) {
        List<T> list = new Gson().fromJson(MessageUtil.readJson(app, asset), type.getType());
        for (T t : list) {
            String n = t instanceof HomeDrawData ? ((HomeDrawData) t).getName() : ((HomeMbData) t).getName();
            if (n.equals(name)) return t;
        }
        throw new AssertionError(name);
    }

    /** Waits for the one history record and its four page files, then returns the record. */
    HistoryData madeRecord() throws InterruptedException {
        List<HistoryData> all = Realm.getDefaultInstance().where(HistoryData.class).findAll();
        // waitFor runs the main looper between checks, and the record written by the screen is
        // expected to appear in this query result in that time.
        waitFor(() -> !all.isEmpty());
        // Exactly one record: making the effect must not write a second history entry.
        assertEquals(1, all.size());
        // The record keeps its page files as one comma-joined string, which must split into four
        // paths.
        String[] paths = all.get(0).getPaths().split(",");
        assertEquals(4, paths.length);
        for (String path : paths) {
            // A page may still be being written when the record exists. decodeFile returns null
            // until the file can be read.
            waitFor(() -> BitmapFactory.decodeFile(path) != null);
        }
        return all.get(0);
    }

    /**
     * Reads a pixel at fractions of the page size. On a 300 x 400 page, (0.5, 0.39) reads x 150, y
     * 156. A fraction of 1 would fall one past the edge.
     */
    static int pixel(String path, float fx, float fy) {
        Bitmap page = BitmapFactory.decodeFile(path);
        return page.getPixel((int) (fx * page.getWidth()), (int) (fy * page.getHeight()));
    }

    <A extends Activity> ActivityController<A> start(Class<A> type, String extraName, Object data, String effectName) {
        // The bean travels as a Serializable extra under the screen's own key, with the effect
        // name and the photo path. setup then takes the screen through create, start, resume and
        // visible.
        Intent intent = new Intent(app, type)
                .putExtra(extraName, (java.io.Serializable) data)
                .putExtra("effectName", effectName)
                .putExtra("path", photoPath);
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void drawEffectMakesFourPagesOneRecordAndSavesToGallery() throws Exception {
        HomeDrawData data = entry(app, "home_fwhb.json", new TypeToken<List<HomeDrawData>>() {}, "日落");
        MakeDrawActivity activity = start(MakeDrawActivity.class, "homeDrawData", data, "SUNSET").get();
        // the blurred background can take seconds of real time (the host's RenderScript)
        waitFor(() -> activity.iv_bottom.getDrawable() != null);
        assertFalse("the making dialog closes with the background", ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(activity.iv_bottom.getDrawable());
        // The pager's index counts from zero, so item 2 shows as "3/4" in the counter.
        activity.mViewPager.setCurrentItem(2);
        settle(200);
        assertEquals("3/4", activity.tv_img_num.getText().toString());

        HistoryData record = madeRecord();
        assertEquals("日落", record.getType());
        // the photo sits over the base picture where the first page puts it
        String first = record.getPaths().split(",")[0];
        assertEquals(PHOTO, pixel(first, 0.5f, 0.39f));
        // Low on the page the base picture shows, not the photo.
        assertTrue(pixel(first, 0.5f, 0.9f) != PHOTO);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Lets 600 ms of looper time pass before the save tap, as the other click helpers do, so a
        // tap filter doesn't drop the tap.
        settle(600);
        activity.cl_save.performClick();
        waitFor(activity::isFinishing);
        // One insert into the external images table for each of the four pages.
        assertEquals(4, shadowOf(app.getContentResolver()).getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // The toast's text is found by walking its view with text.
        assertEquals("已保存到相册", text(toasts.get(toasts.size() - 1).getView()));
    }

    @Test
    public void mbEffectMakesFourTemplatePagesAndOneRecord() throws Exception {
        HomeMbData data = entry(app, "home_jmmb.json", new TypeToken<List<HomeMbData>>() {}, "旧时光1");
        MakeMbActivity activity = start(MakeMbActivity.class, "homeMbData", data, "OLD TIME").get();
        waitFor(() -> activity.iv_bottom.getDrawable() != null);
        // After the background appears, the first page's template holder has three children.
        assertEquals(3, activity.firstFragment.rl_tem.getChildCount());

        HistoryData record = madeRecord();
        assertEquals("旧时光1", record.getType());
        String first = record.getPaths().split(",")[0];
        assertEquals(PHOTO, pixel(first, 0.5f, 0.39f));
        // The bottom-left corner shows the fixed colour #D8C7AE, not the photo.
        assertEquals(Color.parseColor("#D8C7AE"), pixel(first, 0.02f, 0.98f));
    }

    @Test
    public void leavingWithinTheFirstSecondIsSafe() throws Exception {
        HomeDrawData draw = entry(app, "home_fwhb.json", new TypeToken<List<HomeDrawData>>() {}, "夏天");
        // Both screens are built and resumed at once. The two leave by different paths: the draw
        // screen through its back button, the template screen through finish.
        ActivityController<MakeDrawActivity> drawScreen = start(MakeDrawActivity.class, "homeDrawData", draw, "SUMMER");
        HomeMbData mb = entry(app, "home_jmmb.json", new TypeToken<List<HomeMbData>>() {}, "胶片");
        ActivityController<MakeMbActivity> mbScreen = start(MakeMbActivity.class, "homeMbData", mb, "FILM");
        settle(300);
        drawScreen.get().findViewById(R.id.iv_back).performClick();
        mbScreen.get().finish();
        // Both are driven to destroy while their work may still be running. Then 1.5 s more passes
        // so that any late work gets its chance to write.
        drawScreen.pause().stop().destroy();
        mbScreen.pause().stop().destroy();
        settle(1500);
        // No history record may come from a screen that was left this early.
        assertTrue(Realm.getDefaultInstance().where(HistoryData.class).findAll().isEmpty());
    }

    /**
     * Depth-first search that returns the first TextView's text, or null when the view holds none.
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                String t = text(group.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
