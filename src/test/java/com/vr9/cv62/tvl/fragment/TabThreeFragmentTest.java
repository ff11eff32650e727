/*
 * Daily tab: the date header, card one opening the long image at its 1125x3933 ratio, a later card
 * opening the content screen with its image, title and text, and back closing it.
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.vr9.cv62.tvl.EveryDayImageContentActivity;
import com.vr9.cv62.tvl.EveryDayLongActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * Each test builds a fresh Host and TabThreeFragment in setUp. TabTwoFragmentTest also calls
 * forgetLastTap from here.
 */
@RunWith(RobolectricTestRunner.class)
public class TabThreeFragmentTest {

    /** Hosts one fragment in MainActivity's layout (container R.id.tb). */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so any views inflated during creation take this theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayout() {
            // The main layout supplies the R.id.tb container that setUp adds the fragment into.
            return R.layout.activity_main;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }
    }

    private Host host;
    private TabThreeFragment fragment;

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that
     * window. For example, idle(1000) runs anything posted with a delay of up to one second.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The fast-click filter and ButterKnife's debouncer remember a tap of an earlier test (the clock
     * and the main looper restart each test).
     */
    public static void forgetLastTap() throws Exception {
        // Both tap timestamps are static fields, so setLong with a null target resets them for the
        // whole process; 0 makes the next tap look far from any earlier one.
        Field last = BaseActivity.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        last = com.vr9.cv62.tvl.base.BaseFragment.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        // ButterKnife's debouncer keeps a static enabled flag, and a tap can leave it off until a
        // main-looper post turns it back on; forcing it to true keeps the first click of a test
        // from being dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so no stale tap time from an earlier test filters
        // this test's first click.
        forgetLastTap();
        host = Robolectric.buildActivity(Host.class).setup().get();
        fragment = new TabThreeFragment();
        // commitNow attaches the fragment and creates its views synchronously, so the fields read
        // by the tests are set before idle runs.
        host.getSupportFragmentManager().beginTransaction().add(R.id.tb, fragment).commitNow();
        // Lets any work the fragment posted with up to a second's delay run before a test reads
        // its views.
        idle(1000);
    }

    @Test
    public void headerShowsTodaysDate() {
        // The expected text uses the same pattern as the header, including the middle dot between
        // fields, applied to the current date.
        assertEquals(new SimpleDateFormat("yyyy·MM·dd").format(new Date()), fragment.tv_date.getText().toString());
    }

    @Test
    public void cardOneOpensTheLongImageAtItsRatio() {
        // performClick calls the click listener directly; the shadow records the activity start
        // instead of launching it.
        fragment.cl_function_one.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EveryDayLongActivity.class.getName(), started.getComponent().getClassName());

        // The long screen is built from the captured intent, so it sees exactly the extras the
        // card put there.
        EveryDayLongActivity longActivity = Robolectric.buildActivity(EveryDayLongActivity.class, started).setup().get();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) longActivity.iv_src.getLayoutParams();
        // The layout ratio and the drawable's own intrinsic height both carry the 3933 figure of
        // the long image.
        assertEquals("1125:3933", params.dimensionRatio);
        assertEquals(3933, longActivity.iv_src.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void laterCardOpensItsContentAndBackClosesIt() {
        // The third card is expected to open the content screen rather than the long-image screen
        // that card one opens.
        fragment.cl_function_three.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(EveryDayImageContentActivity.class.getName(), started.getComponent().getClassName());

        EveryDayImageContentActivity content = Robolectric.buildActivity(EveryDayImageContentActivity.class, started).setup().get();
        assertEquals(host.getString(R.string.cold_tech_title), content.tv_title.getText().toString());
        assertEquals(host.getString(R.string.cold_tech_content), content.tv_text.getText().toString());
        // getCreatedFromResId names the resource the shown drawable was loaded from, which ties
        // the screen to this card's image.
        assertEquals(R.mipmap.ic_cold_tech_title, shadowOf(content.iv_src.getDrawable()).getCreatedFromResId());

        // Lets a second of clock pass, and pending work on the new screen run, before the back
        // tap.
        idle(1000);
        content.findViewById(R.id.iv_back).performClick();
        // isFinishing turns true once finish() has been called; the activity is not driven through
        // destroy here.
        assertTrue(content.isFinishing());
    }
}
