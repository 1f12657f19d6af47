/*
 * Gson-mapped description of one remainder entry: initial and remaining amounts as display
 * strings, flags for the unlimited and standard-rate cases, an optional StandardRate link block,
 * order-link key and title, a colour string and integer theme and type codes. There are no
 * setters, so every value comes from deserialization.
 */
package lt.cyvania.ezys.myaccount.response.Remainders;

import com.google.gson.annotations.SerializedName;

public class RemainderBenefit {

    @SerializedName("initialString")
    private String initialString;

    @SerializedName("initialInfoText")
    private String initialInfoText;

    /**
     * Percent, unit and value arrive as strings, not numbers, so any arithmetic on them needs
     * parsing by the caller.
     */
    @SerializedName("remainderPercent")
    private String remainderPercent;

    @SerializedName("remainderUnit")
    private String remainderUnit;

    @SerializedName("remainderValue")
    private String remainderValue;

    @SerializedName("remainderString")
    private String remainderString;

    /**
     * Boxed Boolean: null when the key is absent, unlike bsZoneEnabled below.
     */
    @SerializedName("isUnlimited")
    private Boolean isUnlimited;

    @SerializedName("isStandardRateApply")
    private Boolean isStandardRateApply;

    /**
     * Nested object mapped by StandardRate; null when the JSON has no "standardRates" key.
     */
    @SerializedName("standardRates")
    private StandardRate standardRates;

    @SerializedName("orderLinkKey")
    private String orderLinkKey;

    @SerializedName("orderLinkTitle")
    private String orderLinkTitle;

    /**
     * Primitive boolean, so a missing key reads as false rather than null.
     */
    @SerializedName("bsZoneEnabled")
    private boolean bsZoneEnabled;

    /**
     * Boxed Integer codes; null when the key is absent, so unboxing without a check throws.
     */
    @SerializedName("theme")
    private Integer theme;

    @SerializedName("type")
    private Integer type;

    @SerializedName("title")
    private String title;

    @SerializedName("remainderColor")
    private String remainderColor;

    public String getInitialInfoText() {
        return initialInfoText;
    }

    public String getInitialString() {
        return initialString;
    }

    public String getOrderLinkKey() {
        return orderLinkKey;
    }

    public String getOrderLinkTitle() {
        return orderLinkTitle;
    }

    public String getRemainderColor() {
        return remainderColor;
    }

    public String getRemainderPercent() {
        return remainderPercent;
    }

    public String getRemainderString() {
        return remainderString;
    }

    public String getRemainderUnit() {
        return remainderUnit;
    }

    public String getRemainderValue() {
        return remainderValue;
    }

    /**
     * The getter drops the field's "is" prefix and returns the boxed value, which may be null.
     */
    public Boolean getStandardRateApply() {
        return isStandardRateApply;
    }

    public StandardRate getStandardRates() {
        return standardRates;
    }

    public Integer getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Returns the boxed isUnlimited value, which may be null.
     */
    public Boolean getUnlimited() {
        return isUnlimited;
    }

    public boolean isBSZoneEnabled() {
        return bsZoneEnabled;
    }
}
