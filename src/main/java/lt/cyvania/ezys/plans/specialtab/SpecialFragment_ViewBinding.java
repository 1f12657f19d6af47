/*
 * Attaches the special tab's empty-state text, empty-state layout and offers list to the
 * fragment's fields, and detaches them again.
 */
package lt.cyvania.ezys.plans.specialtab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.NonScrollListView;

public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has another type.
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.f_s_tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.f_s_ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mNslvOffers = Utils.findRequiredViewAsType(source, R.id.f_s_nslv_offers, "field 'mNslvOffers'", NonScrollListView.class);
  }

  @Override
  public void unbind() {
    SpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any second unbind throw instead of running again.
    this.target = null;

    target.mTvEmpty = null;
    target.mLlEmpty = null;
    target.mNslvOffers = null;
  }
}
