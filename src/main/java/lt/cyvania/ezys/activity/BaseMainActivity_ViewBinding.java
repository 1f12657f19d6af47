/*
 * Binds BaseMainActivity's toolbar, message, loading and container views from the given source
 * view, and wires the back button click to onToolbarBackClick. unbind may run only once; it nulls
 * every field and removes that listener.
 */
package lt.cyvania.ezys.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.CustomFrameLayout;

public class BaseMainActivity_ViewBinding implements Unbinder {
  private BaseMainActivity target;

  /**
   * Kept apart from the target's field, so the listener can still be removed after that field is
   * nulled.
   */
  private View backButtonLayoutView;

  public BaseMainActivity_ViewBinding(final BaseMainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'toolbarContainer'", FrameLayout.class);
    // Each required lookup throws if the id is missing, quoting the description. Typed lookups
    // also throw when the view has another class.
    view = Utils.findRequiredView(source, R.id.backButtonLayout, "field 'backButtonLayout' and method 'onToolbarBackClick'");
    target.backButtonLayout = view;
    backButtonLayoutView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread runs its
    // re-enable step, so a fast double tap calls onToolbarBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarBackClick();
      }
    });
    target.toolbarLogo = Utils.findRequiredView(source, R.id.toolbarLogo, "field 'toolbarLogo'");
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbarTitleTextView, "field 'toolbarTitleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.f_pt_tv_message, "field 'messageTextView'", AppCompatTextView.class);
    target.messageLayout = Utils.findRequiredView(source, R.id.messageLayout, "field 'messageLayout'");
    target.loadingLayout = Utils.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayoutProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingLayoutProgressBar, "field 'loadingLayoutProgressBar'", ProgressBar.class);
    // android.R.id.content is the platform's content root, and it is found in the same source view
    // as the app's own ids.
    target.parentView = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'parentView'", ViewGroup.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CustomFrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseMainActivity target = this.target;
    // A second unbind throws rather than clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarContainer = null;
    target.backButtonLayout = null;
    target.toolbarLogo = null;
    target.toolbarTitleTextView = null;
    target.messageTextView = null;
    target.messageLayout = null;
    target.loadingLayout = null;
    target.loadingLayoutProgressBar = null;
    target.parentView = null;
    target.container = null;

    backButtonLayoutView.setOnClickListener(null);
    backButtonLayoutView = null;
  }
}
