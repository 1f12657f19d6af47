package lt.cyvania.ezys.myaccount.response;

import com.google.gson.annotations.SerializedName;

/**
 * Class for Reminder tips
 */

public class MyAccountRemainderTips {

    /**
     * Amount and valid_till are kept as the strings received; nothing here parses them as numbers
     * or dates.
     */
    @SerializedName("amount")
    private String mAmount;

    @SerializedName("valid_till")
    private String mValidTill;

    /**
     * Constructor
     * @param amount gain amount
     * @param validTill gain valid till date
     */
    public MyAccountRemainderTips(String amount, String validTill) {
        // Assigns through the setters, the same path that later updates use.
        setAmount(amount);
        setValidTill(validTill);
    }

    /**
     * Get gain amount
     * @return gain amount
     */
    public String getAmount() {
        return mAmount;
    }

    /**
     * Get gain valid till date
     * @return gain valid till date
     */
    public String getValidTill() {
        return mValidTill;
    }

    /**
     * Set gain amount
     * @param amount gain amount
     */
    public void setAmount(String amount) {
        mAmount = amount;
    }

    /**
     * Set valid till date
     * @param validTill valid till date
     */
    public void setValidTill(String validTill) {
        mValidTill = validTill;
    }
}
