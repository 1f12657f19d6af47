/*
 * Holds six tariff description strings, filled by Gson from snake_case JSON keys, by the setters,
 * or by reading a Parcel so the object can be passed between Android components. writeToParcel and
 * the Parcel constructor must handle the fields in exactly the same order, because a Parcel is
 * read back by position with no field names. Any field set to null is written and read back as
 * null.
 */
package lt.cyvania.ezys.myaccount.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StandardTariffs implements Parcelable{

    @SerializedName("between_omnitel_and_ezys")
    private String mBetweenOmnitelAndEzys;

    @SerializedName("call_to_other_lithuanian_networks")
    private String mCallToOtherLithuanianNetworks;

    @SerializedName("video_calls_to_all_lithuanian_networks")
    private String mVideoCallsToAllLithuanianNetworks;

    @SerializedName("sms_to_all_lithuanian_networks")
    private String mSMSToAllLithuanianNetworks;

    @SerializedName("mms_to_all_lithuanian_networks")
    private String mMMSToAllLithuanianNetworks;

    @SerializedName("mobile_internet")
    private String mMobileInternet;

    /**
     * No-argument constructor for building an instance and filling it through the setters.
     */
    public StandardTariffs() {
    }

    /**
     * Reads in the same order writeToParcel writes; if a field is added, both places need it at
     * the same position or every later string shifts into the wrong field.
     */
    protected StandardTariffs(Parcel in) {
        mBetweenOmnitelAndEzys = in.readString();
        mCallToOtherLithuanianNetworks = in.readString();
        mVideoCallsToAllLithuanianNetworks = in.readString();
        mSMSToAllLithuanianNetworks = in.readString();
        mMMSToAllLithuanianNetworks = in.readString();
        mMobileInternet = in.readString();
    }

    /**
     * Android finds this creator by the field name CREATOR when unparcelling, so it must stay
     * public, static and keep that name.
     */
    public static final Creator<StandardTariffs> CREATOR = new Creator<StandardTariffs>() {
        @Override
        public StandardTariffs createFromParcel(Parcel in) {
            return new StandardTariffs(in);
        }

        @Override
        public StandardTariffs[] newArray(int size) {
            // Only allocates an array of the requested size whose slots are all null.
            return new StandardTariffs[size];
        }
    };

    public String getBetweenOmnitelAndEzys() {
        return mBetweenOmnitelAndEzys;
    }

    public String getCallToOtherLithuanianNetworks() {
        return mCallToOtherLithuanianNetworks;
    }

    public String getMMSToAllLithuanianNetworks() {
        return mMMSToAllLithuanianNetworks;
    }

    public String getMobileInternet() {
        return mMobileInternet;
    }

    public String getSMSToAllLithuanianNetworks() {
        return mSMSToAllLithuanianNetworks;
    }

    public String getVideoCallsToAllLithuanianNetworks() {
        return mVideoCallsToAllLithuanianNetworks;
    }

    public void setBetweenOmnitelAndEzys(String mBetweenOmnitelAndEzys) {
        this.mBetweenOmnitelAndEzys = mBetweenOmnitelAndEzys;
    }

    public void setCallToOtherLithuanianNetworks(String mCallToOtherLithuanianNetworks) {
        this.mCallToOtherLithuanianNetworks = mCallToOtherLithuanianNetworks;
    }

    public void setMMSToAllLithuanianNetworks(String mMMSToAllLithuanianNetworks) {
        this.mMMSToAllLithuanianNetworks = mMMSToAllLithuanianNetworks;
    }

    public void setMobileInternet(String mMobileInternet) {
        this.mMobileInternet = mMobileInternet;
    }

    public void setSMSToAllLithuanianNetworks(String mSMSToAllLithuanianNetworks) {
        this.mSMSToAllLithuanianNetworks = mSMSToAllLithuanianNetworks;
    }

    public void setVideoCallsToAllLithuanianNetworks(String mVideoCallsToAllLithuanianNetworks) {
        this.mVideoCallsToAllLithuanianNetworks = mVideoCallsToAllLithuanianNetworks;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so unset fields survive the round
        // trip.
        dest.writeString(mBetweenOmnitelAndEzys);
        dest.writeString(mCallToOtherLithuanianNetworks);
        dest.writeString(mVideoCallsToAllLithuanianNetworks);
        dest.writeString(mSMSToAllLithuanianNetworks);
        dest.writeString(mMMSToAllLithuanianNetworks);
        dest.writeString(mMobileInternet);
    }
}
