/*
 * Connects ClearWarningFragment to its inflated layout. The constructor looks up the three text
 * views and both buttons by id and stores the text views in the fragment's fields. It also wires
 * the buttons to changePasswordClicked and cancelClicked through debouncing listeners. unbind
 * reverses all of this and may run only once.
 */
package lt.cyvania.ezys.clearwarning;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class ClearWarningFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its null state marks the bindings as already released.
   */
  private ClearWarningFragment target;

  private View changePasswordButtonView;

  private View cancelButtonView;

  public ClearWarningFragment_ViewBinding(final ClearWarningFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view is of
    // another type.
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.f_pc_tv_attention, "field 'mTvAttention'", TextView.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.f_pc_tv_description, "field 'mTvDescription'", TextView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.f_pc_tv_question, "field 'mTvQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changePasswordButton, "method 'changePasswordClicked'");
    changePasswordButtonView = view;
    // The debouncing listener ignores repeat taps that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancelClicked'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearWarningFragment target = this.target;
    // Clearing target first makes a second call fail here rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAttention = null;
    target.mTvDescription = null;
    target.mTvQuestion = null;

    // Removing the listeners drops the references the anonymous listeners hold back to the
    // fragment.
    changePasswordButtonView.setOnClickListener(null);
    changePasswordButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
