/*
 * Looks up the sixteen views of one device row in the inflated view and stores them in the view
 * holder's fields. These are the name, the promotion badge, the logo, the initial payment and
 * price rows with their labels, the order button, and the info panel with its open and close
 * controls and the content container. The holder's constructor runs this through ButterKnife.bind
 * before it attaches its click listeners, which is why these fields are filled before that step.
 * unbind nulls every field once, and throws IllegalStateException on a second call.
 */
package lt.cyvania.ezys.plans.devicestab;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class DevicesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DevicesListAdapter.ViewHolder target;

  public DevicesListAdapter$ViewHolder_ViewBinding(DevicesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if layout_device lacks the id or the view is not of the
    // requested class, so the layout and these types must agree.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.l_device_tv_name, "field 'tvName'", TextView.class);
    target.flInfo = Utils.findRequiredViewAsType(source, R.id.l_device_fl_info, "field 'flInfo'", FrameLayout.class);
    target.ivPromotion = Utils.findRequiredViewAsType(source, R.id.l_device_iv_promotion, "field 'ivPromotion'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.l_device_iv_logo, "field 'ivLogo'", ImageView.class);
    target.llInitialPayment = Utils.findRequiredViewAsType(source, R.id.l_device_ll_initial_payment, "field 'llInitialPayment'", LinearLayout.class);
    target.tvInitialPayment = Utils.findRequiredViewAsType(source, R.id.l_device_tv_initial_payment, "field 'tvInitialPayment'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.l_device_rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.l_device_tv_price, "field 'tvPrice'", TextView.class);
    target.btnOrder = Utils.findRequiredViewAsType(source, R.id.l_device_btn_order, "field 'btnOrder'", Button.class);
    // The info container, its title, its close control and its text form the panel that the holder
    // opens and closes.
    target.llInfoContainer = Utils.findRequiredViewAsType(source, R.id.l_device_ll_info_container, "field 'llInfoContainer'", LinearLayout.class);
    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.l_device_tv_info_name, "field 'tvInfoName'", TextView.class);
    target.flInfoClose = Utils.findRequiredViewAsType(source, R.id.l_device_fl_info_close, "field 'flInfoClose'", FrameLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.l_device_tv_info, "field 'tvInfo'", TextView.class);
    target.tvInitialPaymentLabel = Utils.findRequiredViewAsType(source, R.id.l_device_tv_initial_payment_label, "field 'tvInitialPaymentLabel'", TextView.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.l_device_tv_price_label, "field 'tvPriceLabel'", TextView.class);
    // The content container's measured height is used later as the cap for the info panel's
    // height.
    target.rlContentContainer = Utils.findRequiredViewAsType(source, R.id.l_device_rl_content_container, "field 'rlContentContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DevicesListAdapter.ViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.flInfo = null;
    target.ivPromotion = null;
    target.ivLogo = null;
    target.llInitialPayment = null;
    target.tvInitialPayment = null;
    target.rlPrice = null;
    target.tvPrice = null;
    target.btnOrder = null;
    target.llInfoContainer = null;
    target.tvInfoName = null;
    target.flInfoClose = null;
    target.tvInfo = null;
    target.tvInitialPaymentLabel = null;
    target.tvPriceLabel = null;
    target.rlContentContainer = null;
  }
}
