/*
 * Looks up each view a BaseRemaindersView needs in a source view by resource id, writes it
 * straight into the target's fields, and routes clicks on three views to target methods through
 * debouncing listeners. Every lookup is required: Butter Knife's Utils throws if an id is missing
 * or the view has the wrong type, naming the field in the message. unbind undoes this by nulling
 * the target's fields and detaching the listeners, and it may run only once. The three clickable
 * views are kept in fields of their own, so their listeners can still be removed after the
 * target's fields are cleared.
 */
package lt.cyvania.ezys.myaccount.baseremaindersview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class BaseRemaindersView_ViewBinding implements Unbinder {
  /**
   * The bound view; unbind sets it to null, which marks the binding as cleared.
   */
  private BaseRemaindersView target;

  /**
   * The activate, more-icons and close views are kept here so unbind can detach their listeners.
   */
  private View activateView;

  private View moreIconsView;

  private View closeView;

  /**
   * Every id looked up must exist in source. The target's fields are assigned directly, so they
   * must be visible from this package.
   */
  public BaseRemaindersView_ViewBinding(final BaseRemaindersView target, View source) {
    this.target = target;

    target.rlColumnsContainer = Utils.findRequiredViewAsType(source, R.id.v_brv_columns_container, "field 'rlColumnsContainer'", RelativeLayout.class);
    target.llColumns = Utils.findRequiredViewAsType(source, R.id.v_brv_columns, "field 'llColumns'", LinearLayout.class);
    target.llAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.v_brv_additional_info, "field 'llAdditionalInfo'", LinearLayout.class);
    target.tvMonthRemainderText = Utils.findRequiredViewAsType(source, R.id.v_brv_month_remainder_text, "field 'tvMonthRemainderText'", TextView.class);
    target.tvRolloverRemainderText = Utils.findRequiredViewAsType(source, R.id.v_brv_rollover_remainder_text, "field 'tvRolloverRemainderText'", TextView.class);
    target.tvRolloverText = Utils.findRequiredViewAsType(source, R.id.v_brv_rollover_text, "field 'tvRolloverText'", TextView.class);
    target.includeCall = Utils.findRequiredView(source, R.id.v_brv_include_call, "field 'includeCall'");
    target.includeSms = Utils.findRequiredView(source, R.id.v_brv_include_sms, "field 'includeSms'");
    target.includeData = Utils.findRequiredView(source, R.id.v_brv_include_data, "field 'includeData'");
    target.includeDataEu = Utils.findRequiredView(source, R.id.v_brv_include_data_eu, "field 'includeDataEu'");
    target.includeDataRow = Utils.findRequiredView(source, R.id.v_brv_include_data_row, "field 'includeDataRow'");
    target.llAdditionalTextsContainer = Utils.findRequiredViewAsType(source, R.id.v_brv_ll_additional_texts_container, "field 'llAdditionalTextsContainer'", LinearLayout.class);
    target.llCustomGains = Utils.findRequiredViewAsType(source, R.id.v_brv_ll_custom_gains, "field 'llCustomGains'", LinearLayout.class);
    target.llCustomGainContainer = Utils.findRequiredViewAsType(source, R.id.v_brv_custom_gain_container, "field 'llCustomGainContainer'", LinearLayout.class);
    target.ivCustomGainFullWidth = Utils.findRequiredViewAsType(source, R.id.v_brv_iv_custom_gain_icon_full_width, "field 'ivCustomGainFullWidth'", ImageView.class);
    target.rlCustomGain = Utils.findRequiredViewAsType(source, R.id.v_brv_rl_custom_gain_icon, "field 'rlCustomGain'", RelativeLayout.class);
    target.ivCustomGain = Utils.findRequiredViewAsType(source, R.id.v_brv_iv_custom_gain_icon, "field 'ivCustomGain'", ImageView.class);
    target.tvCustomGainDescription = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_custom_gain_description, "field 'tvCustomGainDescription'", TextView.class);
    // Reused for each view that needs both a typed field and a click listener.
    View view;
    // Found once and used for both the typed field and the listener, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.v_brv_custom_gain_activate, "field 'bActivate' and method 'onClickActivate'");
    target.bActivate = Utils.castView(view, R.id.v_brv_custom_gain_activate, "field 'bActivate'", Button.class);
    activateView = view;
    // The debouncing listener drops a further click that arrives before the current one has been
    // handled on the main thread, so a double tap does not run onClickActivate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActivate();
      }
    });
    target.rvCustomGains = Utils.findRequiredViewAsType(source, R.id.v_brv_ll_custom_gains_list, "field 'rvCustomGains'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.v_brv_tv_more_icons, "field 'tvMoreIcons' and method 'onClickMoreIcons'");
    target.tvMoreIcons = Utils.castView(view, R.id.v_brv_tv_more_icons, "field 'tvMoreIcons'", TextView.class);
    moreIconsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other two handlers, this one receives the clicked view.
        target.onClickMoreIcons(v);
      }
    });
    target.tvLtUnlimitedLabel = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_lt_unlimited_label, "field 'tvLtUnlimitedLabel'", TextView.class);
    // The close view has no field on the target; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.v_brv_additional_info_close, "method 'onClickAdditionalInfoClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdditionalInfoClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared first; a second call finds null and throws.
    BaseRemaindersView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the views.
    target.rlColumnsContainer = null;
    target.llColumns = null;
    target.llAdditionalInfo = null;
    target.tvMonthRemainderText = null;
    target.tvRolloverRemainderText = null;
    target.tvRolloverText = null;
    target.includeCall = null;
    target.includeSms = null;
    target.includeData = null;
    target.includeDataEu = null;
    target.includeDataRow = null;
    target.llAdditionalTextsContainer = null;
    target.llCustomGains = null;
    target.llCustomGainContainer = null;
    target.ivCustomGainFullWidth = null;
    target.rlCustomGain = null;
    target.ivCustomGain = null;
    target.tvCustomGainDescription = null;
    target.bActivate = null;
    target.rvCustomGains = null;
    target.tvMoreIcons = null;
    target.tvLtUnlimitedLabel = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // target reachable.
    activateView.setOnClickListener(null);
    activateView = null;
    moreIconsView.setOnClickListener(null);
    moreIconsView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
