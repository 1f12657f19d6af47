/*
 * Sets the twelve view fields of InvoluteCardAdapter.ViewHolder from one history item view and
 * clears them again in unbind. The two line views are looked up as plain Views; the others are
 * also checked against their expected types. Any missing id or mismatched type fails at bind time
 * with an error naming the field. No listeners are set here, so unbind only nulls the fields after
 * detaching the target, and a second unbind call throws IllegalStateException.
 */
package lt.cyvania.ezys.involute;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class InvoluteCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvoluteCardAdapter.ViewHolder target;

  public InvoluteCardAdapter$ViewHolder_ViewBinding(InvoluteCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The line views only need to exist, since the adapter changes nothing on them but visibility.
    target.vLineBottom = Utils.findRequiredView(source, R.id.l_ici_v_line_bottom, "field 'vLineBottom'");
    target.vLineTop = Utils.findRequiredView(source, R.id.l_ici_v_line_top, "field 'vLineTop'");
    target.ivCircleSeparator = Utils.findRequiredViewAsType(source, R.id.l_ici_iv_circle_separator, "field 'ivCircleSeparator'", ImageView.class);
    target.tvAmountSymbol = Utils.findRequiredViewAsType(source, R.id.l_ici_tv_symbol, "field 'tvAmountSymbol'", TextView.class);
    target.tvAmountCurrency = Utils.findRequiredViewAsType(source, R.id.l_ici_tv_currency, "field 'tvAmountCurrency'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.l_ici_tv_amount, "field 'tvAmount'", TextView.class);
    target.llTipsInfo = Utils.findRequiredViewAsType(source, R.id.l_ici_ll_tips_info, "field 'llTipsInfo'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.l_ici_tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.l_ici_tv_date, "field 'tvDate'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.l_ici_tv_action, "field 'tvAction'", TextView.class);
    target.tvTipsReceived = Utils.findRequiredViewAsType(source, R.id.l_ici_tv_tips_received, "field 'tvTipsReceived'", TextView.class);
    target.tvEmptyMonth = Utils.findRequiredViewAsType(source, R.id.l_ici_tv_empty_month, "field 'tvEmptyMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoluteCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vLineBottom = null;
    target.vLineTop = null;
    target.ivCircleSeparator = null;
    target.tvAmountSymbol = null;
    target.tvAmountCurrency = null;
    target.tvAmount = null;
    target.llTipsInfo = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvAction = null;
    target.tvTipsReceived = null;
    target.tvEmptyMonth = null;
  }
}
