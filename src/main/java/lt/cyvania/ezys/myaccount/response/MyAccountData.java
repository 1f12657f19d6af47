/*
 * Gson model of the account response. Each field maps one JSON key: account and gains remainders,
 * the ordered services list, tariffs, consent, an info message and a daily fee text. Gson fills it
 * through the no-argument constructor; the seven-argument constructor sets the same fields
 * directly. There are no setters, and any key missing from the JSON leaves its field null.
 */
package lt.cyvania.ezys.myaccount.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lt.cyvania.ezys.consent.ConsentInfo;
import lt.cyvania.ezys.infomessage.InfoMessageItem;
import lt.cyvania.ezys.myaccount.response.Remainders.CommonRemainders;
import lt.cyvania.ezys.order.Remainder;

/**
 * Class for My Account response
 */

public class MyAccountData {

    @SerializedName("acc_rem")
    private Remainder accountRemainders;

    @SerializedName("gains_rem")
    private CommonRemainders commonRemainders;

    /**
     * The "ordered_services" key supplies the OrderedPlan list returned by getDetailedRemainders.
     */
    @SerializedName("ordered_services")
    private ArrayList<OrderedPlan> detailedRemainders;

    @SerializedName("tarifs")
    private StandardTariffs standardTariffs;

    @SerializedName("consent")
    private ConsentInfo consent;

    @SerializedName("info_message")
    private InfoMessageItem infoMessage;

    @SerializedName("daily_fee_message")
    private String dailyFeeMessage;

    /**
     * Required so Gson can create an empty object and then fill its fields.
     */
    public MyAccountData() { }

    /**
     * Constructor
     * @param accountRemainders
     * @param commonRemainders
     * @param detailedRemainders
     * @param standardTariffs
     */
    public MyAccountData(Remainder accountRemainders, CommonRemainders commonRemainders, ArrayList<OrderedPlan> detailedRemainders, StandardTariffs standardTariffs, ConsentInfo consent, InfoMessageItem infoMessage, String dailyFeeMessage) {
        // Arguments are stored as given, with no null checks and no copies.
        this.accountRemainders = accountRemainders;
        this.commonRemainders = commonRemainders;
        this.detailedRemainders = detailedRemainders;
        this.standardTariffs = standardTariffs;
        this.consent = consent;
        this.infoMessage = infoMessage;
        this.dailyFeeMessage = dailyFeeMessage;
    }

    /**
     * Get account remainders
     * @return account remainders (data)
     */
    public Remainder getAccountRemainders() {
        return accountRemainders;
    }

    /**
     * Get common remainders
     * @return common remainders
     */
    public CommonRemainders getCommonRemainders() {
        return commonRemainders;
    }

    public ConsentInfo getConsent() {
        return consent;
    }

    /**
     * Plain text from the "daily_fee_message" key, or null when the key is absent.
     */
    public String getDailyFeeMessage() {
        return dailyFeeMessage;
    }

    /**
     * Get detailed remainders
     * @return detailed remainders
     */
    public ArrayList<OrderedPlan> getDetailedRemainders() {
        // Returns the stored list itself, so changes made by a caller show up in this object.
        return detailedRemainders;
    }

    public InfoMessageItem getInfoMessage() {
        return infoMessage;
    }

    /**
     * Get standard tariffs
     * @return tariffs data
     */
    public StandardTariffs getStandardTariffs() {
        return standardTariffs;
    }

}
