/*
 * ViewImageSaver: every view reaches the gallery as an image, then the loading dialog closes and
 * the listener is told on the main thread.
 */
package photo.editor.app.core.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewImageSaverTest {

    @Test
    public void savesEveryViewThenClosesDialogAndTellsListener() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<View> views = new ArrayList<>();
        // Each view is laid out at 40 by 30 and given a color, so each has a real size to draw.
        // Two views should give two inserts.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            View view = new View(activity);
            view.setBackgroundColor(color);
            view.layout(0, 0, 40, 30);
            views.add(view);
        }
        LoadingDialogUtil.show(activity, "saving");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Records the thread each listener call runs on.
        List<Thread> told = new ArrayList<>();

        new ViewImageSaver(activity, "/sdcard/Pictures").save(views, () -> told.add(Thread.currentThread()));
        // Polls up to 100 times at 20 ms, about two seconds. Sleeping gives the background save
        // time to run, and idling the main looper runs the callback posted there. The loop stops
        // at the first call.
        for (int i = 0; i < 100 && told.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one callback, and it runs on the main thread.
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), told);
        assertFalse(dialog.isShowing());
        // The shadow resolver records every insert, one per view.
        assertEquals(2, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        // The first insert targets the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getUri());
    }
}
