/*
 * PermissionHelper: held permissions answer true at once without asking; otherwise the activity
 * asks with the caller's request code and the rationale on screen, and a denial handed back
 * through BaseActivity is reported as false.
 */
package app.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Both storage permissions in a fixed order, which the requested-permissions check and the
     * result array below rely on.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String RATIONALE = "存储权限：用于保存图片到系统相册";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every answer the helper reports; an empty list means no answer has come yet.
     */
    private final List<Boolean> answers = new ArrayList<>();

    /**
     * Minimal BaseActivity so the helper's result path runs through it; the platform's
     * simple_list_item_1 serves as its layout.
     */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in force when the window is built.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
        }
    }

    @Test
    public void heldPermissionsAnswerTrueWithoutAsking() {
        // Granted before the activity is built, so the permissions are already held when the
        // helper checks.
        shadowOf(app).grantPermissions(STORAGE);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();

        PermissionHelper.requestPermissions(activity, "storage1", 1001, RATIONALE, STORAGE, answers::add);

        // The answer comes at once, and no system request was made.
        assertEquals(List.of(true), answers);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreAskedWithRationaleAndDenialReported() {
        // Denied, so the helper has to ask.
        shadowOf(app).denyPermissions(STORAGE);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();

        PermissionHelper.requestPermissions(activity, "storage1", 1001, RATIONALE, STORAGE, answers::add);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions asked in the given order under the caller's code 1001.
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(1001, request.requestCode);
        View root = activity.findViewById(android.R.id.content);
        // While the request is open the rationale text is on screen once and no answer has been
        // given.
        assertEquals(1, findTexts(root, RATIONALE));
        assertEquals(List.of(), answers);

        // The result goes back through the activity's callback; the first permission denied and
        // the second granted is enough to report false.
        activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});

        assertEquals(List.of(false), answers);
        // After the answer the rationale text is gone.
        assertEquals(0, findTexts(root, RATIONALE));
    }

    private static int findTexts(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }
}
