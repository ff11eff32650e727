/*
 * Runtime permissions for the screens: answers true at once when every permission is held; else
 * shows the rationale at the top of the screen while the system asks the activity (with the
 * caller's request code, which the activity's own onRequestPermissionsResult also sees), and
 * reports whether all were granted. The activity hands the answer back through
 * onRequestPermissionsResult (BaseActivity does); without an activity the answer is false. The
 * tag is the caller's name for the request; nothing here depends on it.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionHelper {
    private static final List<Pending> PENDING = new ArrayList<>();

    /** A request the system is asking about. */
    private static class Pending {
        final Activity activity;
        final int requestCode;
        final OnPermissionResultListener listener;
        final View notice;

        Pending(Activity activity, int requestCode, OnPermissionResultListener listener, View notice) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.listener = listener;
            this.notice = notice;
        }
    }

    public interface OnPermissionResultListener {
        void onResult(boolean granted);
    }

    public static void requestPermissions(Context context, String tag, int requestCode, String rationale,
                                          String[] permissions, OnPermissionResultListener listener) {
        if (allGranted(context, permissions)) {
            listener.onResult(true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            listener.onResult(false);
            return;
        }
        Iterator<Pending> stale = PENDING.iterator();
        while (stale.hasNext()) {
            if (stale.next().activity.isDestroyed()) {
                stale.remove();
            }
        }
        PENDING.add(new Pending(activity, requestCode, listener, showRationale(activity, rationale)));
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** The system's answer, handed on by the activity; reports it to the matching request. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Iterator<Pending> iterator = PENDING.iterator();
        while (iterator.hasNext()) {
            Pending pending = iterator.next();
            if (pending.activity == activity && pending.requestCode == requestCode) {
                iterator.remove();
                if (pending.notice != null && pending.notice.getParent() != null) {
                    ((ViewGroup) pending.notice.getParent()).removeView(pending.notice);
                }
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    granted &= result == PackageManager.PERMISSION_GRANTED;
                }
                pending.listener.onResult(granted);
                return;
            }
        }
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A card with the rationale over the top of the screen's content; null when there is none. */
    private static View showRationale(Activity activity, String rationale) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (TextUtils.isEmpty(rationale) || content == null) {
            return null;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView text = new TextView(activity);
        text.setText(rationale);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        int pad = (int) (14 * density);
        text.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6333333"));
        background.setCornerRadius(8 * density);
        text.setBackground(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        int margin = (int) (12 * density);
        params.setMargins(margin, (int) (36 * density), margin, 0);
        content.addView(text, params);
        return text;
    }
}
