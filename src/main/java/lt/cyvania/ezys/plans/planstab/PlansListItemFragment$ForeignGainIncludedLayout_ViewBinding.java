/*
 * Binds the six child views of one included gain layout into a ForeignGainIncludedLayout holder,
 * and later releases them. The fragment's onCreateView creates this binder through ButterKnife for
 * each of its two includes. The constructor assigns every field, and unbind clears those same
 * fields.
 */
package lt.cyvania.ezys.plans.planstab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class PlansListItemFragment$ForeignGainIncludedLayout_ViewBinding implements Unbinder {
  private PlansListItemFragment.ForeignGainIncludedLayout target;

  public PlansListItemFragment$ForeignGainIncludedLayout_ViewBinding(
      PlansListItemFragment.ForeignGainIncludedLayout target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source lacks the ID or holds a view of another
    // class, so each include must contain all six IDs.
    target.tvDataGainLimited = Utils.findRequiredViewAsType(source, R.id.tvDataGainLimited, "field 'tvDataGainLimited'", TextView.class);
    target.ivDataGainUnlimited = Utils.findRequiredViewAsType(source, R.id.ivDataGainUnlimited, "field 'ivDataGainUnlimited'", ImageView.class);
    target.tvDataGainUnit = Utils.findRequiredViewAsType(source, R.id.tvDataGainUnit, "field 'tvDataGainUnit'", TextView.class);
    target.tvDataGainDescription = Utils.findRequiredViewAsType(source, R.id.tvDataGainDescription, "field 'tvDataGainDescription'", TextView.class);
    target.tvDataGainEuEsDiscount = Utils.findRequiredViewAsType(source, R.id.tvDataGainEuEsDiscount, "field 'tvDataGainEuEsDiscount'", TextView.class);
    target.ivDataGainBSInfo = Utils.findRequiredViewAsType(source, R.id.ivDataGainBSInfo, "field 'ivDataGainBSInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlansListItemFragment.ForeignGainIncludedLayout target = this.target;
    if (target == null) {
      return;
    }
    // Clearing target first makes any later unbind call stop at the null check above instead of
    // touching the holder again.
    this.target = null;

    target.tvDataGainLimited = null;
    target.ivDataGainUnlimited = null;
    target.tvDataGainUnit = null;
    target.tvDataGainDescription = null;
    target.tvDataGainEuEsDiscount = null;
    target.ivDataGainBSInfo = null;
  }
}
