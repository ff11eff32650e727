/*
 * Connects TemPuzzleEditActivity to its inflated layout. The constructor finds each required view
 * under the given source, stores it in the activity's fields, and sends every tappable view to the
 * activity's single onViewClicked(View) handler through debouncing listeners. The tappable views
 * are also kept in this object's own fields so that unbind can later detach their listeners. The
 * constructor runs first, and unbind may run at most once; after it, the activity's view fields
 * are null.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.TemPuzzleToolView;

public class TemPuzzleEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public TemPuzzleEditActivity target;

  /**
   * Holds the back view only so unbind can clear its click listener. The other View fields below
   * follow the same pattern for their own views.
   */
  public View viewEditBack;

  public View viewEditForward;

  public View viewTextClose;

  public View viewDelText;

  public View viewEditSave;

  public View viewEditClose;

  public View viewSaveEditText;

  /**
   * Must run on the UI thread, with source as the inflated root. A missing id, or a view of the
   * wrong class, makes the Utils lookups throw with the quoted description, so the layout ids and
   * the activity's field types must match.
   */
  @UiThread
  public TemPuzzleEditActivity_ViewBinding(final TemPuzzleEditActivity target, View source) {
    this.target = target;

    View view;
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.rl_tem = Utils.findRequiredViewAsType(source, R.id.rl_tem, "field 'rl_tem'", RelativeLayout.class);
    target.iv_tem = Utils.findRequiredViewAsType(source, R.id.iv_tem, "field 'iv_tem'", ImageView.class);
    target.view_tool = Utils.findRequiredViewAsType(source, R.id.view_tool, "field 'view_tool'", TemPuzzleToolView.class);
    target.iv_edit_alpha = Utils.findRequiredViewAsType(source, R.id.iv_edit_alpha, "field 'iv_edit_alpha'", ImageView.class);
    target.ll_nav = Utils.findRequiredViewAsType(source, R.id.ll_nav, "field 'll_nav'", LinearLayout.class);
    target.cl_tem = Utils.findRequiredViewAsType(source, R.id.cl_tem, "field 'cl_tem'", ConstraintLayout.class);
    // The view is first looked up as a plain View because it serves both as the field value and as
    // the host of the listener; castView then checks its type before it is stored in the field.
    view = Utils.findRequiredView(source, R.id.iv_edit_back, "field 'iv_edit_back' and method 'onViewClicked'");
    target.iv_edit_back = Utils.castView(view, R.id.iv_edit_back, "field 'iv_edit_back'", ImageView.class);
    viewEditBack = view;
    // Every listener passes the clicked view itself, so onViewClicked has to tell the buttons
    // apart from that view. DebouncingOnClickListener drops a tap that comes right after another
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_forward, "field 'iv_edit_forward' and method 'onViewClicked'");
    target.iv_edit_forward = Utils.castView(view, R.id.iv_edit_forward, "field 'iv_edit_forward'", ImageView.class);
    viewEditForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cl_edit = Utils.findRequiredViewAsType(source, R.id.cl_edit, "field 'cl_edit'", ConstraintLayout.class);
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_text_close, "field 'iv_text_close' and method 'onViewClicked'");
    target.iv_text_close = Utils.castView(view, R.id.iv_text_close, "field 'iv_text_close'", ImageView.class);
    viewTextClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tv_text_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_text, "field 'iv_del_text' and method 'onViewClicked'");
    target.iv_del_text = Utils.castView(view, R.id.iv_del_text, "field 'iv_del_text'", ImageView.class);
    viewDelText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_save, "field 'tv_edit_save' and method 'onViewClicked'");
    target.tv_edit_save = Utils.castView(view, R.id.tv_edit_save, "field 'tv_edit_save'", TextView.class);
    viewEditSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cl_ban_click = Utils.findRequiredViewAsType(source, R.id.cl_ban_click, "field 'cl_ban_click'", ConstraintLayout.class);
    // The close view gets a click handler but no activity field, so viewEditClose holds the only
    // reference needed to clear its listener later.
    view = Utils.findRequiredView(source, R.id.iv_edit_close, "method 'onViewClicked'");
    viewEditClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Like close, tv_save_edit_text has a handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_save_edit_text, "method 'onViewClicked'");
    viewSaveEditText = view;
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
    TemPuzzleEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any field is touched, so a repeated call fails at the null check above instead
    // of working on views that were already released.
    this.target = null;

    target.cl_bottom = null;
    target.rl_tem = null;
    target.iv_tem = null;
    target.view_tool = null;
    target.iv_edit_alpha = null;
    target.ll_nav = null;
    target.cl_tem = null;
    target.iv_edit_back = null;
    target.iv_edit_forward = null;
    target.cl_edit = null;
    target.et_title = null;
    target.iv_text_close = null;
    target.tv_text_num = null;
    target.iv_del_text = null;
    target.tv_edit_save = null;
    target.cl_ban_click = null;

    // Each anonymous listener captured the activity through the final target parameter. Removing
    // the listeners stops the views from keeping the activity reachable.
    viewEditBack.setOnClickListener(null);
    viewEditBack = null;
    viewEditForward.setOnClickListener(null);
    viewEditForward = null;
    viewTextClose.setOnClickListener(null);
    viewTextClose = null;
    viewDelText.setOnClickListener(null);
    viewDelText = null;
    viewEditSave.setOnClickListener(null);
    viewEditSave = null;
    viewEditClose.setOnClickListener(null);
    viewEditClose = null;
    viewSaveEditText.setOnClickListener(null);
    viewSaveEditText = null;
  }
}
