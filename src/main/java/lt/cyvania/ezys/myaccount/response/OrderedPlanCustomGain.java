/*
 * Adds a description and a short text from JSON to the plans-tab custom gain and appends both to
 * the superclass Parcel layout. The superclass part is written and read first, then the two
 * strings, and both sides must keep that order. mShortText has no setter, so only Gson or a Parcel
 * fills it.
 */
package lt.cyvania.ezys.myaccount.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import lt.cyvania.ezys.plans.planstab.response.PlanstTabCustomGain;
import lt.cyvania.ezys.util.TextFormatter;

public class OrderedPlanCustomGain extends PlanstTabCustomGain {

    @SerializedName("description")
    private String mDescription;
    @SerializedName("short_text")
    private String mShortText;

    public OrderedPlanCustomGain() {
        super();
    }

    protected OrderedPlanCustomGain(Parcel in) {
        super(in);
        mDescription = in.readString();
        mShortText = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mDescription);
        dest.writeString(mShortText);
    }

    public static final Parcelable.Creator<OrderedPlanCustomGain> CREATOR = new Parcelable.Creator<OrderedPlanCustomGain>() {
        @Override
        public OrderedPlanCustomGain createFromParcel(Parcel in) {
            return new OrderedPlanCustomGain(in);
        }

        @Override
        public OrderedPlanCustomGain[] newArray(int size) {
            return new OrderedPlanCustomGain[size];
        }
    };

    /**
     * Falls back to mShortText when TextFormatter.isBlank reports mDescription blank and
     * mShortText not. For example, description "" with short text "5 GB" gives "5 GB". If both are
     * blank, mDescription is returned as stored.
     */
    public String getDescription() {
        if (TextFormatter.isBlank(mDescription) && !TextFormatter.isBlank(mShortText)) {
            return mShortText;
        }
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

}
