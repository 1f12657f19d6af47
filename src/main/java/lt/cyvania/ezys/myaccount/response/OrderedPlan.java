/*
 * Holds one ordered plan, promo or service record that Gson reads from JSON through the
 * @SerializedName keys, and moves it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor must handle the same fields in the same order. That order is not the
 * declaration order. Nested gains and the custom gain list travel through writeValue/readValue,
 * which rebuild them with their own CREATORs. The three transient flags are skipped by Gson and
 * set only through setters, yet a Parcel still carries them. Most other state is nullable boxed
 * values with plain getters and setters, so callers must be ready for null.
 */
package lt.cyvania.ezys.myaccount.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderedPlan implements Parcelable {

    /**
     * Codes for mOrderStatus. Nothing in this class checks the stored value against them, so any
     * integer from the JSON or from setOrderStatus is kept as it is.
     */
    public static final int ORDER_STATUS_ORDERED = 1;
    public static final int ORDER_STATUS_PROCESSING = 2;
    public static final int ORDER_STATUS_CANCELED = 3;
    public static final int ORDER_STATUS_PROCESSING_CANCEL = 4;

    /**
     * Values for mType. Gson and setType accept any string, so these are not enforced here.
     */
    public static final String TYPE_SPOTIFY = "SPOTIFY";
    public static final String TYPE_PROMO = "PROMO";
    public static final String TYPE_PLAN = "PLAN";

    /**
     * Boxed fields stay null when their JSON key is absent. The exceptions are the three Booleans
     * that the no-arg constructor sets to false.
     */
    @SerializedName("id")
    private Long mId;
    @SerializedName("type")
    private String mType;
    @SerializedName("name")
    private String mName;
    @SerializedName("is_active")
    private Boolean mIsActive;
    @SerializedName("ordered_until")
    private String mOrderedUntil;
    @SerializedName("order_code")
    private String mOrderCode;
    @SerializedName("price")
    private Float mPrice;
    @SerializedName("price_units")
    private String mPriceUnits;
    @SerializedName("sub_type")
    private String mSubType;
    @SerializedName("has_internal_page")
    private Boolean mHasInternalPage;
    @SerializedName("can_cancel")
    private Boolean mCanCancel;
    @SerializedName("can_activate")
    private Boolean mCanActivate;
    @SerializedName("order_status")
    private Integer mOrderStatus;
    /**
     * Each gain section is a nested object and may be null. writeValue/readValue carry a null
     * across a Parcel as null.
     */
    @SerializedName("call_gain")
    private OrderedPlanGain mCallGain;
    @SerializedName("sms_gain")
    private OrderedPlanGain mSmsGain;
    @SerializedName("data_gain")
    private OrderedPlanGain mDataGain;
    @SerializedName("data_gain_eu")
    private OrderedPlanGain mDataGainEu;
    @SerializedName("data_gain_row")
    private OrderedPlanGain mDataGainRow;
    @SerializedName("is_periodic")
    private Boolean mIsPeriodic;
    /**
     * Elements are OrderedPlanCustomGain, so getDescription on each one gets the short-text
     * fallback.
     */
    @SerializedName("custom_gains")
    private ArrayList<OrderedPlanCustomGain> mCustomGains;
    @SerializedName("show_data_renewal_warning")
    private Boolean mShowDataRenewalWarning;
    @SerializedName("can_afford")
    private Boolean mCanAfford;
    @SerializedName("show_info_msg")
    private Boolean mNeedShowInfoMsg;
    @SerializedName("is_info_msg_closed")
    private Boolean mIsInfoMsgClosed;
    @SerializedName("is_one_time_use")
    private Boolean mIsOneTimeUse;
    @SerializedName("is_rollover")
    private Boolean mIsRollover;

    /**
     * Unlike the snake_case keys above, these two keys are camelCase, and Gson matches them only
     * if the payload spells them exactly this way.
     */
    @SerializedName("serviceIconUrl")
    private String mServiceIconUrl;
    @SerializedName("serviceDescription")
    private String mServiceDescription;

    /**
     * Because these are transient, Gson neither reads nor writes them. They start false and change
     * only through their setters or when read back from a Parcel.
     */
    private transient boolean mIsNoCallSmsPlan;
    private transient boolean mIsNoDataPlan;
    private transient boolean mIsNoPromosPlan;

    /**
     * Gson uses a no-arg constructor when one exists, so these three flags read false rather than
     * null when their keys are missing.
     */
    public OrderedPlan() {
        // Default values
        this.mIsRollover = false;
        this.mIsInfoMsgClosed = false;
        this.mNeedShowInfoMsg = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving one
     * read without the matching write shifts every later read onto the wrong bytes.
     */
    protected OrderedPlan(Parcel in) {
        // Presence byte: 0 means null, and any other value means the long follows.
        if (in.readByte() == 0) {
            mId = null;
        } else {
            mId = in.readLong();
        }
        mType = in.readString();
        mName = in.readString();
        // Tri-state byte: 2 is null, 1 is true, 0 is false. A null mIsActive is written as 2 and
        // comes back null, not false.
        byte tmpMIsActive = in.readByte();
        mIsActive = tmpMIsActive == 2 ? null : tmpMIsActive != 0;
        mOrderedUntil = in.readString();
        mOrderCode = in.readString();
        // Same presence-byte scheme as mId, here followed by a float.
        if (in.readByte() == 0) {
            mPrice = null;
        } else {
            mPrice = in.readFloat();
        }
        mPriceUnits = in.readString();
        byte tmpMIsPeriodic = in.readByte();
        mIsPeriodic = tmpMIsPeriodic == 2 ? null : tmpMIsPeriodic != 0;
        byte tmpMCanActivate = in.readByte();
        mCanActivate = tmpMCanActivate == 2 ? null : tmpMCanActivate != 0;
        if (in.readByte() == 0) {
            mOrderStatus = null;
        } else {
            mOrderStatus = in.readInt();
        }
        byte tmpMCanCancel = in.readByte();
        mCanCancel = tmpMCanCancel == 2 ? null : tmpMCanCancel != 0;
        byte tmpMHasInternalPage = in.readByte();
        mHasInternalPage = tmpMHasInternalPage == 2 ? null : tmpMHasInternalPage != 0;
        byte tmpMIsOneTimeUse = in.readByte();
        mIsOneTimeUse = tmpMIsOneTimeUse == 2 ? null : tmpMIsOneTimeUse != 0;
        byte tmpMCanAfford = in.readByte();
        mCanAfford = tmpMCanAfford == 2 ? null : tmpMCanAfford != 0;
        byte tmpMShowDataRenewalWarning = in.readByte();
        mShowDataRenewalWarning = tmpMShowDataRenewalWarning == 2 ? null : tmpMShowDataRenewalWarning != 0;
        // readValue reads the type tag that writeValue wrote and rebuilds each gain through
        // OrderedPlanGain's CREATOR, or returns null if null was written.
        mCallGain = (OrderedPlanGain) in.readValue(OrderedPlanGain.class.getClassLoader());
        mSmsGain = (OrderedPlanGain) in.readValue(OrderedPlanGain.class.getClassLoader());
        mDataGain = (OrderedPlanGain) in.readValue(OrderedPlanGain.class.getClassLoader());
        mDataGainEu = (OrderedPlanGain) in.readValue(OrderedPlanGain.class.getClassLoader());
        mDataGainRow = (OrderedPlanGain) in.readValue(OrderedPlanGain.class.getClassLoader());
        mSubType = in.readString();
        // Comes back as an ArrayList whose elements are rebuilt with the OrderedPlanCustomGain
        // class loader. The cast is unchecked.
        mCustomGains = (ArrayList<OrderedPlanCustomGain>) in.readValue(OrderedPlanCustomGain.class.getClassLoader());
        // These last booleans use plain 0/1 bytes, so they always read back non-null.
        mIsNoCallSmsPlan = in.readByte() != 0;
        mIsNoDataPlan = in.readByte() != 0;
        mIsNoPromosPlan = in.readByte() != 0;
        mIsRollover = in.readByte() != 0;
        mServiceIconUrl = in.readString();
        mServiceDescription = in.readString();
        mIsInfoMsgClosed = in.readByte() != 0;
        mNeedShowInfoMsg = in.readByte() != 0;
    }

    /**
     * Returns 0 because the flattened plan holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(mId);
        }
        dest.writeString(mType);
        dest.writeString(mName);
        if (mIsActive == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mIsActive ? 1 : 0));
        }
        dest.writeString(mOrderedUntil);
        dest.writeString(mOrderCode);
        if (mPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(mPrice);
        }
        dest.writeString(mPriceUnits);
        if (mIsPeriodic == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mIsPeriodic ? 1 : 0));
        }
        if (mCanActivate == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mCanActivate ? 1 : 0));
        }
        if (mOrderStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(mOrderStatus);
        }
        if (mCanCancel == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mCanCancel ? 1 : 0));
        }
        if (mHasInternalPage == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mHasInternalPage ? 1 : 0));
        }
        if (mIsOneTimeUse == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mIsOneTimeUse ? 1 : 0));
        }
        if (mCanAfford == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mCanAfford ? 1 : 0));
        }
        if (mShowDataRenewalWarning == null) {
            dest.writeByte((byte) 2);
        } else {
            dest.writeByte((byte) (mShowDataRenewalWarning ? 1 : 0));
        }
        // writeValue tags each gain as a Parcelable, or writes a null tag, so the reader can
        // restore null sections.
        dest.writeValue(mCallGain);
        dest.writeValue(mSmsGain);
        dest.writeValue(mDataGain);
        dest.writeValue(mDataGainEu);
        dest.writeValue(mDataGainRow);
        dest.writeString(mSubType);
        // The list is written as a list value, each element tagged so readValue can rebuild it.
        dest.writeValue(mCustomGains);
        // Transient flags are written too, so a flag set before parcelling survives the trip even
        // though JSON never carries it.
        dest.writeByte((byte) (mIsNoCallSmsPlan ? 1 : 0));
        dest.writeByte((byte) (mIsNoDataPlan ? 1 : 0));
        dest.writeByte((byte) (mIsNoPromosPlan ? 1 : 0));
        dest.writeByte((byte) (mIsRollover ? 1 : 0));
        dest.writeString(mServiceIconUrl);
        dest.writeString(mServiceDescription);
        dest.writeByte((byte) (mIsInfoMsgClosed ? 1 : 0));
        dest.writeByte((byte) (mNeedShowInfoMsg ? 1 : 0));
    }

    /**
     * Android finds this static field by name to recreate plans, and arrays of plans, from a
     * Parcel.
     */
    public static final Parcelable.Creator<OrderedPlan> CREATOR = new Parcelable.Creator<OrderedPlan>() {
        @Override
        public OrderedPlan createFromParcel(Parcel in) {
            return new OrderedPlan(in);
        }

        @Override
        public OrderedPlan[] newArray(int size) {
            return new OrderedPlan[size];
        }
    };

    public Long getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    /**
     * May return null when is_active was missing, and unboxing null in a condition throws
     * NullPointerException.
     */
    public Boolean getIsActive() {
        return mIsActive;
    }

    public String getOrderedUntil() {
        return mOrderedUntil;
    }

    public String getOrderCode() {
        return mOrderCode;
    }

    public Float getPrice() {
        return mPrice;
    }

    public String getPriceUnits() {
        return mPriceUnits;
    }

    public Boolean getHasInternalPage() {
        return mHasInternalPage;
    }

    public Boolean getCanCancel() {
        return mCanCancel;
    }

    public Boolean getCanActivate() {
        return mCanActivate;
    }

    public Boolean getIsPeriodic() {
        return mIsPeriodic;
    }

    /**
     * Returns the raw code, which may be null or a number outside the ORDER_STATUS_ values.
     */
    public Integer getOrderStatus() {
        return mOrderStatus;
    }

    public OrderedPlanGain getCallGain() {
        return mCallGain;
    }

    public OrderedPlanGain getSmsGain() {
        return mSmsGain;
    }

    public OrderedPlanGain getDataGain() {
        return mDataGain;
    }

    public OrderedPlanGain getDataGainEu() {
        return mDataGainEu;
    }

    public OrderedPlanGain getDataGainRow() {
        return mDataGainRow;
    }

    public ArrayList<OrderedPlanCustomGain> getCustomGains() {
        return mCustomGains;
    }

    /**
     * False unless setIsNoCallSmsPlan was called on this object, or on the object it was parcelled
     * from.
     */
    public boolean getIsNoCallSmsPlan() {
        return mIsNoCallSmsPlan;
    }

    /**
     * Reads the transient mIsNoDataPlan that setIsNoDataPlan writes.
     */
    public boolean getIsIsNoDataPlan() {
        return mIsNoDataPlan;
    }

    public boolean getIsNoPromosPlan() {
        return mIsNoPromosPlan;
    }

    public Boolean getShowDataRenewalWarning() {
        return mShowDataRenewalWarning;
    }

    public String getSubType() {
        return mSubType;
    }

    public Boolean getCanAfford() {
        return mCanAfford;
    }

    public Boolean getIsOneTimeUse() {
        return mIsOneTimeUse;
    }

    /**
     * False after the no-arg constructor and non-null after a Parcel read. It has no setter, so
     * only JSON can change it.
     */
    public Boolean isRollover() {
        return mIsRollover;
    }

    public String getServiceIconUrl() {
        return mServiceIconUrl;
    }

    public String getServiceDescription() {
        return mServiceDescription;
    }

    /**
     * Like isRollover, it starts false and has no setter, so its value comes from show_info_msg or
     * from a Parcel.
     */
    public Boolean needShowInfoMsg() {
        return mNeedShowInfoMsg;
    }

    public Boolean isInfoMsgClosed() {
        return mIsInfoMsgClosed;
    }

    /**
     * Lets the info message be marked closed after parsing. The new value is parcelled as a plain
     * 0/1 byte.
     */
    public void setIsInfoMsgClosed(Boolean value) {
        mIsInfoMsgClosed = value;
    }

    /**
     * Debug text covering most fields; mSubType, mDataGainEu and mDataGainRow are not listed.
     */
    @Override
    public String toString() {
        return "OrderedPlan{" +
                "mId=" + mId +
                ", mType='" + mType + '\'' +
                ", mName='" + mName + '\'' +
                ", mIsActive=" + mIsActive +
                ", mOrderedUntil='" + mOrderedUntil + '\'' +
                ", mOrderCode='" + mOrderCode + '\'' +
                ", mPrice=" + mPrice +
                ", mPriceUnits='" + mPriceUnits + '\'' +
                ", mIsPeriodic=" + mIsPeriodic +
                ", mCanActivate=" + mCanActivate +
                ", mOrderStatus=" + mOrderStatus +
                ", mCanCancel=" + mCanCancel +
                ", mHasInternalPage=" + mHasInternalPage +
                ", mIsOneTimeUse=" + mIsOneTimeUse +
                ", mCanAfford=" + mCanAfford +
                ", mShowDataRenewalWarning=" + mShowDataRenewalWarning +
                ", mCallGain=" + mCallGain +
                ", mSmsGain=" + mSmsGain +
                ", mDataGain=" + mDataGain +
                ", mCustomGains=" + mCustomGains +
                ", mIsNoCallSmsPlan=" + mIsNoCallSmsPlan +
                ", mIsNoDataPlan=" + mIsNoDataPlan +
                ", mIsNoPromosPlan=" + mIsNoPromosPlan +
                ", mIsRollover=" + mIsRollover +
                ", mServiceIconUrl='" + mServiceIconUrl + '\'' +
                ", mServiceDescription='" + mServiceDescription + '\'' +
                ", mIsInfoMsgClosed=" + mIsInfoMsgClosed +
                ", mNeedShowInfoMsg=" + mNeedShowInfoMsg +
                '}';
    }

    /**
     * Setters store the value as given, including null, with no checks.
     */
    public void setId(Long id) {
        mId = id;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setIsActive(Boolean isActive) {
        mIsActive = isActive;
    }

    public void setOrderedUntil(String orderedUntil) {
        mOrderedUntil = orderedUntil;
    }

    public void setOrderCode(String orderCode) {
        mOrderCode = orderCode;
    }

    public void setPrice(Float price) {
        mPrice = price;
    }

    public void setPriceUnits(String priceUnits) {
        mPriceUnits = priceUnits;
    }

    public void setHasInternalPage(Boolean hasInternalPage) {
        mHasInternalPage = hasInternalPage;
    }

    public void setCanCancel(Boolean canCancel) {
        mCanCancel = canCancel;
    }

    public void setCanActivate(Boolean canActivate) {
        mCanActivate = canActivate;
    }

    public void setIsPeriodic(Boolean isPeriodic) {
        mIsPeriodic = isPeriodic;
    }

    /**
     * Accepts any integer, not only the ORDER_STATUS_ codes.
     */
    public void setOrderStatus(Integer orderStatus) {
        mOrderStatus = orderStatus;
    }

    public void setCallGain(OrderedPlanGain callGain) {
        mCallGain = callGain;
    }

    public void setSmsGain(OrderedPlanGain smsGain) {
        mSmsGain = smsGain;
    }

    public void setDataGain(OrderedPlanGain dataGain) {
        mDataGain = dataGain;
    }

    public void setCanAfford(Boolean canAfford) {
        mCanAfford = canAfford;
    }

    public void setCustomGains(ArrayList<OrderedPlanCustomGain> customGains) {
        mCustomGains = customGains;
    }

    public void setShowDataRenewalWarning(Boolean showDataRenewalWarning) {
        mShowDataRenewalWarning = showDataRenewalWarning;
    }

    /**
     * This and the two setters below are the only in-memory way to set the transient flags.
     */
    public void setIsNoCallSmsPlan(boolean isNoCallSmsPlan) {
        this.mIsNoCallSmsPlan = isNoCallSmsPlan;
    }

    public void setIsNoDataPlan(boolean isNoDataPlan) {
        this.mIsNoDataPlan = isNoDataPlan;
    }

    public void setIsNoPromosPlan(boolean isNoPromosPlan) {
        this.mIsNoPromosPlan = isNoPromosPlan;
    }

    public void setIsOneTimeUse(Boolean oneTimeUse) {
        mIsOneTimeUse = oneTimeUse;
    }
}
