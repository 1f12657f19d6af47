/*
 * Binds PromotionsFragment's list view from the inflated layout, requiring it to exist as a
 * NonScrollListView, and clears it on unbind. Unbinding twice throws IllegalStateException because
 * the first call nulls the target.
 */
package lt.cyvania.ezys.plans.promotionstab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.NonScrollListView;

public class PromotionsFragment_ViewBinding implements Unbinder {
  private PromotionsFragment target;

  public PromotionsFragment_ViewBinding(PromotionsFragment target, View source) {
    this.target = target;

    target.promotionsListView = Utils.findRequiredViewAsType(source, R.id.promotionsListView, "field 'promotionsListView'", NonScrollListView.class);
  }

  @Override
  public void unbind() {
    PromotionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionsListView = null;
  }
}
