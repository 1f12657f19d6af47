/*
 * Adds remaining amounts, rollover and sum figures, a day limit, rz country fields and a BS zone
 * flag from JSON to the plans-tab plan gain, and appends them to the superclass Parcel layout. The
 * Parcel constructor calls super(in) and writeToParcel calls super.writeToParcel before anything
 * else, so the superclass block always comes first. After it, both methods must keep the same
 * field order. Amounts and units stay strings exactly as received, and nothing here parses or
 * converts them.
 */
package lt.cyvania.ezys.myaccount.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lt.cyvania.ezys.plans.planstab.response.PlansTabPlanGain;

public class OrderedPlanGain extends PlansTabPlanGain {

    @SerializedName("description_alt")
    private String mDescriptionAlt;
    /**
     * Nullable. It is null when the key is absent, and the 2/1/0 byte keeps that null across a
     * Parcel.
     */
    @SerializedName("standard_rates_apply")
    private Boolean mStandardRatesApply;
    /**
     * Value and unit are separate strings, so callers pair getRemainderValue with
     * getRemainderValueUnit.
     */
    @SerializedName("remainder_value")
    private String mRemainderValue;
    @SerializedName("remainder_value_unit")
    private String mRemainderValueUnit;
    @SerializedName("day_limit")
    private String mDayLimit;

    @SerializedName("has_rollover")
    private Boolean mHasRollover;
    /**
     * The rollover_* and sum_* strings have getters but no setters, so only Gson or a Parcel fills
     * them.
     */
    @SerializedName("rollover_total_value")
    private String mRolloverTotalValue;
    @SerializedName("rollover_total_value_unit")
    private String mRolloverTotalValueUnit;
    @SerializedName("rollover_remainder_value")
    private String mRolloverRemainderValue;
    @SerializedName("rollover_remainder_value_unit")
    private String mRolloverRemainderValueUnit;
    @SerializedName("sum_remainder_value")
    private String mSumRemainderValue;
    @SerializedName("sum_remainder_value_unit")
    private String mSumRemainderValueUnit;
    @SerializedName("rz_country")
    private String mRzCountry;
    @SerializedName("rz_countries_list")
    private String mRzCountriesList;
    /**
     * A primitive, so it is false when bs_zone_enabled is missing, and it is parcelled as a plain
     * 0/1 byte.
     */
    @SerializedName("bs_zone_enabled")
    private boolean mBSZoneEnabled;

    /**
     * Gson uses this constructor, so mHasRollover stays false when has_rollover is absent.
     * writeToParcel writes a null value as false.
     */
    public OrderedPlanGain() {
        // Default values
        this.mHasRollover = false;
    }

    /**
     * Restores the superclass fields first, then this class's fields in the order writeToParcel
     * writes them.
     */
    protected OrderedPlanGain(Parcel in) {
        super(in);
        mHasRollover = false;
        mDescriptionAlt = in.readString();
        byte tmpMStandardRatesApply = in.readByte();
        // 2 reads as null, 1 as true and 0 as false, matching the nested ternary in writeToParcel.
        mStandardRatesApply = tmpMStandardRatesApply == 2 ? null : tmpMStandardRatesApply != 0;
        mRemainderValue = in.readString();
        mRemainderValueUnit = in.readString();
        mDayLimit = in.readString();
        // Written as 0 or 1, so it always reads back non-null.
        mHasRollover = in.readByte() != 0;
        mRolloverTotalValue = in.readString();
        mRolloverTotalValueUnit = in.readString();
        mRolloverRemainderValue = in.readString();
        mRolloverRemainderValueUnit = in.readString();
        mSumRemainderValue = in.readString();
        mSumRemainderValueUnit = in.readString();
        mRzCountry = in.readString();
        mRzCountriesList = in.readString();
        mBSZoneEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mDescriptionAlt);
        // Nested ternary: null writes 2, true writes 1 and false writes 0. So a missing
        // standard_rates_apply comes back null after the round trip.
        dest.writeByte((byte) (mStandardRatesApply == null ? 2 : mStandardRatesApply ? 1 : 0));
        dest.writeString(mRemainderValue);
        dest.writeString(mRemainderValueUnit);
        dest.writeString(mDayLimit);
        // A null mHasRollover is written as false.
        dest.writeByte((byte) (Boolean.TRUE.equals(mHasRollover) ? 1 : 0));
        dest.writeString(mRolloverTotalValue);
        dest.writeString(mRolloverTotalValueUnit);
        dest.writeString(mRolloverRemainderValue);
        dest.writeString(mRolloverRemainderValueUnit);
        dest.writeString(mSumRemainderValue);
        dest.writeString(mSumRemainderValueUnit);
        dest.writeString(mRzCountry);
        dest.writeString(mRzCountriesList);
        dest.writeByte((byte) (mBSZoneEnabled ? 1 : 0));
    }

    /**
     * Returns 0 because the flattened gain holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * OrderedPlan's readValue calls reach this CREATOR when they rebuild each nested gain section.
     */
    public static final Parcelable.Creator<OrderedPlanGain> CREATOR = new Parcelable.Creator<OrderedPlanGain>() {
        @Override
        public OrderedPlanGain createFromParcel(Parcel in) {
            return new OrderedPlanGain(in);
        }

        @Override
        public OrderedPlanGain[] newArray(int size) {
            return new OrderedPlanGain[size];
        }
    };

    public Boolean getStandardRatesApply() {
        return mStandardRatesApply;
    }

    public void setStandardRatesApply(Boolean standardRatesApply) {
        this.mStandardRatesApply = standardRatesApply;
    }

    public String getRemainderValue() {
        return mRemainderValue;
    }

    public void setRemainderValue(String remainderValue) {
        this.mRemainderValue = remainderValue;
    }

    public String getRemainderValueUnit() {
        return mRemainderValueUnit;
    }

    public void setRemainderValueUnit(String remainderValueUnit) {
        this.mRemainderValueUnit = remainderValueUnit;
    }

    public String getDescriptionAlt() {
        return mDescriptionAlt;
    }

    public void setDescriptionAlt(String descriptionAlt) {
        this.mDescriptionAlt = descriptionAlt;
    }

    public String getDayLimit() {
        return mDayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.mDayLimit = dayLimit;
    }

    /**
     * Returns the boxed flag, which is non-null after the no-arg constructor or a Parcel read.
     */
    public Boolean hasRollover() {
        return mHasRollover;
    }

    public String getRolloverTotalValue() {
        return mRolloverTotalValue;
    }

    public String getRolloverTotalValueUnit() {
        return mRolloverTotalValueUnit;
    }

    public String getRolloverRemainderValue() {
        return mRolloverRemainderValue;
    }

    public String getRolloverRemainderValueUnit() {
        return mRolloverRemainderValueUnit;
    }

    public String getSumRemainderValue() {
        return mSumRemainderValue;
    }

    public String getSumRemainderValueUnit() {
        return mSumRemainderValueUnit;
    }

    public String getRzCountry() {
        return mRzCountry;
    }

    public String getRzCountriesList() {
        return mRzCountriesList;
    }

    /**
     * Overrides the superclass method to report this class's own bs_zone_enabled flag.
     */
    @Override
    public boolean isBSZoneEnabled() {
        return mBSZoneEnabled;
    }
}
