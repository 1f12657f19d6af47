/*
 * Connects the twelve TextViews of the standard tariffs screen to the fragment's fields and clears
 * them again. The constructor looks up each view by id in the inflated layout and assigns it.
 * unbind drops the fragment reference and nulls every field, after which the fragment holds no
 * view of that layout.
 */
package lt.cyvania.ezys.standardtariffs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class StandardTariffsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks a binding already released.
     */
    private StandardTariffsFragment target;

    /**
     * source is the root of the layout passed to ButterKnife.bind. Every id must exist there, or
     * the lookup throws and the fragment fails while creating its view.
     */
    public StandardTariffsFragment_ViewBinding(StandardTariffsFragment target, View source) {
        this.target = target;

        // Lookups go pair by pair, header then value, in the same order as the rows setData2
        // fills; the quoted text names the field in any error message.
        target.tvStBetweenOmnitelAndEzys = Utils.findRequiredViewAsType(source, R.id.f_st_between_omnitel_and_ezys, "field 'tvStBetweenOmnitelAndEzys'", TextView.class);
        target.tvStBetweenOmnitelAndEzysValue = Utils.findRequiredViewAsType(source, R.id.f_st_between_omnitel_and_ezys_value, "field 'tvStBetweenOmnitelAndEzysValue'", TextView.class);
        target.tvStCallToOtherLithuanianNetworks = Utils.findRequiredViewAsType(source, R.id.f_st_call_to_other_lithuanian_networks, "field 'tvStCallToOtherLithuanianNetworks'", TextView.class);
        target.tvStCallToOtherLithuanianNetworksValue = Utils.findRequiredViewAsType(source, R.id.f_st_call_to_other_lithuanian_networks_value, "field 'tvStCallToOtherLithuanianNetworksValue'", TextView.class);
        target.tvStVideoCallToAllLithuanianNetworks = Utils.findRequiredViewAsType(source, R.id.f_st_video_call_to_all_lithuanian_networks, "field 'tvStVideoCallToAllLithuanianNetworks'", TextView.class);
        target.tvStVideoCallToAllLithuanianNetworksValue = Utils.findRequiredViewAsType(source, R.id.f_st_video_call_to_all_lithuanian_networks_value, "field 'tvStVideoCallToAllLithuanianNetworksValue'", TextView.class);
        target.tvStSmsToAllLithuanianNetworks = Utils.findRequiredViewAsType(source, R.id.f_st_sms_to_all_lithuanian_networks, "field 'tvStSmsToAllLithuanianNetworks'", TextView.class);
        target.tvStSmsToAllLithuanianNetworksValue = Utils.findRequiredViewAsType(source, R.id.f_st_sms_to_all_lithuanian_networks_value, "field 'tvStSmsToAllLithuanianNetworksValue'", TextView.class);
        target.tvStMmsToAllLithuanianNetworks = Utils.findRequiredViewAsType(source, R.id.f_st_mms_to_all_lithuanian_networks, "field 'tvStMmsToAllLithuanianNetworks'", TextView.class);
        target.tvStMmsToAllLithuanianNetworksValue = Utils.findRequiredViewAsType(source, R.id.f_st_mms_to_all_lithuanian_networks_value, "field 'tvStMmsToAllLithuanianNetworksValue'", TextView.class);
        target.tvStData = Utils.findRequiredViewAsType(source, R.id.f_st_data, "field 'tvStData'", TextView.class);
        target.tvStDataValue = Utils.findRequiredViewAsType(source, R.id.f_st_data_value, "field 'tvStDataValue'", TextView.class);
    }

    @Override
    public void unbind() {
        StandardTariffsFragment target = this.target;
        // A second unbind throws IllegalStateException rather than passing quietly, because the
        // first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the fragment instance lives on, as
        // between onDestroyView and a new onCreateView.
        target.tvStBetweenOmnitelAndEzys = null;
        target.tvStBetweenOmnitelAndEzysValue = null;
        target.tvStCallToOtherLithuanianNetworks = null;
        target.tvStCallToOtherLithuanianNetworksValue = null;
        target.tvStVideoCallToAllLithuanianNetworks = null;
        target.tvStVideoCallToAllLithuanianNetworksValue = null;
        target.tvStSmsToAllLithuanianNetworks = null;
        target.tvStSmsToAllLithuanianNetworksValue = null;
        target.tvStMmsToAllLithuanianNetworks = null;
        target.tvStMmsToAllLithuanianNetworksValue = null;
        target.tvStData = null;
        target.tvStDataValue = null;
    }
}
