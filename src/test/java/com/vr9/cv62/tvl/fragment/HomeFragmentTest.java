/*
 * Home tab: a banner page's tap asks its permissions and starts its picker, whose result opens the
 * page's editor; a refused permission shows the code's toast; the template tabs and pager follow
 * each other both ways, and a grid tap opens the template editor with the title of the tab shown.
 */
package com.vr9.cv62.tvl.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.vr9.cv62.tvl.PuzzleActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.TemPuzzleEditActivity;
import com.vr9.cv62.tvl.view.TabCommonPagerTitleView;
import com.vr9.cv62.tvl.view.picker.FileChooseInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Each test adds a fresh HomeFragment into the container tb of the shared Host activity from
     * TabThreeFragmentTest.
     */
    private TabThreeFragmentTest.Host host;
    private HomeFragment fragment;

    @Before
    public void setUp() throws Exception {
        TabThreeFragmentTest.forgetLastTap();
        // selectedTab is static, so it is reset to keep an earlier test's tab from carrying over.
        HomeFragment.selectedTab = 0;
        host = Robolectric.buildActivity(TabThreeFragmentTest.Host.class).setup().get();
        fragment = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.tb, fragment).commitNow();
        TabThreeFragmentTest.idle(1000);
    }

    /** The item view at position of the RecyclerView inside a ViewPager2 or of a grid. */
    private static View item(RecyclerView list, int position) {
        // Scrolling first gets the holder bound; otherwise findViewHolderForAdapterPosition can
        // return null for an item off screen.
        list.scrollToPosition(position);
        TabThreeFragmentTest.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView pages(ViewPager2 pager) {
        // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
        return (RecyclerView) pager.getChildAt(0);
    }

    private void tapBanner(int page) {
        ViewPager2 pager = fragment.banner.getViewPager2();
        // The banner's adapter position is one ahead of the page index, so page 0 is item 1.
        // Jumping without animation lets a short idle settle the pager.
        pager.setCurrentItem(page + 1, false);
        TabThreeFragmentTest.idle(100);
        item(pages(pager), page + 1).performClick();
        TabThreeFragmentTest.idle(100);
    }

    @Test
    public void collagePageStartsThePickerWhoseResultOpensTheCollage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting all three permissions lets the tap go straight to the picker without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tapBanner(0);

        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals("com.vr9.cv62.tvl.PhotoPickerActivity", picker.getComponent().getClassName());
        // The collage page allows picking up to 9 photos.
        assertEquals(9, picker.getIntExtra("PARAM_MAX_COUNT", 0));

        TabThreeFragmentTest.forgetLastTap();
        FileChooseInterceptor interceptor = picker.getParcelableExtra("PARAM_FILE_CHOOSE_INTERCEPTOR");
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        // Feeding the picker's interceptor three paths stands for a finished pick. The collage
        // screen gets the same list, and lastPuzzleIndex matches the three paths.
        interceptor.intercept(host, paths, true, 1, null);
        Intent collage = shadowOf(host).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(paths, collage.getStringArrayListExtra("FILE_PATH"));
        assertEquals(3, PuzzleActivity.lastPuzzleIndex);
    }

    @Test
    public void refusedStorageOnTheSplicePageShowsTheToast() {
        tapBanner(1);
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // No permissions were granted, so the tap asked for storage with request code 1025. Both
        // are answered as denied here.
        host.onRequestPermissionsResult(1025, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TabThreeFragmentTest.idle(100);
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses its own view, so its text is read from the message TextView inside it.
        TextView text = toast.getView().findViewById(android.R.id.message);
        assertEquals("请到设置-应用-权限管理中开启存储权限", text.getText().toString());
        // Robolectric records the permission request as a started intent with this action. No
        // further launch follows, so the denial opens no editor.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(host).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void tabsAndPagerFollowEachOtherAndAGridTapOpensThatTemplate() {
        List<TabCommonPagerTitleView> titles = new ArrayList<>();
        collect(fragment.tab, titles);
        // One title view per entry in tabTitles.
        assertEquals(HomeFragment.tabTitles.length, titles.size());

        // Tapping title 3 moves the pager to page 3; moving the pager to page 5 updates the
        // selected tab. This covers both directions.
        titles.get(3).performClick();
        TabThreeFragmentTest.idle(1000);
        assertEquals(3, fragment.vp2.getCurrentItem());

        fragment.vp2.setCurrentItem(5, false);
        TabThreeFragmentTest.idle(1000);
        assertEquals(5, HomeFragment.getSelectedTab());

        // Each pager page's item view is itself the template grid.
        RecyclerView grid = (RecyclerView) item(pages(fragment.vp2), 5);
        item(grid, 1).performClick();
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(TemPuzzleEditActivity.class.getName(), editor.getComponent().getClassName());
        // Tapping grid position 1 on page 5 sends titleSetF[1] as the editor's title.
        assertEquals(HomeFragment.titleSetF[1], editor.getStringExtra("title"));
    }

    /**
     * Walks the views depth-first in child order, so the list follows the tabs' on-screen order.
     */
    private static void collect(View view, List<TabCommonPagerTitleView> out) {
        if (view instanceof TabCommonPagerTitleView) {
            out.add((TabCommonPagerTitleView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
