/*
 * Binds the order button inside the order footer to an OrderFooterLayout holder, and clears it on
 * unbind. The constructor looks the Button up by id under the given source view and casts it.
 * unbind then drops both the target and the field.
 */
package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class PromotionDetailsFragment$OrderFooterLayout_ViewBinding
        implements Unbinder {
    private PromotionDetailsFragment.OrderFooterLayout target;

    public PromotionDetailsFragment$OrderFooterLayout_ViewBinding(PromotionDetailsFragment.OrderFooterLayout target, View source) {
        this.target = target;

        target.f_pt_b_orderService = Utils.findRequiredViewAsType(source, R.id.f_pt_b_orderService, "field 'f_pt_b_orderService'", Button.class);
    }

    @Override
    public void unbind() {
        PromotionDetailsFragment.OrderFooterLayout target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.f_pt_b_orderService = null;
    }
}
