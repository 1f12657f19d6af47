/*
 * Shows six standard tariff rows, each a header and a value, from a StandardTariffs object passed
 * in the fragment arguments. onCreate reads that object; onCreateView binds the views and then
 * calls setData2, which fills every row. Each header comes from ResourcesHandler by a text key and
 * falls back to a built-in string when the lookup gives null or empty. Each value comes from a
 * tariffs getter and falls back to a dash string. All text goes through HtmlHelper.fromHtml, so
 * headers and values may carry HTML markup.
 */
package lt.cyvania.ezys.standardtariffs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.myaccount.response.StandardTariffs;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class StandardTariffsFragment extends BaseFragment implements BackPress {
    /**
     * Header of the first row; each header view below is paired with a view ending in Value that
     * shows the price.
     */
    @BindView(R.id.f_st_between_omnitel_and_ezys)
    TextView tvStBetweenOmnitelAndEzys;
    @BindView(R.id.f_st_between_omnitel_and_ezys_value)
    TextView tvStBetweenOmnitelAndEzysValue;
    @BindView(R.id.f_st_call_to_other_lithuanian_networks)
    TextView tvStCallToOtherLithuanianNetworks;
    @BindView(R.id.f_st_call_to_other_lithuanian_networks_value)
    TextView tvStCallToOtherLithuanianNetworksValue;
    @BindView(R.id.f_st_video_call_to_all_lithuanian_networks)
    TextView tvStVideoCallToAllLithuanianNetworks;
    @BindView(R.id.f_st_video_call_to_all_lithuanian_networks_value)
    TextView tvStVideoCallToAllLithuanianNetworksValue;
    @BindView(R.id.f_st_sms_to_all_lithuanian_networks)
    TextView tvStSmsToAllLithuanianNetworks;
    @BindView(R.id.f_st_sms_to_all_lithuanian_networks_value)
    TextView tvStSmsToAllLithuanianNetworksValue;
    @BindView(R.id.f_st_mms_to_all_lithuanian_networks)
    TextView tvStMmsToAllLithuanianNetworks;
    @BindView(R.id.f_st_mms_to_all_lithuanian_networks_value)
    TextView tvStMmsToAllLithuanianNetworksValue;
    @BindView(R.id.f_st_data)
    TextView tvStData;
    @BindView(R.id.f_st_data_value)
    TextView tvStDataValue;

    /**
     * Read once in onCreate. It stays null when the arguments are missing or lack the key, and
     * then every value row shows the dash string.
     */
    private StandardTariffs tariffs;

    private void logDebug(String message) {
        LoggingHelper.AddDebugInfo("StandardTariffsFragment", message);
    }

    /**
     * Needs the bound views, so it may only run after ButterKnife.bind. Each of the six blocks
     * repeats the same header-then-value steps in a fixed order.
     */
    public void setData2() {
        logDebug("setData()");

        // Placeholder for a value the tariffs object lacks; it also goes through fromHtml like
        // real values.
        String stResourceNotAvail = getString(R.string.dash);
        // Starts empty and is always overwritten in the else branch before use.
        String omnitelEzysTxt = "";
        String stBetweenOmnitelAndEzys = "omnitel and ezys standard tariff";
        // A null or empty result counts as missing, so a blank resource never replaces the
        // built-in label.
        String stBetweenOmnitelAndEzysHdr = ResourcesHandler.getResource(stBetweenOmnitelAndEzys,false);
        if((stBetweenOmnitelAndEzysHdr == null) || (stBetweenOmnitelAndEzysHdr.length()==0)){
            stBetweenOmnitelAndEzysHdr = getString(R.string.label_st_between_omnitel_and_ezys);
        }
        tvStBetweenOmnitelAndEzys.setText(HtmlHelper.fromHtml(stBetweenOmnitelAndEzysHdr));

        if (tariffs == null) {
            tvStBetweenOmnitelAndEzysValue.setText(HtmlHelper.fromHtml(stResourceNotAvail));
        } else {
            // TextUtils.isEmpty is true for both null and "", so either leaves the dash; any other
            // text, even whitespace, is shown as is.
            if(!TextUtils.isEmpty(tariffs.getBetweenOmnitelAndEzys())==true){
                omnitelEzysTxt = tariffs.getBetweenOmnitelAndEzys();
            }else{
                omnitelEzysTxt = stResourceNotAvail;
            }

            tvStBetweenOmnitelAndEzysValue.setText(HtmlHelper.fromHtml(omnitelEzysTxt));
        }
        // Same pattern for calls to other networks: resource header or string fallback, then
        // getter value or dash.
        String otherNetworksTxt = "";
        String otherNetworks = "other networks standard tariff";
        String otherNetworksHdr = ResourcesHandler.getResource(otherNetworks,false);
        if((otherNetworksHdr == null) || (otherNetworksHdr.length()==0)){
            otherNetworksHdr = getString(R.string.label_st_call_to_other_lithuanian_networks);
        }
        tvStCallToOtherLithuanianNetworks.setText(HtmlHelper.fromHtml(otherNetworksHdr));
        if (tariffs == null) {
            tvStCallToOtherLithuanianNetworksValue.setText(HtmlHelper.fromHtml(stResourceNotAvail));
        } else {
            if(!TextUtils.isEmpty(tariffs.getCallToOtherLithuanianNetworks())==true){
                otherNetworksTxt = tariffs.getCallToOtherLithuanianNetworks();
            }else{
                otherNetworksTxt = stResourceNotAvail;
            }
            tvStCallToOtherLithuanianNetworksValue.setText(HtmlHelper.fromHtml(otherNetworksTxt));
        }
        String videoCallsTxt = "";
        String videoCalls = "video calls standard tariff";
        String videoCallsHdr = ResourcesHandler.getResource(videoCalls,false);
        if((videoCallsHdr == null) || (videoCallsHdr.length()==0)){
            videoCallsHdr = getString(R.string.label_st_video_call_to_all_lithuanian_networks);
        }
        tvStVideoCallToAllLithuanianNetworks.setText(HtmlHelper.fromHtml(videoCallsHdr));

        // The tariffs null check is repeated per row, so a missing object still leaves every
        // header filled.
        if (tariffs == null) {
            tvStVideoCallToAllLithuanianNetworksValue.setText(HtmlHelper.fromHtml(stResourceNotAvail));
        } else {
            if(!TextUtils.isEmpty(tariffs.getVideoCallsToAllLithuanianNetworks())==true){
                videoCallsTxt = tariffs.getVideoCallsToAllLithuanianNetworks();
            }else{
                videoCallsTxt = stResourceNotAvail;
            }
            tvStVideoCallToAllLithuanianNetworksValue.setText(HtmlHelper.fromHtml(videoCallsTxt));
        }

        // --- "SMS to all Lithuanian networks"
        String smsToAllTxt = "";
        // The SMS header tries two keys in turn before the built-in label. For example, if the
        // first key gives "" and the second gives "SMS", the header reads "SMS".
        String smsToAll = "sms to all networks standard tariff";
        String smsToAllHdr = ResourcesHandler.getResource(smsToAll,false);
        if((smsToAllHdr == null) || (smsToAllHdr.length()==0)){
            smsToAll = "sms standard tariff";
            smsToAllHdr = ResourcesHandler.getResource(smsToAll,false);
            if((smsToAllHdr == null) || (smsToAllHdr.length()==0)) {
                // Uses getContext().getString, which yields the same text as getString while the
                // fragment is attached.
                smsToAllHdr = getContext().getString(R.string.label_st_sms_to_all_lithuanian_networks);
            }
        }

        tvStSmsToAllLithuanianNetworks.setText(HtmlHelper.fromHtml(smsToAllHdr));
        if (tariffs == null) {
            tvStSmsToAllLithuanianNetworksValue.setText(HtmlHelper.fromHtml(stResourceNotAvail));
        } else {
            if(!TextUtils.isEmpty(tariffs.getSMSToAllLithuanianNetworks())==true){
                smsToAllTxt = tariffs.getSMSToAllLithuanianNetworks();
            }else{
                smsToAllTxt = stResourceNotAvail;
            }
            tvStSmsToAllLithuanianNetworksValue.setText(HtmlHelper.fromHtml(smsToAllTxt));
        }

        String mmsToAllTxt = "";
        // Unlike the SMS row, the MMS header has a single key before its fallback.
        String mmsToAll = "mms standard tariff";
        String mmsToAllHdr = ResourcesHandler.getResource(mmsToAll,false);
        if((mmsToAllHdr == null) || (mmsToAllHdr.length()==0)){
            mmsToAllHdr = getString(R.string.label_st_sms_to_all_lithuanian_networks);
        }
        tvStMmsToAllLithuanianNetworks.setText(HtmlHelper.fromHtml(mmsToAllHdr));
        if (tariffs == null) {
            tvStMmsToAllLithuanianNetworksValue.setText(HtmlHelper.fromHtml(stResourceNotAvail));
        } else {
            if(!TextUtils.isEmpty(tariffs.getMMSToAllLithuanianNetworks())==true){
                mmsToAllTxt = tariffs.getMMSToAllLithuanianNetworks();
            }else{
                mmsToAllTxt = stResourceNotAvail;
            }
            tvStMmsToAllLithuanianNetworksValue.setText(HtmlHelper.fromHtml(mmsToAllTxt));
        }


        String mobileInternetTxt = "";
        // The last row is for mobile data and fills tvStData and tvStDataValue.
        String mobileInternet = "mobile internet standard tariff";
        String mobileInternetHdr = ResourcesHandler.getResource(mobileInternet,false);
        if((mobileInternetHdr == null) || (mobileInternetHdr.length()==0)){
            mobileInternetHdr = getString(R.string.label_st_sms_to_all_lithuanian_networks);
        }
        tvStData.setText(HtmlHelper.fromHtml(mobileInternetHdr));
        if (tariffs == null) {
            tvStDataValue.setText(HtmlHelper.fromHtml(stResourceNotAvail));
        } else {
            if(!TextUtils.isEmpty(tariffs.getMobileInternet())==true){
                mobileInternetTxt = tariffs.getMobileInternet();
            }else{
                mobileInternetTxt = stResourceNotAvail;
            }
            tvStDataValue.setText(HtmlHelper.fromHtml(mobileInternetTxt));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoggingHelper.AddCLDebugInfo("StandardTariffsFragment", "onCreate()");

        // The key must match the one the caller stored the StandardTariffs under; otherwise
        // tariffs stays null.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("extra_standard_tariffs")) {
                tariffs = args.getParcelable("extra_standard_tariffs");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_standard_tariffs, container, false);
        // Binding must come before setData2, since setData2 writes straight to the annotated
        // fields, which are null until bound.
        ButterKnife.bind(this, v);
        setData2();

        return v;
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public boolean onBackPress() {
        // Returns true on every back press, whatever the screen state.
        return true;
    }
}
