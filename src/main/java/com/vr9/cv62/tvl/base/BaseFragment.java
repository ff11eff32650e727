/*
 * Base of every tab and tool panel: inflates getLayoutId, binds the views (ButterKnife), opens the
 * database, then calls finishCreateView. Its helpers match BaseActivity's.
 */
package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.BarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.realm.Realm;
import photo.editor.app.core.bus.event.EditEvent;

/**
 * Views are bound and the database is opened in onViewCreated, and both are released in
 * onDestroyView. A fragment that outlives its view, for example on a back stack, binds again with
 * a new Realm each time its view is recreated.
 */
public abstract class BaseFragment extends Fragment {
    public Realm realm;
    private Unbinder unbinder;
    private BaseActivity.OnEventBusListener eventBusListener;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // finishCreateView is called only after binding and opening Realm, so subclasses can use
        // both their views and realm inside it.
        unbinder = ButterKnife.bind(this, view);
        realm = Realm.getDefaultInstance();
        finishCreateView(savedInstanceState);
    }

    /** The fragments' own clock: a screen's tap (a picker's next, say) doesn't swallow the callback it triggers here. */
    private static long lastClickTime;

    /**
     * Same rule as BaseActivity.isFastClick, but with the fragment's own lastClickTime. Calls at
     * 1000, 1300 and 1500 ms return false, true and false: 1300 is 300 ms after the stored 1000
     * and is dropped without being stored, and 1500 is 500 ms after it and passes.
     */
    public static boolean isFastClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < BaseActivity.FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public void setStatusHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void addScaleTouch2(View view) {
        view.setOnTouchListener((v, event) -> BaseActivity.scaleOnTouch(v, event, 0.95f));
    }

    public void addClick(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            // requireView throws if the fragment has no view yet or any more. An id missing from
            // the layout gives null from findViewById, so the setOnClickListener call throws a
            // NullPointerException.
            requireView().findViewById(id).setOnClickListener(listener);
        }
    }

    public void createEventBus(BaseActivity.OnEventBusListener listener) {
        eventBusListener = listener;
        // EventBus throws if the same subscriber registers twice, so calling createEventBus again
        // only swaps the listener.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditEvent event) {
        if (eventBusListener != null) {
            eventBusListener.onMessageEvent(event);
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown mirrors onViewCreated before super runs: the bus, then Realm, then the view
        // bindings.
        EventBus.getDefault().unregister(this);
        if (realm != null) {
            realm.close();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
