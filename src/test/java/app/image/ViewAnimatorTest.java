/*
 * ViewAnimator.exitWithAnimation: the bottom panel slides out first, then the activity finishes.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimatorTest {

    @Test
    public void panelLeavesThenActivityFinishes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View panel = new View(activity);
        // Laying the panel out gives it a height of 60, the distance it slides out.
        panel.layout(0, 0, 100, 60);

        ViewAnimator.exitWithAnimation(activity, panel);
        // The activity does not finish right away; it waits for the panel's slide.
        assertFalse(activity.isFinishing());

        // Runs 400 ms of main-looper time: by then the panel is moved down by its full 60 px
        // height and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(60f, panel.getTranslationY(), 0.01f);
        assertTrue(activity.isFinishing());
    }
}
