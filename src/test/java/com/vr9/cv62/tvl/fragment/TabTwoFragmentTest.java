/*
 * The effects tab: 27 cards in shuffled order, each with its label, count and four previews, the
 * template data of each card matching its effect; a card goes through the album to the draw or
 * the template screen with the picked photo.
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.AlbumActivity;
import com.vr9.cv62.tvl.MakeDrawActivity;
import com.vr9.cv62.tvl.MakeEffectTest;
import com.vr9.cv62.tvl.MakeMbActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.adapter.EffectAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.EffectData;
import com.vr9.cv62.tvl.bean.HomeDrawData;
import com.vr9.cv62.tvl.bean.HomeMbData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * In PAUSED mode, posted tasks run only when the main looper is idled, which is why each test
 * calls MakeEffectTest.settle after building the host.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TabTwoFragmentTest {

    /** A screen holding the tab, as the home screen does. */
    public static class Host extends BaseActivity {
        /**
         * Created together with the host, so tests reach the tab through the host field without a
         * fragment lookup.
         */
        final TabTwoFragment tab = new TabTwoFragment();

        @Override
        public int getLayout() {
            // This layout only fills the host's screen; the tab goes into android.R.id.content,
            // the window's content frame, not into a view from this layout.
            return R.layout.fragment_history;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            // commitNow inside initView means the tab's views exist by the time Robolectric's
            // setup() returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Reuses the reset from TabThreeFragmentTest so that card taps in these tests are not
        // filtered as repeats.
        TabThreeFragmentTest.forgetLastTap();
        // The grant is made on the application, so permission checks made while a card opens the
        // album find both storage permissions granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds a drawable name such as preview_<key>_1 and looks it up in the app package.
     * getIdentifier returns 0 when there is no such drawable, so an unknown key fails the
     * comparison below.
     */
    static int firstPreview(String key) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("preview_" + key + "_1", "drawable", "com.vr9.cv62.tvl");
    }

    @Test
    public void listsTheEffectsWithTheirMatchingTemplates() throws Exception {
        // setup() drives the host through create and resume; its initView adds the tab.
        TabTwoFragment tab = Robolectric.buildActivity(Host.class).setup().get().tab;
        // Runs the posted work that fills and lays out the list before the adapter and view
        // holders are read.
        MakeEffectTest.settle(300);
        // 27 cards: the loop below treats positions 0 to 14 as draw effects and 15 to 26 as
        // template effects.
        assertEquals(27, tab.rv_effect.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out;
        // the settle above lets position 0 be laid out.
        RecyclerView.ViewHolder card = tab.rv_effect.findViewHolderForAdapterPosition(0);
        assertEquals(tab.effectDataList.get(0).getEffectName(), ((TextView) card.itemView.findViewById(R.id.tv_title)).getText().toString());
        // The count label is expected to read "4", the same number as the preview list below it.
        assertEquals("4", ((TextView) card.itemView.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(4, ((RecyclerView) card.itemView.findViewById(R.id.rv_preview)).getAdapter().getItemCount());

        // each card's template data names the effect whose previews the card shows
        for (int i = 0; i < 27; i++) {
            EffectData effect = tab.effectDataList.get(i);
            String key;
            if (i < 15) {
                // The screen is made with new and is never taken through its lifecycle; only its
                // data field and getEffectKey are used.
                MakeDrawActivity screen = new MakeDrawActivity();
                screen.drawData = tab.drawDataList.get(i);
                assertEquals(4, screen.drawData.getItem().size());
                key = screen.getEffectKey();
            } else {
                MakeMbActivity screen = new MakeMbActivity();
                screen.mbData = tab.mbDataList.get(i - 15);
                assertEquals(4, screen.mbData.getContent().length);
                key = screen.getEffectKey();
            }
            // The effect name is the failure message, so a mismatch says which card is wrong.
            assertEquals(effect.getEffectName(), firstPreview(key), (int) effect.getPreviewResIdList().get(0));
        }
    }

    @Test
    public void aCardOpensTheAlbumThenTheEffectScreen() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TabTwoFragment tab = host.tab;
        MakeEffectTest.settle(600);
        // Card 0 is a draw card, since it is below position 15, so its entry button should end at
        // the draw screen.
        tab.rv_effect.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_entry).performClick();
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Hands the album's result back to the host with a path extra; the tab is expected to
        // react by starting the effect screen with that path.
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("path", "/photo.jpg"));
        Intent draw = shadowOf(host).getNextStartedActivity();
        assertEquals(MakeDrawActivity.class.getName(), draw.getComponent().getClassName());
        // Compares names: the serialized extra is checked against the template at the same
        // position as the tapped card.
        assertEquals(tab.drawDataList.get(0).getName(), ((HomeDrawData) draw.getSerializableExtra("homeDrawData")).getName());
        assertEquals("/photo.jpg", draw.getStringExtra("path"));

        // Runs pending work before the next card is opened.
        MakeEffectTest.settle(600);
        ((EffectAdapter) tab.rv_effect.getAdapter()).listener.onClick(17);
        album = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("path", "/photo2.jpg"));
        Intent mb = shadowOf(host).getNextStartedActivity();
        assertEquals(MakeMbActivity.class.getName(), mb.getComponent().getClassName());
        assertEquals(tab.mbDataList.get(2).getName(), ((HomeMbData) mb.getSerializableExtra("homeMbData")).getName());
        assertEquals("/photo2.jpg", mb.getStringExtra("path"));

        // a cancelled album starts nothing
        MakeEffectTest.settle(600);
        ((EffectAdapter) tab.rv_effect.getAdapter()).listener.onClick(3);
        album = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(album, Activity.RESULT_CANCELED, null);
        // getNextStartedActivity returns null when nothing more was started.
        assertTrue(shadowOf(host).getNextStartedActivity() == null);
    }

    @Test
    public void aRecreatedViewKeepsEachCardWithItsTemplate() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        TabTwoFragment tab = host.tab;
        // the view goes and comes back on the same fragment
        host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        MakeEffectTest.settle(600);
        EffectAdapter adapter = (EffectAdapter) tab.rv_effect.getAdapter();
        assertEquals(27, adapter.getItemCount());

        // the last card is a template card and opens its own template
        adapter.listener.onClick(26);
        Intent album = shadowOf(host).getNextStartedActivity();
        shadowOf(host).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("path", "/photo.jpg"));
        Intent mb = shadowOf(host).getNextStartedActivity();
        assertEquals(MakeMbActivity.class.getName(), mb.getComponent().getClassName());
        MakeMbActivity screen = new MakeMbActivity();
        screen.mbData = (HomeMbData) mb.getSerializableExtra("homeMbData");
        // The key taken from the passed template must name the same previews as card 26, showing
        // the pairing survived the recreated view.
        assertEquals(firstPreview(screen.getEffectKey()), (int) tab.effectDataList.get(26).getPreviewResIdList().get(0));
    }
}
