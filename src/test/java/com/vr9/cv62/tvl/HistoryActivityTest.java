/*
 * The history screens: records listed newest first with title, count and thumbnails; a card opens
 * the four-page preview, which saves again; delete asks in a layer and the list follows down to
 * the empty view.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.adapter.HistoryAdapter;
import com.vr9.cv62.tvl.bean.HistoryData;
import com.vr9.cv62.tvl.fragment.HistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import io.realm.Realm;

/**
 * In PAUSED mode the main looper runs only when the test idles it, here through the MakeEffectTest
 * helpers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HistoryActivityTest {
    /**
     * The application, kept for the page files, the permissions and the content resolver.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        com.vr9.cv62.tvl.fragment.TabThreeFragmentTest.forgetLastTap();
        app = RuntimeEnvironment.getApplication();
        // All three records are written in one transaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The dates are out of order (1000, 3000, 2000), so the list has to sort them into 3000,
        // 2000, 1000 to show newest first.
        realm.copyToRealmOrUpdate(new HistoryData("日落", pages("a", Color.RED), 1000L));
        realm.copyToRealmOrUpdate(new HistoryData("旧时光1", pages("b", Color.GREEN), 3000L));
        realm.copyToRealmOrUpdate(new HistoryData("胶片", pages("c", Color.BLUE), 2000L));
        realm.commitTransaction();
    }

    /** Four page images, as the effect screens write them, joined by commas. */
    String pages(String name, int color) throws Exception {
        // Each page is 60 x 80 in one color and is stored in the files directory under name plus
        // index, so different names never share files.
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
            page.eraseColor(color);
            File file = new File(app.getFilesDir(), name + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                page.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // A comma goes before every path except the first.
            paths.append(i == 0 ? "" : ",").append(file.getAbsolutePath());
        }
        return paths.toString();
    }

    String title(RecyclerView list, int position) {
        // The holder is null for a row that isn't laid out, so this throws for such a position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * The confirm button is looked up in the window's decor view, not in the row, since the
     * confirm layer shows there. Each click follows a settle.
     */
    void delete(HistoryActivity activity, int position) throws Exception {
        MakeEffectTest.settle(600);
        activity.rv_history.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_delete).performClick();
        MakeEffectTest.settle(100);
        View sure = activity.getWindow().getDecorView().findViewById(R.id.tv_sure);
        assertNotNull("the layer asks first", sure);
        sure.performClick();
        MakeEffectTest.settle(600);
    }

    @Test
    public void listsNewestFirstPreviewsAndDeletesDownToEmpty() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        MakeEffectTest.settle(300);
        RecyclerView list = activity.rv_history;
        assertEquals(3, list.getAdapter().getItemCount());
        // The stored name 旧时光1 shows as 旧时光, while the intent extra below keeps the full stored
        // name.
        assertEquals("旧时光", title(list, 0));
        assertEquals("胶片", title(list, 1));
        assertEquals("日落", title(list, 2));
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        // A count of 4 follows from the four comma-joined paths of that record.
        assertEquals("4", ((TextView) card.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(4, ((RecyclerView) card.findViewById(R.id.rv_preview)).getAdapter().getItemCount());

        // a card opens the preview of its four pages, which saves them to the gallery again
        MakeEffectTest.settle(600);
        card.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryPreviewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("旧时光1", started.getStringExtra("effectName"));
        HistoryPreviewActivity preview = Robolectric.buildActivity(HistoryPreviewActivity.class, started).setup().get();
        // Waits until the bottom image has loaded before checking the pages.
        MakeEffectTest.waitFor(() -> preview.iv_bottom.getDrawable() != null);
        assertEquals("旧时光", preview.tv_title.getText().toString());
        assertEquals(4, preview.mViewPager.getAdapter().getCount());
        assertNotNull(preview.firstFragment.iv_item.getDrawable());
        // Permissions are granted only here, just before the save click.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MakeEffectTest.settle(600);
        preview.cl_save.performClick();
        MakeEffectTest.waitFor(preview::isFinishing);
        // Four inserts reach the content resolver, one for each page saved to the gallery.
        assertEquals(4, shadowOf(app.getContentResolver()).getInsertStatements().size());

        // Position 1 is 胶片 (date 2000), so 旧时光1 and 日落 are left, and 日落 moves up to position 1.
        delete(activity, 1);
        assertEquals(2, Realm.getDefaultInstance().where(HistoryData.class).findAll().size());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("日落", title(list, 1));
        assertEquals(View.VISIBLE, list.getVisibility());

        delete(activity, 0);
        // Deleting position 0 twice removes the last two records, and the empty view replaces the
        // list.
        delete(activity, 0);
        assertEquals(0, Realm.getDefaultInstance().where(HistoryData.class).findAll().size());
        assertEquals(View.VISIBLE, activity.ll_empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void showsTheEmptyViewWithoutRecords() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // toArray copies the results first, so deleting records doesn't change the array being
        // walked.
        for (HistoryData record : realm.where(HistoryData.class).findAll().toArray(new HistoryData[0])) {
            record.deleteFromRealm();
        }
        realm.commitTransaction();
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Checked right after setup, without a settle.
        assertEquals(View.VISIBLE, activity.ll_empty.getVisibility());
        assertEquals(View.GONE, activity.rv_history.getVisibility());
    }

    @Test
    public void aCardWithoutPathsKeepsNothingOfTheRowItReuses() throws Exception {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        MakeEffectTest.settle(300);
        // Position 0 is the 旧时光1 card, bound with its four paths.
        HistoryAdapter.ViewHolder card = (HistoryAdapter.ViewHolder) activity.rv_history.findViewHolderForAdapterPosition(0);
        assertEquals("4", card.tv_count.getText().toString());

        // the card is recycled for a record that has no paths stored
        new HistoryAdapter(activity, Collections.singletonList(new HistoryData("相纸", null, 500L)), null).onBindViewHolder(card, 0);
        assertEquals("相纸", card.tv_title.getText().toString());
        assertEquals("0", card.tv_count.getText().toString());
        assertNull(card.rv_preview.getAdapter());
    }

    @Test
    public void thePreviewPagesComeBackWhenTheScreenIsRecreated() throws Exception {
        // The preview is started directly with a name and four pages, without the list.
        Intent intent = new Intent(app, HistoryPreviewActivity.class)
                .putExtra("effectName", "日落").putExtra("paths", pages("d", Color.RED));
        ActivityController<HistoryPreviewActivity> controller = Robolectric.buildActivity(HistoryPreviewActivity.class, intent).setup();
        MakeEffectTest.settle(300);

        // recreate destroys the activity and builds it again; the first page fragment the fragment
        // manager holds must load its image again.
        controller.recreate();
        HistoryFragment page = (HistoryFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        MakeEffectTest.waitFor(() -> page.iv_item.getDrawable() != null);
        assertEquals(4, controller.get().mViewPager.getAdapter().getCount());
    }
}
