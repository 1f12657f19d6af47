/*
 * Sets the four view fields of InvoluteAdapter.ViewHolder from one month card view and clears them
 * again in unbind. Each view is required and type-checked, so a layout without one of these ids
 * fails as soon as the holder is built. No listeners are set here, so unbind only nulls the
 * fields. A second unbind call throws IllegalStateException.
 */
package lt.cyvania.ezys.involute;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.NonScrollListView;

public class InvoluteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvoluteAdapter.ViewHolder target;

  public InvoluteAdapter$ViewHolder_ViewBinding(InvoluteAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.l_ic_tv_month, "field 'tvMonth'", TextView.class);
    target.nslvInvolute = Utils.findRequiredViewAsType(source, R.id.l_ic_nslv_involute, "field 'nslvInvolute'", NonScrollListView.class);
    target.tvEmptyHead = Utils.findRequiredViewAsType(source, R.id.l_ic_tv_empty_head, "field 'tvEmptyHead'", TextView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.l_ic_tv_empty_text, "field 'tvEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoluteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMonth = null;
    target.nslvInvolute = null;
    target.tvEmptyHead = null;
    target.tvEmptyText = null;
  }
}
