/*
 * Looks up the message text view and layout of a PromotionsTabFragment in a source view and
 * assigns them to its fields, failing when either id is missing. unbind nulls both fields again.
 */
package lt.cyvania.ezys.plans.promotionstab;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class PromotionsTabFragment_ViewBinding implements Unbinder {
  private PromotionsTabFragment target;

  public PromotionsTabFragment_ViewBinding(PromotionsTabFragment target, View source) {
    this.target = target;

    target.promotionsMessageTextView = Utils.findRequiredViewAsType(source, R.id.promotionsMessageTextView, "field 'promotionsMessageTextView'", AppCompatTextView.class);
    target.promotionsMessageLayout = Utils.findRequiredView(source, R.id.promotionsMessageLayout, "field 'promotionsMessageLayout'");
  }

  @Override
  public void unbind() {
    PromotionsTabFragment target = this.target;
    // The first unbind clears target, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionsMessageTextView = null;
    target.promotionsMessageLayout = null;
  }
}
