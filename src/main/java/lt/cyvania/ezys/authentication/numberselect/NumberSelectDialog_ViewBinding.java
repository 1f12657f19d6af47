/*
 * Binds NumberSelectDialog's view fields and click handlers to the views of its inflated layout,
 * and later clears them. The constructor looks up each required view by id and assigns the list
 * and heading fields on the dialog. It then wires the login and close views to onClickLogin and
 * onClickButtonClose through debouncing listeners, and unbind undoes all of it.
 */
package lt.cyvania.ezys.authentication.numberselect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class NumberSelectDialog_ViewBinding implements Unbinder {
  private NumberSelectDialog target;

  private View loginButtonView;

  private View closeButtonView;

  @UiThread
  public NumberSelectDialog_ViewBinding(NumberSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, instead of leaving the field null.
    target.rvNumbers = Utils.findRequiredViewAsType(source, R.id.rv_f_number_select, "field 'rvNumbers'", RecyclerView.class);
    target.mTvNumberSelect = Utils.findRequiredViewAsType(source, R.id.tv_f_number_select_text, "field 'mTvNumberSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_f_number_select_login, "method 'onClickLogin'");
    loginButtonView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not reach
    // onClickLogin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_f_number_select_close, "method 'onClickButtonClose'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NumberSelectDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNumbers = null;
    target.mTvNumberSelect = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
