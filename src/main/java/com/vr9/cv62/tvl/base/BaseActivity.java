/*
 * Base of every screen: sets the layout, binds the views (ButterKnife), opens the database, then
 * calls initView and initAnylayerShow. It carries the shared helpers the screens call: the
 * fast-click filter, the status-bar spacer, scale-on-touch and click wiring, the event bus, the
 * loading dialog and the swipe-back layout.
 */
package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.image.PermissionHelper;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.realm.Realm;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import photo.editor.app.core.bus.event.EditEvent;
import photo.editor.app.core.image.LoadingDialogUtil;

public abstract class BaseActivity extends AppCompatActivity {
    /** Taps closer together than this are dropped by isFastClick. */
    protected static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    public Realm realm;
    private Unbinder unbinder;
    private SwipeBackLayout swipeBackLayout;
    private OnEventBusListener eventBusListener;

    public interface OnEventBusListener {
        void onMessageEvent(EditEvent event);
    }

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.attachToActivity(this);
        unbinder = ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();
        initView(savedInstanceState);
        initAnylayerShow();
    }

    /** Called after initView; screens that show a layer at start override it. */
    public void initAnylayerShow() {
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * True when the previous call was less than FAST_CLICK_MS ago; only a passed call is remembered.
     * A clock behind the remembered time (a test's restarted clock) counts as a new click.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Gives the view the status bar's height, so content starts below it. */
    public void setStatusHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    /** Shrinks the view a little while it is pressed. */
    @SuppressLint("ClickableViewAccessibility")
    public void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> scaleOnTouch(v, event, 0.9f));
    }

    /** Like addScaleTouch, with a lighter shrink for larger cards. */
    @SuppressLint("ClickableViewAccessibility")
    public void addScaleTouch2(View view) {
        view.setOnTouchListener((v, event) -> scaleOnTouch(v, event, 0.95f));
    }

    static boolean scaleOnTouch(View v, MotionEvent event, float scale) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.animate().scaleX(scale).scaleY(scale).setDuration(100).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
        }
        return false;
    }

    public void addClick(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /** Registers this screen on the event bus; events reach the listener on the main thread. */
    public void createEventBus(OnEventBusListener listener) {
        eventBusListener = listener;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void postEventBus(int type, Object data) {
        EventBus.getDefault().post(new EditEvent(type, data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditEvent event) {
        if (eventBusListener != null) {
            eventBusListener.onMessageEvent(event);
        }
    }

    public void showDialog(Context context, int messageRes) {
        LoadingDialogUtil.show(context, context.getString(messageRes));
    }

    public void hideDialog() {
        LoadingDialogUtil.dismiss();
    }

    /** Hands the system's answer to PermissionHelper's request. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (realm != null) {
            realm.close();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
