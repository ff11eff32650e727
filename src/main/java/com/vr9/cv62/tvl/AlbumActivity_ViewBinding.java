/*
 * Binds AlbumActivity's title, photo grid, status-bar spacer and loading tip, and sends taps on the
 * title and the back button through debouncing listeners to onViewClicked. unbind clears them and
 * may run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires AlbumActivity to its inflated layout in the constructor and reverses that in unbind.
 * Between the two calls the four view fields are set, and the title and back views hold listeners
 * that call into the activity. Every id must be present and of the declared type, or the
 * constructor throws partway and leaves the later fields unset.
 */
public class AlbumActivity_ViewBinding implements Unbinder {
  public AlbumActivity target;

  /**
   * Kept only so that unbind can detach this view's listener, because the activity's own
   * tv_get_title field has already been nulled by then.
   */
  public View titleView;

  public View backView;

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener. castView then checks that the view
    // really is a TextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.tv_get_title, "field 'tv_get_title' and method 'onViewClicked'");
    target.tv_get_title = Utils.castView(view, R.id.tv_get_title, "field 'tv_get_title'", TextView.class);
    titleView = view;
    // The listener captures target, so this view keeps the activity reachable until unbind removes
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rc_all_photo = Utils.findRequiredViewAsType(source, R.id.rc_all_photo, "field 'rc_all_photo'", RecyclerView.class);
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_loading_tips = Utils.findRequiredViewAsType(source, R.id.tv_loading_tips, "field 'tv_loading_tips'", TextView.class);
    // The back button has no field on the activity, so backView is the only reference to it here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // target is cleared before anything else, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_get_title = null;
    target.rc_all_photo = null;
    target.iv_screen = null;
    target.tv_loading_tips = null;

    titleView.setOnClickListener(null);
    titleView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
