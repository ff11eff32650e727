/*
 * The album screen over a photo library of made images: it lists the photos of the first folder
 * (all photos, newest first), the folder popup swaps folders, and a tap returns that photo's path.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.vr9.cv62.tvl.run.MediaLibrary;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric runs the activity, the bitmaps and the main looper on the JVM, so the test can idle
 * the looper itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards, so the made PNGs
     * don't carry over between runs.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void listsLibraryAndReturnsTappedPath() throws Exception {
        // The library is installed before any photo is added, because each photo below is
        // registered through MediaLibrary.add.
        MediaLibrary.install();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = temp.newFile("album" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Inserting at index 0 builds the expected list newest first: after three passes it
            // holds album2, album1, album0.
            paths.add(0, MediaLibrary.add(file).getAbsolutePath());
        }
        // setup() runs create, start and resume, which begins the folder load the loop below waits
        // for.
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // the folders load on a worker thread: give it real time
        for (int i = 0; i < 1000 && (activity.folders == null || activity.adapter.getItemCount() < 3); i++) {
            // The sleep gives the worker thread real time, and the idle then runs whatever it
            // posted to the main looper; 1000 rounds of 10 ms cap the wait at about ten seconds.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle flushes anything the last result posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Two folders are expected: the all-photos folder at index 0 and the one at index 1, whose
        // title is checked below.
        assertEquals(2, activity.folders.size());
        assertEquals(paths, pathsOf(activity));

        // Folder 1 holds the same three photos, so the list must stay equal while the title
        // changes.
        activity.selectFolder(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camera", activity.tv_get_title.getText().toString());
        assertEquals(paths, pathsOf(activity));

        // Position 1 is album1, so the result must carry paths.get(1).
        activity.rc_all_photo.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(paths.get(1), shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    /**
     * Reads the paths in the activity's list order, so the comparisons check order as well as
     * content.
     */
    static List<String> pathsOf(AlbumActivity activity) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < activity.photos.size(); i++) list.add(activity.photos.get(i).getPath());
        return list;
    }
}
