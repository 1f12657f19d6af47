/*
 * Gson-mapped account history entry holding a date, a euro amount, two tip counts and a name, each
 * matched to a JSON key.
 */
package lt.cyvania.ezys.involute.response;

import com.google.gson.annotations.SerializedName;

public class Involute {

    /**
     * groupByMonth parses this with the pattern yyyy-MM-dd HH:mm:ss; entries that do not match are
     * left out of the month list.
     */
    @SerializedName("date")
    String mDate;

    /**
     * Boxed types stay null when the JSON omits the key.
     */
    @SerializedName("amount_eur")
    Float mAmount;

    @SerializedName("amount_tips")
    Integer mAmountTips;

    @SerializedName("amount_tips_not_received")
    Integer mAmountTipsNotReceived;

    @SerializedName("name")
    String mName;


    public Float getAmount() {
        return mAmount;
    }


    public Integer getAmountTips() {
        return mAmountTips;
    }


    public Integer getAmountTipsNotReceived() {
        return mAmountTipsNotReceived;
    }


    public String getDate() {
        return mDate;
    }


    public String getName() {
        return mName;
    }


    public void setAmount(Float amount) {
        mAmount = amount;
    }


    public void setAmountTips(Integer amountTips) {
        mAmountTips = amountTips;
    }


    public void setAmountTipsNotReceived(Integer amountTipsNotReceived) {
        mAmountTipsNotReceived = amountTipsNotReceived;
    }


    public void setDate(String date) {
        mDate = date;
    }


    public void setName(String name) {
        mName = name;
    }
}
