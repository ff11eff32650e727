/*
 * PreviewImageTarget: the loaded (blurred) drawable goes into the screen's iv_bottom and the
 * loading dialog closes.
 */
package photo.editor.app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.vr9.cv62.tvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import photo.editor.app.core.image.LoadingDialogUtil;

@RunWith(RobolectricTestRunner.class)
public class PreviewImageTargetTest {

    @Test
    public void drawableGoesIntoBottomImageAndDialogCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The ImageView with id iv_bottom becomes the whole content view, so a lookup of that id
        // in the activity finds it.
        ImageView bottom = new ImageView(activity);
        bottom.setId(R.id.iv_bottom);
        activity.setContentView(bottom);
        LoadingDialogUtil.show(activity, "正在制作中...");
        // Keeps the dialog that was just shown, to check later that the target closed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any drawable can play the blurred result. assertSame checks that this exact instance
        // ends up in the view.
        ColorDrawable blurred = new ColorDrawable(0xFF336699);

        // The transition argument is null, as when the image loader skips the animation.
        new PreviewImageTarget(activity).onResourceReady(blurred, null);

        assertSame(blurred, bottom.getDrawable());
        assertFalse(dialog.isShowing());
    }
}
