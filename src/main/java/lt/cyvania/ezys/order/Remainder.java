/*
 * Holds the account remainder data that OrderApi.getRemainder delivers inside a NetworkResponse,
 * with Gson mapping each snake_case JSON key onto its field through @SerializedName. Nothing is
 * parsed or checked: the remainder and the validity dates stay as strings.
 */
package lt.cyvania.ezys.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lt.cyvania.ezys.myaccount.response.MyAccountRemainderTips;

public class Remainder {

    /**
     * Keys are matched exactly, so a field can be renamed freely, but changing an annotation
     * string stops that value from being read from the JSON.
     */
    @SerializedName("account_remainder")
    private String mAccountRemainder;
    @SerializedName("account_remainder_tips")
    private Integer mAccountRemainderTips;
    @SerializedName("account_valid_till")
    private String mAccountValidTill;
    /**
     * Primitive, so a missing key leaves it false, while the boxed Integer, Boolean, String and
     * List fields stay null and need null checks.
     */
    @SerializedName("has_more_tips")
    private boolean mHasMoreTips;
    /**
     * Gson builds one MyAccountRemainderTips object for each entry of the JSON array.
     */
    @SerializedName("list_of_tips")
    private List<MyAccountRemainderTips> mListOfTips;
    @SerializedName("number_valid_till")
    private String mNumberValidTill;
    @SerializedName("received_tips_for_registration")
    private Boolean mReceivedTipsForRegistration;

    public String getAccountRemainder() {
        return mAccountRemainder;
    }

    public Integer getAccountRemainderTips() {
        return mAccountRemainderTips;
    }

    public String getAccountValidTill() {
        return mAccountValidTill;
    }

    public boolean getHasMoreTips() {
        return mHasMoreTips;
    }

    public List<MyAccountRemainderTips> getListOfTips() {
        return mListOfTips;
    }

    public String getNumberValidTill() {
        return mNumberValidTill;
    }

    public Boolean getReceivedTipsForRegistration() {
        return mReceivedTipsForRegistration;
    }

    public void setAccountRemainder(String accountRemainder) {
        mAccountRemainder = accountRemainder;
    }

    public void setAccountRemainderTips(Integer accountRemainderTips) {
        mAccountRemainderTips = accountRemainderTips;
    }

    public void setAccountValidTill(String accountValidTill) {
        mAccountValidTill = accountValidTill;
    }

    public void setHasMoreTips(boolean hasMoreTips) {
        mHasMoreTips = hasMoreTips;
    }

    public void setListOfTips(List<MyAccountRemainderTips> listOfTips) {
        mListOfTips = listOfTips;
    }

    public void setNumberValidTill(String numberValidTill) {
        mNumberValidTill = numberValidTill;
    }

    public void setReceivedTipsForRegistration(Boolean receivedTipsForRegistration) {
        mReceivedTipsForRegistration = receivedTipsForRegistration;
    }

}
