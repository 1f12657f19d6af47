/*
 * Binds the promotion card's name, date and logo views into a PromotionsAdapter.ViewHolder and
 * releases them again. findRequiredViewAsType fails at bind time if a view is absent or has
 * another type.
 */
package lt.cyvania.ezys.plans.promotionstab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class PromotionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PromotionsAdapter.ViewHolder target;

  public PromotionsAdapter$ViewHolder_ViewBinding(PromotionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.promotionNameTextView, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.promotionDateTextView, "field 'date'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.promotionLogoImageView, "field 'logo'", ImageView.class);
  }

  /**
   * A second unbind throws, because the first call nulls the target reference.
   */
  @Override
  public void unbind() {
    PromotionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.date = null;
    target.logo = null;
  }
}
