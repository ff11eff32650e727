/*
 * The app's run command (README: ./run STEP...): starts the app from its launcher activity under
 * Robolectric and drives it step by step, as a person would. Activities the app starts are
 * launched, a finished one's result is handed to its caller, permission requests are answered,
 * and after each step the screen on top, new toasts and newly written files are printed.
 * Steps come one a line from the file named by -Drun.steps; screenshots go to target/run/.
 */
package com.vr9.cv62.tvl.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole run is the single test method run(); the fields below carry its state from step to
 * step.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppRun {
    /** One launched activity, and who asked for it with which request code. */
    static class Screen {
        /**
         * caller is null and requestCode is -1 for the launcher start and for starts picked up
         * from the app's list. finishTop delivers a result only when requestCode is at least 0 and
         * caller is the screen directly below.
         */
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Screen caller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Screen caller, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * Bottom of the task first; the last entry is the screen on top, which top() reads.
     */
    final List<Screen> stack = new ArrayList<>();
    /**
     * Path to a fingerprint of lastModified and length. It is filled silently once at start, so
     * report prints only files written or changed during the run.
     */
    final Map<String, Long> files = new HashMap<>();
    /**
     * getLastRequestedPermission keeps returning the same request object, so identity membership
     * answers each request once. Two separate requests with equal contents are still answered
     * separately.
     */
    final java.util.Set<ShadowActivity.PermissionsRequest> answered =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    Application app;
    /**
     * Set by the allow and deny steps and read by answer when a permission request appears.
     */
    boolean allow = true;
    /**
     * Index into the application's shown-toast list; report prints from here to the end and
     * advances it.
     */
    int toastsSeen;
    File shots;

    @Test
    public void run() throws Exception {
        // With no run.steps property the list is empty: the app is still launched and reported
        // once.
        String stepsFile = System.getProperty("run.steps");
        List<String> steps = stepsFile == null ? new ArrayList<>()
                : Files.readAllLines(new File(stepsFile).toPath(), StandardCharsets.UTF_8);
        app = RuntimeEnvironment.getApplication();
        // run.dir overrides where screenshots go; mkdirs makes sure the folder exists before shot
        // writes into it.
        shots = new File(System.getProperty("run.dir", "target/run"));
        shots.mkdirs();
        // Installed before the leading steps, because a "media" step adds files to this library.
        MediaLibrary.install();
        // The sky service's stand-in on this machine; SKY_SECRET=... makes it expect another secret.
        String secret = System.getProperty("sky.secret", "");
        skyservice.SkyService.start("YOUR_ACCESS_KEY_ID", secret.isEmpty() ? "YOUR_ACCESS_KEY_SECRET" : secret);
        // Records the files already present without printing them, so reports list only what the
        // app writes.
        scanFiles(false);
        // A person opens the app from the launcher after any "media" and "pref" steps.
        int i = 0;
        // Only the leading media, pref, allow and deny steps run before launch; the first other
        // step ends this loop. For example, "pref a true" then "click x" stores the pref, launches
        // the app, then clicks. Such steps placed later run after launch.
        for (; i < steps.size() && (steps.get(i).startsWith("media ") || steps.get(i).startsWith("pref ")
                || steps.get(i).equals("allow") || steps.get(i).equals("deny")); i++) {
            step(steps.get(i));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        say("> start " + launch.getComponent().getClassName());
        // No caller and a request code of -1, so the launcher screen hands no result to anyone
        // when it finishes.
        launch(launch, null, -1);
        settle(300);
        report();
        for (; i < steps.size(); i++) {
            // Blank lines are skipped without an echo, a settle or a report.
            if (steps.get(i).trim().isEmpty()) continue;
            say("> " + steps.get(i));
            // A failing step is printed and the run goes on; the settle and report after it still
            // show the screen the failure left behind.
            try {
                step(steps.get(i).trim());
            } catch (Throwable e) {
                say("  step failed: " + e);
            }
            settle(600);
            report();
        }
        skyservice.SkyService.stop();
    }

    void step(String line) throws Exception {
        // Splits off the command word. For example, "type et_name hello world" gives "type" and
        // the argument "et_name hello world", which the type case splits again into the id and
        // "hello world".
        String[] p = line.split("\\s+", 2);
        String arg = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "media":
                for (String f : arg.split("\\s+")) MediaLibrary.add(new File(f));
                break;
            case "pref":
                String[] kv = arg.split("\\s+", 2);
                String value = kv.length > 1 ? kv[1] : "";
                com.bafenyi.zh.bafenyilib.util.PreferenceUtil.put(kv[0],
                        value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value);
                break;
            case "allow":
                allow = true;
                break;
            case "deny":
                allow = false;
                break;
            case "click":
                click(find(arg));
                break;
            case "tap":
                click(findText(arg));
                break;
            case "item": {
                String[] a = arg.split("\\s+");
                // For example, "item rv_list 2" finds the view by id, unwraps a pager inside it
                // and taps item 2.
                item(pagerIn(find(a[0])), Integer.parseInt(a[1]));
                break;
            }
            case "at": { // a tap at screen point X Y (px), for a view with neither id nor text
                String[] a = arg.split("\\s+");
                float x = Float.parseFloat(a[0]), y = Float.parseFloat(a[1]);
                // windows() is topmost first, so the point is dispatched to the top window's root
                // in that root's own coordinates.
                View root = windows().get(0);
                long t = android.os.SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // Down and up at the same point 50 ms apart, which the view system reads as a tap.
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "type": {
                String[] a = arg.split("\\s+", 2);
                View v = find(a[0]);
                ((EditText) v).setText(a.length > 1 ? a[1] : "");
                break;
            }
            case "slide": {
                String[] a = arg.split("\\s+");
                slide(find(a[0]), Float.parseFloat(a[1]));
                break;
            }
            case "page": {
                String[] a = arg.split("\\s+");
                View v = pagerIn(find(a[0]));
                int n = Integer.parseInt(a[1]);
                // ViewPager2 scrolls smoothly, and settle later gives that scroll time to finish.
                if (v instanceof ViewPager2) ((ViewPager2) v).setCurrentItem(n, true);
                else if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(n, false); // as a tab tap does: no scroll left for a frame to finish
                else throw new IllegalArgumentException(a[0] + " is no pager");
                break;
            }
            case "swipe": {
                String[] a = arg.split("\\s+");
                swipe(find(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]));
                break;
            }
            case "notification": { // a tap on the newest notification in the shade
                android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                List<android.app.Notification> shown = shadowOf(nm).getAllNotifications();
                // The shadow lists only notifications currently posted; an empty shade fails the
                // step.
                if (shown.isEmpty()) throw new IllegalStateException("no notification");
                // Sending the content intent records whatever start it makes; follow picks that up
                // from the application's list during the next settle.
                shown.get(0).contentIntent.send();
                break;
            }
            case "back":
                back();
                break;
            case "wait":
                // For example, "wait 2000" settles for about two seconds of real time.
                settle(Long.parseLong(arg.trim()));
                break;
            case "shot":
                shot(arg.trim());
                break;
            default:
                throw new IllegalArgumentException("unknown step " + line);
        }
    }

    // ---- activities ----

    Screen top() {
        // Null once the stack is empty, as after the last screen has closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    void launch(Intent intent, Screen caller, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An intent with no component is resolved, and only an activity in the app's own
            // package is launched; anything else is printed and skipped.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                say("  (outside the app: " + intent + ")");
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        // singleTask / clear-top: an activity already in the stack comes back to the top
        for (int i = 0; i < stack.size(); i++) {
            // An activity of the same class already in the stack is reused when the intent asks
            // for clear-top or the manifest declares single task or single instance. For example,
            // starting Main with FLAG_ACTIVITY_CLEAR_TOP on a stack [Main, A, B] finishes B and
            // then A without results, and Main receives the new intent and resumes.
            if (stack.get(i).activity().getClass() == cls && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || launchModeSingle(component))) {
                while (stack.size() > i + 1) finishTop(false);
                stack.get(i).controller.newIntent(intent).resume();
                return;
            }
        }
        // Clear-task empties the whole stack, without results, before the new screen is pushed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) finishTop(false);
        }
        Screen below = top();
        // The screen below pauses before the new one is set up and stops only afterwards, the
        // order a device uses.
        if (below != null && !below.activity().isFinishing()) below.controller.pause();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        Screen screen = new Screen(controller, intent, caller, requestCode);
        stack.add(screen);
        // setup() takes the new activity through create, start, resume and becoming visible.
        controller.setup();
        if (below != null && !below.activity().isFinishing()) below.controller.stop();
    }

    boolean launchModeSingle(ComponentName component) {
        try {
            // Reads the launch mode declared in the manifest; a component the package manager does
            // not know counts as not single.
            int mode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
            return mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                    || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void finishTop(boolean deliver) {
        Screen screen = stack.remove(stack.size() - 1);
        ShadowActivity shadow = shadowOf(screen.activity());
        // The result code and data are read before destroy, while the shadow still holds them.
        int code = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        screen.controller.pause().stop().destroy();
        closeWindowsOf(screen.activity());
        Screen below = top();
        if (below != null) {
            // A result goes back only when the finishing screen was started for a result by the
            // screen now directly below. Screens closed by clear-top or clear-task pass deliver as
            // false, so they hand back nothing.
            if (deliver && screen.caller == below && screen.requestCode >= 0) {
                shadowOf(below.activity()).callOnActivityResult(screen.requestCode, code, data);
            }
            // The screen below goes through restart and then resume, which also gives it onStart.
            below.controller.restart().resume();
        }
    }

    /** As a device does on destroy: the activity's dialogs and popups still shown (leaked) are closed with it. */
    void closeWindowsOf(Activity activity) {
        // Iterates over a copy because removeView changes the global window list.
        for (View root : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
            Context c = root.getContext();
            // Unwraps context wrappers until an Activity is reached; for example, a dialog's
            // themed wrapper leads back to its activity.
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            // The activity's own decor is left out; destroy handles that window itself.
            if (c == activity && root != activity.getWindow().getDecorView()) {
                WindowManagerGlobal.getInstance().removeView(root, true);
            }
        }
    }

    /** Starts what the app asked to start, closes what finished, answers permission requests. */
    void follow() throws Exception {
        // Descriptions of starts already launched from the for-result list, so the same start met
        // again in the application's list is skipped.
        List<String> seen = new ArrayList<>();
        // Passes repeat until one changes nothing, because a launch, answer or finish can queue
        // further starts, requests or finishes.
        for (boolean changed = true; changed; ) {
            changed = false;
            for (Screen s : new ArrayList<>(stack)) {
                ShadowActivity shadow = shadowOf(s.activity());
                ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
                if (request != null && answered.add(request)) {
                    answer(s.activity(), request);
                    changed = true;
                }
            }
            // starts are listed for the whole app: the screen on top is the one that made them
            Screen caller = top();
            ShadowActivity.IntentForResult started;
            // Each call removes the start it returns. finishTop later decides from the request
            // code whether a result is owed, since only codes of 0 or more lead to a delivery.
            while (caller != null && (started = shadowOf(caller.activity()).getNextStartedActivityForResult()) != null) {
                say("  starts " + describe(started.intent));
                seen.add(describe(started.intent));
                launch(started.intent, caller, started.requestCode);
                changed = true;
            }
            Intent fromApp;
            while ((fromApp = shadowOf(app).getNextStartedActivity()) != null) {
                // the same start is also listed for the activity that made it
                if (seen.remove(describe(fromApp))) continue;
                say("  starts " + describe(fromApp));
                launch(fromApp, null, -1);
                changed = true;
            }
            // Walks from the top down; the size check keeps the index in range while entries are
            // removed during the walk.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                    // as on a device, what the app queued on the main thread around finish() runs before the destroy
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper();
                    say("  closes " + stack.get(i).activity().getClass().getSimpleName());
                    if (i == stack.size() - 1) {
                        // The top screen finishes normally: its result goes to its caller and the
                        // screen below resumes.
                        finishTop(true);
                    } else {
                        // one below the top (a splash that opened the next screen, say) goes quietly
                        closeWindowsOf(stack.remove(i).controller.destroy().get());
                    }
                    changed = true;
                }
            }
            // Runs what this pass's changes posted before the next pass checks again.
            if (changed) ShadowLooper.idleMainLooper();
        }
    }

    void answer(Activity activity, ShadowActivity.PermissionsRequest request) throws Exception {
        String[] perms = request.requestedPermissions;
        // Every permission in the request gets the same answer. For example, two permissions with
        // allow off give [DENIED, DENIED].
        int[] results = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // The answer is also set on the application, so later permission checks agree with what
        // the activity was told.
        if (allow) shadowOf(app).grantPermissions(perms);
        else shadowOf(app).denyPermissions(perms);
        say("  permission " + String.join(",", perms).replace("android.permission.", "") + (allow ? ": allowed" : ": denied"));
        // as the system answers: through dispatchRequestPermissionsResult, which also ends the activity's
        // pending request (else its next request is cancelled at once with empty results)
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Method dispatch;
        try {
            dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            dispatch.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // Without that method, the callback is called directly with the same arrays.
            activity.onRequestPermissionsResult(request.requestCode, perms, results);
            return;
        }
        try {
            dispatch.invoke(activity, request.requestCode, data);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Unwraps the cause so the app's own exception shows as the step failure; a cause that
            // is not an Exception stays wrapped.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    String describe(Intent intent) {
        // The short class name for an explicit intent, otherwise the action; extras follow in
        // braces, for example "ACTION {key=value}".
        String name = intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
        StringBuilder extras = new StringBuilder();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                extras.append(extras.length() == 0 ? " {" : ", ").append(key).append('=').append(intent.getExtras().get(key));
            }
            // The brace is closed only when an extra was written, so an intent without extras
            // prints its name alone.
            if (extras.length() > 0) extras.append('}');
        }
        return name + extras;
    }

    /** The soft keyboard, as a device shows it: while the app asks for it, the window is 600 px shorter. */
    void keyboard() {
        Screen screen = top();
        if (screen == null) return;
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                app.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean shown = shadowOf(imm).isSoftInputVisible();
        // Acts only when visibility changes, so the height is adjusted once per show and once per
        // hide.
        if (shown == keyboardShown) return;
        keyboardShown = shown;
        View decor = screen.activity().getWindow().getDecorView();
        // The full height is remembered the first time and restored on hide. For example, a 1920
        // px window is 1320 px while the keyboard is shown.
        if (screenHeight == 0) screenHeight = decor.getHeight();
        shadowOf(screen.activity().getWindowManager().getDefaultDisplay()).setHeight(shown ? screenHeight - 600 : screenHeight);
        decor.requestLayout();
        say(shown ? "  keyboard shown" : "  keyboard hidden");
    }

    boolean keyboardShown;
    int screenHeight;

    /** Lets the main thread and background work run for about ms milliseconds of clock time. */
    void settle(long ms) throws Exception {
        // Waits at least 50 ms, and the do-while makes at least one pass even for 0. The limit is
        // wall-clock time, while each pass also moves the looper's own clock forward 50 ms.
        long end = System.currentTimeMillis() + Math.max(ms, 50);
        long step = 50;
        do {
            // Each pass runs what is due, follows starts and finishes, sleeps so background
            // threads can post, advances the looper clock 50 ms, follows again, and then updates
            // the keyboard height.
            ShadowLooper.idleMainLooper();
            follow();
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            follow();
            keyboard();
        } while (System.currentTimeMillis() < end);
    }

    // ---- finding and touching views ----

    /** Window roots, topmost first: layers, dialogs and popups before the activity below. */
    List<View> windows() {
        // The global list holds roots in the order they were added, so walking it from the end
        // yields the newest window first.
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        List<View> shown = new ArrayList<>();
        Activity top = top() == null ? null : top().activity();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()
                    && (top == null || root == top.getWindow().getDecorView() || !isActivityDecor(root))) {
                shown.add(root);
            }
        }
        return shown;
    }

    boolean isActivityDecor(View root) {
        for (Screen s : stack) {
            if (s.activity().getWindow().getDecorView() == root) return true;
        }
        return false;
    }

    View find(String idName) {
        // getIdentifier returns 0 for an id name the app does not define.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id " + idName);
        // The topmost window is searched first, so a dialog's view wins over a view with the same
        // id in the activity behind it.
        for (View root : windows()) {
            View v = findShown(root, id);
            if (v != null) return v;
        }
        throw new IllegalStateException("no view " + idName + " on screen");
    }

    View findShown(View v, int id) {
        // A view that is invisible or gone hides its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are checked last to first, so the child drawn on top wins when ids repeat.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return v.getId() == id ? v : null;
    }

    View findText(String text) {
        for (View root : windows()) {
            View v = findTextIn(root, text);
            if (v != null) return v;
        }
        throw new IllegalStateException("no view shows \"" + text + "\"");
    }

    View findTextIn(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly; "OK" does not match "OK!".
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        // A qmui tab draws its title itself, so its text is read from the tab object instead of a
        // TextView.
        if (v instanceof com.qmuiteam.qmui.widget.tab.QMUITabView && text.equals(tabText(v))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = findTextIn(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of a qmui tab, which draws its text itself. */
    static String tabText(View tabView) {
        try {
            // Reads the tab view's private mTab field; if the field is missing, the result is null
            // and the text never matches.
            java.lang.reflect.Field f = tabView.getClass().getDeclaredField("mTab");
            f.setAccessible(true);
            Object tab = f.get(tabView);
            return tab == null ? null : String.valueOf(((com.qmuiteam.qmui.widget.tab.QMUITab) tab).getText());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A tap: touch down and up at the view's centre, then its click, on the view or its first clickable ancestor. */
    void click(View v) {
        if (v instanceof com.qmuiteam.qmui.widget.tab.QMUITabView) { // a qmui tab takes its tap as touches
            long t = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
            // Runs whatever the tab posted in response to the touches.
            ShadowLooper.idleMainLooper();
            return;
        }
        View target = v;
        // Climbs parents until one is clickable; if none is, the tap falls back to the view
        // itself.
        while (target != null && !target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target == null || !target.isClickable()) target = v;
        long now = android.os.SystemClock.uptimeMillis();
        float x = target.getWidth() / 2f, y = target.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        // A view with a click listener, or one that is not clickable, gets a down that shows the
        // pressed state, then a cancel and a single performClick, so the listener fires exactly
        // once. Other clickable views get down and up and handle the click through their own touch
        // code.
        if (target.hasOnClickListeners() || !target.isClickable()) {
            target.dispatchTouchEvent(down);
            MotionEvent cancel = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, x, y, 0);
            target.dispatchTouchEvent(cancel);
            target.performClick();
        } else {
            target.dispatchTouchEvent(down);
            target.dispatchTouchEvent(up);
            ShadowLooper.idleMainLooper();
        }
    }

    void item(View v, int n) {
        if (v instanceof ViewPager2) {
            ((ViewPager2) v).setCurrentItem(n, false);
            ShadowLooper.idleMainLooper();
            v = ((ViewGroup) v).getChildAt(0);
        }
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(n);
            // Measuring and laying out at the current size binds the scrolled-to position, so its
            // holder can be found at once.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
            if (holder == null) throw new IllegalStateException("no item " + n);
            click(firstClickable(holder.itemView));
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            list.setSelection(n);
            // Child indexes count from the first visible row. For example, n = 5 with first
            // visible 3 gives child 2.
            View child = list.getChildAt(n - list.getFirstVisiblePosition());
            list.performItemClick(child, n, list.getItemIdAtPosition(n));
        } else if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            pager.setCurrentItem(n, false);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // The page whose left edge equals the scroll offset is the one in view; if no page
                // lines up, nothing is tapped.
                if (page.getLeft() - pager.getScrollX() == 0) {
                    click(firstClickable(page));
                    return;
                }
            }
        } else {
            throw new IllegalArgumentException("not a list, grid or pager");
        }
    }

    /** A view that wraps a pager (a banner, say) stands for the pager inside it; its pages count as the pager's. */
    View pagerIn(View v) {
        // Pagers, lists and plain views are returned as they are; only direct children of a group
        // are checked for a pager.
        if (v instanceof ViewPager2 || v instanceof ViewPager || v instanceof RecyclerView || v instanceof AdapterView
                || !(v instanceof ViewGroup)) return v;
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof ViewPager2 || c instanceof ViewPager) return c;
        }
        return v;
    }

    View firstClickable(View v) {
        // Depth first, the first view with a click listener wins; with none, the item itself is
        // returned for click to handle.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = firstClickable(g.getChildAt(i));
                if (c != null && c.hasOnClickListeners()) return c;
            }
        }
        return v;
    }

    /** Drags the slider's thumb from its start to the value, as a finger would. */
    void slide(View v, float value) throws Exception {
        float min = number(v, "getMin", "getMinProgress", 0f);
        float max = number(v, "getMax", "getMaxProgress", 100f);
        // The fraction is clamped to between 0 and 1. For example, min 0 and max 100 give 0.25 for
        // a value of 25, and 1 for a value of 150.
        float fraction = Math.max(0f, Math.min(1f, (value - min) / (max - min)));
        // The track is the width inside the padding. For example, width 500 with 20 px of padding
        // each side gives 460, so a fraction of 0.25 ends at x = 20 + 115 = 135.
        int pl = v.getPaddingLeft(), width = v.getWidth() - pl - v.getPaddingRight();
        float y = v.getHeight() / 2f;
        // The drag starts at the current progress, so the down lands on the thumb.
        float startX = pl + width * ((number(v, "getProgress", "getProgress", min) - min) / (max - min));
        float endX = pl + width * fraction;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, startX, y, 0));
        // Five moves 20 ms apart carry the finger to the end point, and the up follows at 120 ms.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, startX + (endX - startX) * i / 5f, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, endX, y, 0));
    }

    /** A finger drag from the view's centre by dx, dy pixels, given to its window as a person's touch. */
    void swipe(View v, float dx, float dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Uses window coordinates, because the events go to the root view rather than to v.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, with the looper advanced 16 ms before each, so animations and
        // scrolling see frames in between; the up comes at 200 ms.
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    static float number(View v, String name, String other, float fallback) {
        // Tries both getter names and takes the first result that is a Number.
        for (String n : new String[]{name, other}) {
            try {
                Method m = v.getClass().getMethod(n);
                Object r = m.invoke(v);
                if (r instanceof Number) return ((Number) r).floatValue();
            } catch (ReflectiveOperationException ignored) {
                // try the next name
            }
        }
        try {
            // a slider without getters: its own field of that name (min, max, progress)
            java.lang.reflect.Field f = v.getClass().getDeclaredField(name.substring(3).toLowerCase());
            f.setAccessible(true);
            if (f.get(v) instanceof Number) return ((Number) f.get(v)).floatValue();
        } catch (ReflectiveOperationException ignored) {
            // no such field either
        }
        return fallback;
    }

    void back() {
        List<View> shown = windows();
        // When the topmost window is not the top activity's decor, a dialog or popup is on top,
        // and it receives the back key instead.
        if (!shown.isEmpty() && top() != null && shown.get(0) != top().activity().getWindow().getDecorView()) {
            long t = android.os.SystemClock.uptimeMillis();
            View root = shown.get(0);
            root.dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
            root.dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
            return;
        }
        if (top() != null) { // the back key, as a device delivers it: onKeyDown, then onKeyUp (onBackPressed)
            long t = android.os.SystemClock.uptimeMillis();
            top().activity().dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
            top().activity().dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        }
    }

    // ---- what the person sees ----

    void shot(String name) throws Exception {
        Screen screen = top();
        if (screen == null) return;
        View decor = screen.activity().getWindow().getDecorView();
        // At least 1 by 1, because a bitmap cannot be created with a zero side.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first, so areas the views leave transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        List<View> shown = windows();
        // Draws from the lowest window to the highest, so upper windows paint over lower ones.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i);
            if (root == decor) continue;
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            float x = 0, y = 0;
            if (lp instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
                if ((wlp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // The dim covers everything drawn so far; a dimAmount of 0.5, for example,
                    // gives alpha 127.
                    canvas.drawColor(Color.argb((int) (wlp.dimAmount * 255), 0, 0, 0));
                }
                int gravity = wlp.gravity;
                // Only centre-horizontal gravity is applied; otherwise x comes from the window's
                // x. Vertically, centre and bottom are handled, otherwise y comes from the
                // window's y. For example, an 800 px dialog centred on a 1080 px decor starts at x
                // = 140.
                x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
                        ? (decor.getWidth() - root.getWidth()) / 2f : wlp.x;
                y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL
                        ? (decor.getHeight() - root.getHeight()) / 2f
                        : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? decor.getHeight() - root.getHeight() : wlp.y;
            }
            // Save and restore keep one window's translation from moving the next.
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        File out = new File(shots, name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        say("  screenshot " + out.getPath());
    }

    void report() {
        Screen screen = top();
        StringBuilder sb = new StringBuilder("  screen: ");
        sb.append(screen == null ? "(none: the app has closed)" : screen.activity().getClass().getSimpleName());
        if (screen != null) {
            List<String> texts = new ArrayList<>();
            for (View root : windows()) {
                collectTexts(root, texts);
                // Collection stops once more than 14 texts are gathered, and at most 14 are
                // printed.
                if (texts.size() > 14) break;
            }
            if (!texts.isEmpty()) sb.append("  texts: ").append(String.join(" | ", texts.subList(0, Math.min(14, texts.size()))));
        }
        say(sb.toString());
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Prints only toasts shown since the last report.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            say("  toast: " + toastText(toasts.get(toastsSeen)));
        }
        // Prints files that are new or whose fingerprint changed since the last scan.
        scanFiles(true);
    }

    void collectTexts(View v, List<String> texts) {
        // Skips hidden subtrees, and stops once more than 14 texts are held.
        if (v.getVisibility() != View.VISIBLE || texts.size() > 14) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Newlines become spaces, so each report stays on one output line.
            if (t != null && t.length() > 0) texts.add(t.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), texts);
        }
    }

    String toastText(Toast toast) {
        // A toast with its own view is read from that view. Otherwise the text is taken from the
        // shadow's field; if that field cannot be read, the latest toast's text is used, which may
        // belong to a different toast.
        if (toast.getView() != null) {
            List<String> texts = new ArrayList<>();
            collectTexts(toast.getView(), texts);
            if (!texts.isEmpty()) return String.join(" ", texts);
        }
        try {
            java.lang.reflect.Field text = org.robolectric.shadows.ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(org.robolectric.shadow.api.Shadow.extract(toast)));
        } catch (ReflectiveOperationException e) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
    }

    void scanFiles(boolean print) {
        // External storage, internal files, external app files and cache are scanned; a null root,
        // such as an unavailable external files dir, is skipped.
        File[] roots = {Environment.getExternalStorageDirectory(), app.getFilesDir(), app.getExternalFilesDir(null), app.getCacheDir()};
        for (File root : roots) {
            if (root != null) scan(root, print);
        }
    }

    void scan(File f, boolean print) {
        File[] list = f.listFiles();
        // listFiles returns null for a plain file or an unreadable directory.
        if (list == null) return;
        for (File c : list) {
            if (c.isDirectory()) {
                scan(c, print);
            } else {
                // Multiplication binds before XOR, so the fingerprint is lastModified ^ (length *
                // 31). For example, a file modified at 1000 with a length of 2 gives 1000 ^ 62. A
                // null previous value means the file is new.
                Long before = files.put(c.getAbsolutePath(), c.lastModified() ^ c.length() * 31);
                if (print && (before == null || before != (c.lastModified() ^ c.length() * 31))) {
                    say("  file: " + c.getAbsolutePath() + " (" + c.length() + " bytes)");
                }
            }
        }
    }

    /**
     * Standard output is where the run prints every step, report and error.
     */
    static void say(String s) {
        System.out.println(s);
    }
}
