/*
 * The notch helper answers once the window is attached, hasNotch false on a display without one.
 */
package app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void observeAnswersWithoutNotch() {
        // setup() takes the activity through create, start and resume, so its window is attached
        // before the helper is asked.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<EventBus.NotchInfo> answers = new ArrayList<>();

        // The activity is registered before it is observed, the order the helper is used in here.
        EventBus.getInstance().register(activity);
        EventBus.getInstance().observe(activity, answers::add);
        // Runs the pending main-looper tasks; the answer is only checked after they have run.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one answer arrives, and the default test display reports no notch and no cutout
        // rectangles.
        assertEquals(1, answers.size());
        assertFalse(answers.get(0).hasNotch);
        assertTrue(answers.get(0).notchRects.isEmpty());
    }
}
