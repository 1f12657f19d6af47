/*
 * Gson-mapped snapshot of a user's balances and data, voice and SMS remainders, plus local flags
 * for readiness and preview and a display timestamp. Text fields default to "-" for values and ""
 * for units. Through Gson's no-argument constructor these defaults, and the construction-time
 * timestamp, stand whenever a field is missing from the response.
 */
package lt.cyvania.ezys.widgets;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WidgetData {

    /**
     * Each value, such as a balance or remainder, pairs with a separate units string, so the
     * displayed number and its unit come from two fields.
     */
    @SerializedName("account_balance")
    private String accountBalance = "-";
    @SerializedName("account_balance_units")
    private String accountBalanceUnits = "";
    @SerializedName("tips_balance")
    private String tipsBalance = "-";
    @SerializedName("tips_balance_units")
    private String tipsBalanceUnits = "";
    @SerializedName("data_remainder")
    private String dataRemainder = "-";
    @SerializedName("data_remainder_units")
    private String dataRemainderUnits = "";
    /**
     * Percent fields default to 0 when absent.
     */
    @SerializedName("data_remainder_percents")
    private int dataRemainderPercents = 0;
    @SerializedName("data_remainder_using_standard_rates")
    private boolean dataRemainderUsingStandardRates = false;
    @SerializedName("data_remainder_unlimited")
    private boolean dataRemainderUnlimited = false;
    @SerializedName("voice_remainder")
    private String voiceRemainder = "-";
    @SerializedName("voice_remainder_units")
    private String voiceRemainderUnits = "";
    @SerializedName("voice_remainder_percents")
    private int voiceRemainderPercents = 0;
    @SerializedName("voice_remainder_using_standard_rates")
    private boolean voiceRemainderUsingStandardRates = false;
    @SerializedName("voice_remainder_unlimited")
    private boolean voiceRemainderUnlimited = false;
    @SerializedName("sms_remainder")
    private String smsRemainder = "-";
    @SerializedName("sms_remainder_units")
    private String smsRemainderUnits = "";
    @SerializedName("sms_remainder_percents")
    private int smsRemainderPercents = 0;
    @SerializedName("sms_remainder_unlimited")
    private boolean smsRemainderUnlimited = false;
    @SerializedName("sms_remainder_using_standard_rates")
    private boolean smsRemainderUsingStandardRates = false;
    @SerializedName("location")
    private String location;
    /**
     * dataReady starts false, so both constructors leave timestamp as "-".
     */
    private boolean dataReady = false;
    private boolean preview = false;
    private String timestamp = "-";
    @SerializedName("is_account_expired")
    private boolean accountExpired = false;

    public WidgetData() {
        updateTimestamp();
    }

    public WidgetData(boolean preview) {
        this.preview = preview;
        updateTimestamp();
    }

    /**
     * The timestamp is kept only while data is ready; otherwise it is reset to "-".
     */
    private void setTimestamp(String timestamp) {
        this.timestamp = isDataReady() ? timestamp : "-";
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    /**
     * Setting this does not refresh the timestamp; call updateTimestamp afterwards to record the
     * time.
     */
    public void setDataReady(boolean dataReady) {
        this.dataReady = dataReady;
    }

    public String getAccountBalanceUnits() {
        return accountBalanceUnits;
    }

    public String getDataRemainder() {
        return dataRemainder;
    }

    public String getDataRemainderUnits() {
        return dataRemainderUnits;
    }

    public int getDataRemainderPercents() {
        return dataRemainderPercents;
    }

    public boolean isDataRemainderUnlimited() {
        return dataRemainderUnlimited;
    }

    public boolean isDataRemainderUsingStandardRates() {
        return dataRemainderUsingStandardRates;
    }

    public String getVoiceRemainder() {
        return voiceRemainder;
    }

    public String getVoiceRemainderUnits() {
        return voiceRemainderUnits;
    }

    public int getVoiceRemainderPercents() {
        return voiceRemainderPercents;
    }

    public boolean isVoiceRemainderUnlimited() {
        return voiceRemainderUnlimited;
    }

    public boolean isVoiceRemainderUsingStandardRates() {
        return voiceRemainderUsingStandardRates;
    }

    /**
     * Null when the response has no location; the helper then shows the minutes block on wide
     * widgets.
     */
    public String getLocation() {
        return location;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isAccountExpired() {
        return accountExpired;
    }

    public boolean isDataReady() {
        return dataReady;
    }

    /**
     * Formats the current time to the minute in the default locale and time zone. setTimestamp
     * drops the value unless dataReady is already true.
     */
    public void updateTimestamp() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());
        setTimestamp(now);
    }
}
