/*
 * Stand-in for AnyLayer 2.x (per.goweii.anylayer.AnyLayer): a layer over an activity's content,
 * added to the window's decor view. It shows a content layout at a gravity over a coloured
 * background, binds data into it, wires view clicks, runs the content's in/out animators, and goes
 * away on dismiss(), on a touch outside the content or on Back when those are allowed (Back never
 * reaches the screen while the layer shows).
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

public class AnyLayer {
    private static final long BACKGROUND_ANIM_MS = 200;

    private final Activity activity;
    private int contentLayout;
    private int backgroundColor = Color.TRANSPARENT;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private final SparseArray<LayerManager.OnLayerClickListener> clicks = new SparseArray<>();
    private final SparseArray<Boolean> dismissOnClick = new SparseArray<>();

    private FrameLayout container;
    private View content;
    private OnBackPressedCallback backCallback;
    private boolean showing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(findActivity(context));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalArgumentException("AnyLayer needs an activity's context");
    }

    public AnyLayer contentView(int layoutId) {
        contentLayout = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer backgroundColorRes(int colorRes) {
        backgroundColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clicks.put(viewId, listener);
        dismissOnClick.remove(viewId);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        dismissOnClick.put(viewId, true);
        clicks.remove(viewId);
        return this;
    }

    public View getView(int viewId) {
        return content == null ? null : content.findViewById(viewId);
    }

    public boolean isShow() {
        return showing;
    }

    public void show() {
        if (showing || activity.isFinishing()) {
            return;
        }
        showing = true;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        container = new FrameLayout(activity);
        // Only a plain colour backs the layer here. The library's AnyLayer also offers blurred and
        // image backgrounds, and this stub has no setters for them.
        container.setBackgroundColor(backgroundColor);
        container.setClickable(true);
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        content = LayoutInflater.from(activity).inflate(contentLayout, container, false);
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        // touches on the content stay inside the layer
        content.setClickable(true);
        container.addView(content);
        wireClicks();
        decor.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Back is caught only through a ComponentActivity's back dispatcher, so in any other
        // activity Back still reaches the screen in this stub. The library's layer catches the
        // Back key on its own view for any activity.
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (cancelableOnClickKeyBack) {
                        dismiss();
                    }
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        final FrameLayout shown = container;
        final View shownContent = content;
        shown.setAlpha(0f);
        shown.post(() -> {
            if (container != shown) {
                return;
            }
            ObjectAnimator.ofFloat(shown, "alpha", 0f, 1f).setDuration(BACKGROUND_ANIM_MS).start();
            if (contentAnim != null) {
                Animator in = contentAnim.inAnim(shownContent);
                if (in != null) {
                    in.start();
                }
            }
        });
    }

    private void wireClicks() {
        for (int i = 0; i < clicks.size(); i++) {
            final LayerManager.OnLayerClickListener listener = clicks.valueAt(i);
            View view = content.findViewById(clicks.keyAt(i));
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(this, v));
            }
        }
        for (int i = 0; i < dismissOnClick.size(); i++) {
            View view = content.findViewById(dismissOnClick.keyAt(i));
            if (view != null) {
                view.setOnClickListener(v -> dismiss());
            }
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        final FrameLayout gone = container;
        container = null;
        Animator out = contentAnim != null ? contentAnim.outAnim(content) : null;
        if (out == null) {
            out = ObjectAnimator.ofFloat(gone, "alpha", gone.getAlpha(), 0f).setDuration(BACKGROUND_ANIM_MS);
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (gone.getParent() instanceof ViewGroup) {
                    ((ViewGroup) gone.getParent()).removeView(gone);
                }
            }
        });
        out.start();
    }
}
