/*
 * BaseActivity / BaseFragment: the fast-click filter, and an EditEvent posted by a fragment reaching
 * the activity's event-bus listener on the main thread until the activity is destroyed.
 */
package com.vr9.cv62.tvl.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.vr9.cv62.tvl.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import photo.editor.app.core.bus.event.EditEvent;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * A minimal BaseActivity that records each EditEvent its listener receives, together with the
     * thread it arrived on, at matching indices in the two lists.
     */
    public static class HostActivity extends BaseActivity {
        final List<EditEvent> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the theme is in force when the base class builds the
            // screen.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayout() {
            // Any stock layout will do, because the test reads no views.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            createEventBus(event -> {
                events.add(event);
                threads.add(Thread.currentThread());
            });
        }
    }

    /** Posts its own EditEvent once its view is made, as the tool panels do. */
    public static class PostingFragment extends BaseFragment {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void finishCreateView(Bundle savedInstanceState) {
            // BaseFragment must have set realm by the time finishCreateView runs.
            assertNotNull(realm);
            EventBus.getDefault().post(new EditEvent(6, 4));
        }
    }

    /**
     * isFastClick sees time pass only as the paused looper's clock moves forward, which idleFor
     * does.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void isFastClickDropsTapsWithinHalfASecondOfTheLastPassedOne() {
        // The first call only records a passed tap at t=1000. At 1600 (600 ms later) the tap
        // passes and becomes the new mark; at 1900 (300 ms) it is dropped.
        advance(1000);
        BaseActivity.isFastClick();
        advance(600);
        assertFalse(BaseActivity.isFastClick());
        advance(300);
        assertTrue(BaseActivity.isFastClick());
        advance(199);
        // a dropped tap is not remembered: 499 ms after the passed one is still fast
        assertTrue(BaseActivity.isFastClick());
        advance(1);
        // At 2100, exactly 500 ms after the mark at 1600, the tap passes, so the fast window
        // excludes 500 ms itself.
        assertFalse(BaseActivity.isFastClick());
    }

    @Test
    public void fragmentEventReachesActivityListenerOnMainThreadUntilDestroyed() throws Exception {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        assertNotNull(activity.realm);

        // commitNow runs the fragment's creation at once, and the fragment's post is delivered on
        // the main thread during it, so the event is counted without idling.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new PostingFragment()).commitNow();
        assertEquals(1, activity.events.size());
        assertEquals(6, activity.events.get(0).getType());
        assertEquals(4, activity.events.get(0).getData());

        // A post from another thread reaches the listener only through the main looper, so the
        // looper must be idled before counting.
        Thread worker = new Thread(() -> EventBus.getDefault().post(new EditEvent(7, "x")));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.events.size());
        assertEquals(7, activity.events.get(1).getType());
        assertSame(Looper.getMainLooper().getThread(), activity.threads.get(1));

        // After destroy the activity is unregistered, so a later post is not recorded.
        controller.pause().stop().destroy();
        EventBus.getDefault().post(new EditEvent(8, null));
        assertEquals(2, activity.events.size());
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
