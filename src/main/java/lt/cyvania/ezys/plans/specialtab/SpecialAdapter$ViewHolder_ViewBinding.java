/*
 * Connects each view field of SpecialAdapter.ViewHolder to the view with the matching id inside
 * one inflated row, and later lets them go. ButterKnife.bind in the holder's constructor finds
 * this class by the holder's class name plus _ViewBinding and runs its constructor, which fills
 * all thirty fields at once. unbind then nulls the same thirty fields and drops the holder. The
 * lookups and the clears list the same fields, so a field added to the holder needs a line in both
 * places and a matching id in the row layout.
 */
package lt.cyvania.ezys.plans.specialtab;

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

public class SpecialAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. It is kept only so unbind can clear them, and is set to null
     * once that has run.
     */
    private SpecialAdapter.ViewHolder target;

    /**
     * Runs while the holder is being built, so every field can be used as soon as the holder's
     * constructor returns. source is the row root, and each id is searched for in the tree under
     * it.
     */
    public SpecialAdapter$ViewHolder_ViewBinding(SpecialAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when the id is missing or the view is of
        // another class. The quoted text names the field in that message, so after a layout change
        // the error shows which binding broke.
        target.flInfoClose = Utils.findRequiredViewAsType(source, R.id.i_so_fl_info_close, "field 'flInfoClose'", FrameLayout.class);
        target.flInfo = Utils.findRequiredViewAsType(source, R.id.i_so_fl_info, "field 'flInfo'", FrameLayout.class);
        target.llInfoContainer = Utils.findRequiredViewAsType(source, R.id.i_so_ll_info_container, "field 'llInfoContainer'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.i_so_tv_title, "field 'tvTitle'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.i_so_tv_details, "field 'tvDetails'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.i_so_tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.i_so_tv_price, "field 'tvPrice'", TextView.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.i_so_tv_currency, "field 'tvCurrency'", TextView.class);
        target.btnOrder = Utils.findRequiredViewAsType(source, R.id.i_so_btn_order, "field 'btnOrder'", Button.class);
        target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.i_so_tv_info_name, "field 'tvInfoName'", TextView.class);
        target.tvRulesTitle = Utils.findRequiredViewAsType(source, R.id.i_so_tv_rules_title, "field 'tvRulesTitle'", TextView.class);
        target.tvRules = Utils.findRequiredViewAsType(source, R.id.i_so_tv_rules, "field 'tvRules'", TextView.class);
        target.tvAddiotionalText = Utils.findRequiredViewAsType(source, R.id.i_so_tv_additional_text, "field 'tvAddiotionalText'", TextView.class);
        target.rlSpotifyContainer = Utils.findRequiredViewAsType(source, R.id.i_so_rl_spotify_container, "field 'rlSpotifyContainer'", RelativeLayout.class);
        target.rlCallGainOfferContainer = Utils.findRequiredViewAsType(source, R.id.i_so_rl_call_gain_offer_container, "field 'rlCallGainOfferContainer'", RelativeLayout.class);
        target.rlSmsGainOfferContainer = Utils.findRequiredViewAsType(source, R.id.i_so_rl_sms_gain_offer_container, "field 'rlSmsGainOfferContainer'", RelativeLayout.class);
        target.rlDataGainOfferContainer = Utils.findRequiredViewAsType(source, R.id.i_so_rl_data_gain_offer_container, "field 'rlDataGainOfferContainer'", RelativeLayout.class);
        target.tvCallGainValue = Utils.findRequiredViewAsType(source, R.id.i_so_tv_call_gain_value, "field 'tvCallGainValue'", TextView.class);
        target.tvCallGainUnit = Utils.findRequiredViewAsType(source, R.id.i_so_tv_call_gain_unit, "field 'tvCallGainUnit'", TextView.class);
        target.tvCallGainDescription = Utils.findRequiredViewAsType(source, R.id.i_so_tv_call_gain_description, "field 'tvCallGainDescription'", TextView.class);
        target.ivCallGainUnlimited = Utils.findRequiredViewAsType(source, R.id.i_so_iv_call_gain_unlimited, "field 'ivCallGainUnlimited'", ImageView.class);
        target.ivSmsGainUnlimited = Utils.findRequiredViewAsType(source, R.id.i_so_iv_sms_gain_unlimited, "field 'ivSmsGainUnlimited'", ImageView.class);
        target.ivDataGainUnlimited = Utils.findRequiredViewAsType(source, R.id.i_so_iv_data_gain_unlimited, "field 'ivDataGainUnlimited'", ImageView.class);
        target.tvSmsGainValue = Utils.findRequiredViewAsType(source, R.id.i_so_tv_sms_gain_value, "field 'tvSmsGainValue'", TextView.class);
        target.tvSmsGainUnit = Utils.findRequiredViewAsType(source, R.id.i_so_tv_sms_gain_unit, "field 'tvSmsGainUnit'", TextView.class);
        target.tvSmsGainDescription = Utils.findRequiredViewAsType(source, R.id.i_so_tv_sms_gain_description, "field 'tvSmsGainDescription'", TextView.class);
        target.tvDataGainValue = Utils.findRequiredViewAsType(source, R.id.i_so_tv_data_gain_value, "field 'tvDataGainValue'", TextView.class);
        target.tvDataGainUnit = Utils.findRequiredViewAsType(source, R.id.i_so_tv_data_gain_unit, "field 'tvDataGainUnit'", TextView.class);
        target.tvDataGainDescription = Utils.findRequiredViewAsType(source, R.id.i_so_tv_data_gain_description, "field 'tvDataGainDescription'", TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.i_so_ll_container, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SpecialAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binding lets go of the holder; the fields
        // are then cleared through the local copy.
        this.target = null;

        target.flInfoClose = null;
        target.flInfo = null;
        target.llInfoContainer = null;
        target.tvTitle = null;
        target.tvDetails = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvCurrency = null;
        target.btnOrder = null;
        target.tvInfoName = null;
        target.tvRulesTitle = null;
        target.tvRules = null;
        target.tvAddiotionalText = null;
        target.rlSpotifyContainer = null;
        target.rlCallGainOfferContainer = null;
        target.rlSmsGainOfferContainer = null;
        target.rlDataGainOfferContainer = null;
        target.tvCallGainValue = null;
        target.tvCallGainUnit = null;
        target.tvCallGainDescription = null;
        target.ivCallGainUnlimited = null;
        target.ivSmsGainUnlimited = null;
        target.ivDataGainUnlimited = null;
        target.tvSmsGainValue = null;
        target.tvSmsGainUnit = null;
        target.tvSmsGainDescription = null;
        target.tvDataGainValue = null;
        target.tvDataGainUnit = null;
        target.tvDataGainDescription = null;
        target.llContainer = null;
    }
}
