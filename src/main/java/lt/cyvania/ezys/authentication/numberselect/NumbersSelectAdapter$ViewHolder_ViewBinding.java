/*
 * Looks up the four views of one number row by id and assigns them to a
 * NumbersSelectAdapter.ViewHolder, then sets them to null again on unbind. No click handling is
 * wired here, because the holder attaches its own listener to the row root.
 */
package lt.cyvania.ezys.authentication.numberselect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class NumbersSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NumbersSelectAdapter.ViewHolder target;

  @UiThread
  public NumbersSelectAdapter$ViewHolder_ViewBinding(
      NumbersSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row layout lacks the id or holds a view of a
    // different type. As a result, a holder that binds successfully has all four fields set.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.r_number_select_ll_root, "field 'llRoot'", LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.r_number_select_rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.r_number_select_iv_check, "field 'ivCheck'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.r_number_select_number, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NumbersSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rlRoot = null;
    target.ivCheck = null;
    target.tvNumber = null;
  }
}
