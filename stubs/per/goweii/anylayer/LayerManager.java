/*
 * Stand-in for AnyLayer 2.x's LayerManager: the callback interfaces a layer is configured with
 * (in/out animation, data binding, view clicks).
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

public final class LayerManager {
    private LayerManager() {
    }

    /** Animators for the content when the layer shows and when it goes. */
    public interface IAnim {
        Animator inAnim(View target);

        Animator outAnim(View target);
    }

    /** Fills the content's views once the layer is built, before it shows. */
    public interface IDataBinder {
        void bind(AnyLayer anyLayer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer anyLayer, View v);
    }
}
