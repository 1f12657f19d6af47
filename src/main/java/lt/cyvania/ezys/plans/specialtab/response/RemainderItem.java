package lt.cyvania.ezys.plans.specialtab.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gain block of an offer (the calls gain of OfferItem): unlimited flag, amount, unit and an
 * optional description. CustomGainItem and RemaindersData have the same keys.
 */
public class RemainderItem {
    @SerializedName("is_unlimited")
    private boolean unlimited;
    @SerializedName("limit")
    private Float limit;
    @SerializedName("unit")
    private String unit;
    @SerializedName("description")
    private String description;

    public boolean isUnlimited() {
        return unlimited;
    }

    public Float getLimit() {
        return limit;
    }

    public String getUnit() {
        return unit;
    }

    public String getDescription() {
        return description;
    }
}
