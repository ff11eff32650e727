/*
 * One loading dialog at a time: a small non-cancelable dialog with a spinner and a message.
 * dismiss() may be called again after it is gone.
 */
package photo.editor.app.core.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialogUtil {
    /**
     * The dialog now open, or null; only show and dismiss write it, which is what keeps at most
     * one open.
     */
    private static Dialog dialog;

    public static void show(Context context, String message) {
        // Closing any earlier dialog first keeps a second show from leaving the first one on
        // screen.
        dismiss();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24 dp in pixels: at density 2.0 (xhdpi) pad is 48, at 1.5 it is 36.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        // Back presses and taps outside do not close it; only dismiss() does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            Context context = dialog.getContext();
            // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not
            // a wrapper.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // A context that is not an activity counts as alive; an activity counts as alive only
            // until it is destroyed, and then the dismiss call is skipped.
            boolean alive = !(context instanceof Activity) || !((Activity) context).isDestroyed();
            if (dialog.isShowing() && alive) {
                dialog.dismiss();
            }
            // Cleared even when nothing was dismissed, so a later call finds null and does
            // nothing.
            dialog = null;
        }
    }
}
