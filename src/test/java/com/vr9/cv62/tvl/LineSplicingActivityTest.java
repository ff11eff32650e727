/*
 * Long image: three made photos become one image as tall as the first photo plus the strips of the
 * others, saved, recorded (type 5) and shown by PuzzleDoneActivity; sort mode reverses the rows.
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
import android.os.Looper;
import android.view.View;

import com.vr9.cv62.tvl.bean.DataDB;
import com.vr9.cv62.tvl.bean.LineSplicingBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class LineSplicingActivityTest {

    @Before
    public void setUp() throws Exception {
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static String makePhoto(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "long" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static LineSplicingActivity start(ArrayList<String> paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineSplicingActivity.class);
        intent.putStringArrayListExtra("EXTRA_RESULT_SELECTION", paths);
        LineSplicingActivity activity = Robolectric.buildActivity(LineSplicingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(LineSplicingActivity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savesLongImageOfThreePhotos() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(makePhoto(300, 400, Color.RED));
        paths.add(makePhoto(300, 600, Color.GREEN));
        paths.add(makePhoto(300, 30, Color.BLUE));
        LineSplicingActivity activity = start(paths);
        assertEquals(14, activity.lineCount);

        click(activity, R.id.tv_save);
        long deadline = System.currentTimeMillis() + 20000;
        // The image is built and saved on the screen's pool thread, which clears saving at the end.
        while (activity.saving && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // The first photo whole, then 14 % of its height from each later one (the short third
        // one whole).
        LineSplicingBean first = activity.beans.get(0);
        int strip = (int) (first.height * 0.14f);
        int expected = first.height + strip + activity.beans.get(2).height;
        assertTrue(activity.beans.get(2).height < strip);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleDoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isPinJie", false));
        DataDB record = Realm.getDefaultInstance().where(DataDB.class)
                .equalTo("create_date", next.getLongExtra("create_date", 0)).findFirst();
        assertNotNull(record);
        assertEquals(5, record.getType());
        assertTrue(record.getPinjie_image().contains("pintujisu/pintujisu-pinjie/pinjie"));
        Bitmap saved = BitmapFactory.decodeFile(record.getPinjie_image());
        assertEquals(first.width, saved.getWidth());
        assertEquals(expected, saved.getHeight());
    }

    @Test
    public void sortModeReversesRowsAndCompleteLeavesIt() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(makePhoto(300, 400, Color.RED));
        paths.add(makePhoto(300, 600, Color.GREEN));
        paths.add(makePhoto(300, 30, Color.BLUE));
        LineSplicingActivity activity = start(paths);

        click(activity, R.id.img_line_sort);
        assertEquals(View.VISIBLE, activity.ll_sort.getVisibility());
        assertEquals(View.GONE, activity.rl_height.getVisibility());
        assertEquals(activity.getString(R.string.complete), activity.tv_save.getText().toString());
        assertTrue(activity.adapter.sortMode);

        click(activity, R.id.ll_sort);
        assertEquals(paths.get(2), activity.beans.get(0).path);
        assertEquals(paths.get(1), activity.beans.get(1).path);
        assertEquals(paths.get(0), activity.beans.get(2).path);

        click(activity, R.id.tv_save);
        assertEquals(activity.getString(R.string.save), activity.tv_save.getText().toString());
        assertEquals(View.VISIBLE, activity.rl_height.getVisibility());
        assertEquals(View.GONE, activity.ll_sort.getVisibility());
        assertTrue(!activity.isFinishing());
    }
}
