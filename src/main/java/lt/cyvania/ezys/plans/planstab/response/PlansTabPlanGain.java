/*
 * Models one allowance of a plan: an unlimited flag, a limit kept as text, a unit, a description,
 * an optional nested discount gain of the same type, and a zone flag. Gson fills it from JSON. It
 * parcels in a fixed field order that the Parcel constructor reads back, and the nested discount
 * gain is written through writeValue so it can be null or recurse. equals compares all six fields
 * and recurses into the discount gain.
 */
package lt.cyvania.ezys.plans.planstab.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlansTabPlanGain implements Parcelable {

    @SerializedName("is_unlimited")
    private boolean mIsUnlimited;
    /**
     * Kept as a String, so Gson stores the JSON value as text and nothing here parses it as a
     * number.
     */
    @SerializedName("limit")
    private String mLimit;
    @SerializedName("unit")
    private String mUnit;
    @SerializedName("description")
    private String mDescription;
    /**
     * The same type nested inside itself; parcelling and equals recurse through it until they
     * reach null.
     */
    @SerializedName("discount_gain")
    private PlansTabPlanGain mDiscountGain;

    @SerializedName("is_bs_zone_enabled")
    private boolean mBSZoneEnabled;


    public PlansTabPlanGain() {}


    // Parcelling part
    protected PlansTabPlanGain(Parcel in) {
        // Reads mirror the write order in writeToParcel field for field; changing one order
        // without the other misreads every later field.
        this.mIsUnlimited = in.readByte() != 0;
        this.mLimit = in.readString();
        this.mUnit = in.readString();
        this.mDescription = in.readString();
        // readValue returns null when null was written, or rebuilds the gain through this class's
        // CREATOR.
        this.mDiscountGain = (PlansTabPlanGain) in.readValue(PlansTabPlanGain.class.getClassLoader());
        this.mBSZoneEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.mIsUnlimited ? 1 : 0));
        dest.writeString(this.mLimit);
        dest.writeString(this.mUnit);
        dest.writeString(this.mDescription);
        dest.writeValue(this.mDiscountGain);
        dest.writeByte((byte) (this.mBSZoneEnabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PlansTabPlanGain> CREATOR = new Parcelable.Creator<PlansTabPlanGain>() {
        @Override
        public PlansTabPlanGain createFromParcel(Parcel source) {
            return new PlansTabPlanGain(source);
        }

        @Override
        public PlansTabPlanGain[] newArray(int size) {
            return new PlansTabPlanGain[size];
        }
    };
    // end of Parcelling part


    @Override
    public boolean equals(Object object) {
        if (object == null) return false;
        // Subclasses of PlansTabPlanGain also pass this check.
        if (!PlansTabPlanGain.class.isAssignableFrom(object.getClass())) return false;
        final PlansTabPlanGain other = (PlansTabPlanGain) object;
        // Compares fields null-safely, treating two nulls as equal.
        if (this.mIsUnlimited != other.mIsUnlimited
                || (this.mLimit == null ? other.mLimit != null : !this.mLimit.equals(other.mLimit))
                || (this.mUnit == null ? other.mUnit != null : !this.mUnit.equals(other.mUnit))
                || (this.mDescription == null ? other.mDescription != null : !this.mDescription.equals(other.mDescription))
                || (this.mDiscountGain == null ? other.mDiscountGain != null : !this.mDiscountGain.equals(other.mDiscountGain))
                || this.mBSZoneEnabled != other.mBSZoneEnabled) {
            return false;
        }
        return true;
    }

    /**
     * Nothing here ties this flag to mLimit, so a gain can be unlimited and still carry a limit
     * string.
     */
    public boolean isUnlimited() {
        return mIsUnlimited;
    }

    public void setUnlimited(boolean isUnlimited) {
        this.mIsUnlimited = isUnlimited;
    }

    public String getLimit() {
        return mLimit;
    }

    public void setLimit(String limit) {
        this.mLimit = limit;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        this.mUnit = unit;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public PlansTabPlanGain getDiscountGain() {
        return mDiscountGain;
    }

    public void setDiscountGain(PlansTabPlanGain discountGain) {
        mDiscountGain = discountGain;
    }

    public boolean isBSZoneEnabled() {
        return mBSZoneEnabled;
    }

    public void setBSZoneEnabled(boolean BSZoneEnabled) {
        mBSZoneEnabled = BSZoneEnabled;
    }
}
