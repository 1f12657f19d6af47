/*
 * Holds one plan entry that Gson fills from JSON, where each @SerializedName key maps onto a
 * field, and passes it between Android components as a Parcelable. The Parcel constructor reads
 * values in the same order writeToParcel writes them, so a field added to one must go at the same
 * position in the other. Nullable boxed numbers travel as a presence byte followed by the value.
 * Gains, custom gains and the nested cheaper plan go through writeValue and readValue, which tag
 * each value with its type. equals compares field by field, hashCode hashes a subset of those
 * fields, and getCustomGainsPromosIds flattens promo ids out of the custom gains.
 */
package lt.cyvania.ezys.plans.planstab.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import lt.cyvania.ezys.myaccount.response.OrderedPlanCustomGain;

public class PlansTabPlan implements Parcelable {

    /**
     * Int codes numbered 1 to 6, the same kind of value that getTypeNew returns from the type_new
     * key.
     */
    public static final int TYPE_NEW_SUPERPLAN_MAXI = 1;
    public static final int TYPE_NEW_CALL = 2;
    public static final int TYPE_NEW_DATA = 3;
    public static final int TYPE_NEW_ROW = 4;
    public static final int TYPE_NEW_PROMOTION = 5;
    public static final int TYPE_NEW_SUPERPLAN_MINI = 6;

    /**
     * Compare these with String.equals against getType(), since strings built by Gson are separate
     * instances and == would not match them.
     */
    public static final String TYPE_VOICE = "voice";
    public static final String TYPE_DATA = "data";
    public static final String TYPE_PROMO = "promo";

    /**
     * getSubType() returns a boxed Integer that can be null, so comparing it to these ints with ==
     * unboxes it and throws NullPointerException when the key was absent.
     */
    public static final int SUBTYPE_VOICE = 1;
    public static final int SUBTYPE_BUNDLE = 2;
    public static final int SUBTYPE_BUNDLE_MINI = 3;

    public static final int ORDER_STATUS_ACTIVE = 0;
    public static final int ORDER_STATUS_PENDING = 1;

    @SerializedName("id")
    private int mId;
    @SerializedName("type")
    private String mType;
    /**
     * Boxed so that a missing sub_type key leaves null rather than 0, which callers can tell apart
     * from a real code.
     */
    @SerializedName("sub_type")
    private Integer mSubType;
    @SerializedName("type_new")
    private Integer mTypeNew;
    @SerializedName("name")
    private String mName;
    @SerializedName("info_text")
    private String mInfoText;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("call_gain")
    private PlansTabPlanGain mCallGain;
    @SerializedName("sms_gain")
    private PlansTabPlanGain mSmsGain;
    @SerializedName("data_gain")
    private PlansTabPlanGain mDataGain;
    @SerializedName("data_gain_eu")
    private PlansTabPlanGain mDataGainEU;
    @SerializedName("data_gain_row")
    private PlansTabPlanGain mDataGainRow;
    @SerializedName("custom_gains")
    private ArrayList<OrderedPlanCustomGain> mCustomGains;
    @SerializedName("proposed_with_voice_plan")
    private boolean mProposedWithVoicePlan;
    @SerializedName("is_active")
    private boolean mIsActive;
    @SerializedName("is_main")
    private boolean mIsMain;
    @SerializedName("is_ordered")
    private boolean mIsOrdered;
    @SerializedName("is_pending")
    private boolean mIsPending;
    @SerializedName("can_order")
    private boolean mCanOrder;

    /**
     * Gson calls the no-arg constructor, so this initializer runs and the flag stays false when
     * the JSON has no is_rollover key.
     */
    @SerializedName("is_rollover")
    private boolean mIsRollover = false;

    @SerializedName("ordered_until")
    private String mOrderedUntil;
    @SerializedName("order_code")
    private String mOrderCode;
    @SerializedName("order_sms_code")
    private String mOrderSmsCode;
    @SerializedName("order_icon")
    private String mOrderIcon;
    /**
     * Null when the JSON has no price; see the presence byte in writeToParcel for how null
     * survives parcelling.
     */
    @SerializedName("price")
    private Float mPrice;
    @SerializedName("price_units")
    private String mPriceUnits;
    @SerializedName("price_tips")
    private Integer mPriceTips;
    @SerializedName("price_tips_units")
    private String mPriceTipsUnits;
    @SerializedName("price_discount")
    private Float mPriceDiscount;
    @SerializedName("price_tips_discount")
    private Integer mPriceTipsDiscount;

    @SerializedName("flag_visible")
    private boolean mFlagVisible;
    @SerializedName("flag_text")
    private String mFlagText;

    /**
     * The same type nested inside itself, so parcelling and equals both recurse into it until a
     * plan holds null here.
     */
    @SerializedName("cheaper_plan_info")
    private PlansTabPlan mCheaperPlanInfo;

    /**
     * List position and selection are kept on the model itself, so they travel through the Parcel
     * and count in equals and hashCode: two plans that are otherwise identical but sit at
     * positions 2 and 3 are unequal.
     */
    @SerializedName("_position_in_list")
    private int mPositionInList;
    @SerializedName("_selected_in_list")
    private boolean mSelectedInList;


    /**
     * Gson uses this constructor when it deserialises, which is what lets field initializers take
     * effect.
     */
    public PlansTabPlan() {}

    // Parcelling part
    protected PlansTabPlan(Parcel in) {
        // Every read must match the type and position of the corresponding write in writeToParcel;
        // one skipped or reordered read shifts every later value and corrupts the whole object.
        this.mId = in.readInt();
        this.mType = in.readString();
        // readValue gives back null when writeValue wrote null, so an absent sub-type stays null
        // after the round trip.
        this.mSubType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mName = in.readString();
        this.mInfoText = in.readString();
        this.mDescription = in.readString();
        this.mIcon = in.readString();
        this.mCallGain = (PlansTabPlanGain) in.readValue(PlansTabPlanGain.class.getClassLoader());
        this.mSmsGain = (PlansTabPlanGain) in.readValue(PlansTabPlanGain.class.getClassLoader());
        this.mDataGain = (PlansTabPlanGain) in.readValue(PlansTabPlanGain.class.getClassLoader());
        // The unchecked cast relies on readValue returning an ArrayList for a list that writeValue
        // wrote; the class loader is used to rebuild the elements.
        this.mCustomGains = (ArrayList<OrderedPlanCustomGain>) in.readValue(OrderedPlanCustomGain.class.getClassLoader());
        // Booleans travel as one byte each, where any non-zero value reads as true.
        this.mProposedWithVoicePlan = in.readByte() != 0;
        this.mIsActive = in.readByte() != 0;
        this.mIsMain = in.readByte() != 0;
        this.mIsOrdered = in.readByte() != 0;
        this.mIsPending = in.readByte() != 0;
        this.mCanOrder = in.readByte() != 0;
        this.mOrderedUntil = in.readString();
        this.mOrderCode = in.readString();
        this.mOrderSmsCode = in.readString();
        this.mOrderIcon = in.readString();
        // A zero presence byte means null and nothing follows; otherwise a float follows. For
        // example, a price of 4.99 is read as byte 1 then 4.99f, and a null price is just byte 0.
        if (in.readByte() == 0) {
            this.mPrice = null;
        } else {
            this.mPrice = in.readFloat();
        }
        this.mPriceUnits = in.readString();
        if (in.readByte() == 0) {
            this.mPriceTips = null;
        } else {
            this.mPriceTips = in.readInt();
        }
        this.mPriceTipsUnits = in.readString();
        if (in.readByte() == 0) {
            this.mPriceDiscount = null;
        } else {
            this.mPriceDiscount = in.readFloat();
        }
        if (in.readByte() == 0) {
            this.mPriceTipsDiscount = null;
        } else {
            this.mPriceTipsDiscount = in.readInt();
        }
        // readValue reads the type tag that writeValue stored and rebuilds the nested plan through
        // this class's CREATOR, recursing until it reaches a null.
        this.mCheaperPlanInfo = (PlansTabPlan) in.readValue(PlansTabPlan.class.getClassLoader());
        this.mPositionInList = in.readInt();
        this.mSelectedInList = in.readByte() != 0;
        // mIsRollover is read last because writeToParcel writes it last.
        this.mIsRollover = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here defines the parcel layout that the Parcel constructor reads
        // back.
        dest.writeInt(this.mId);
        dest.writeString(this.mType);
        // writeValue rather than writeInt, so that a null sub-type can be written and told apart
        // from 0.
        dest.writeValue(this.mSubType);
        dest.writeString(this.mName);
        dest.writeString(this.mInfoText);
        dest.writeString(this.mDescription);
        dest.writeString(this.mIcon);
        // For a Parcelable, writeValue records its class name before the contents, so the reader
        // can rebuild a gain, or null, without knowing the type in advance.
        dest.writeValue(this.mCallGain);
        dest.writeValue(this.mSmsGain);
        dest.writeValue(this.mDataGain);
        dest.writeValue(this.mCustomGains);
        dest.writeByte((byte) (this.mProposedWithVoicePlan ? 1 : 0));
        dest.writeByte((byte) (this.mIsActive ? 1 : 0));
        dest.writeByte((byte) (this.mIsMain ? 1 : 0));
        dest.writeByte((byte) (this.mIsOrdered ? 1 : 0));
        dest.writeByte((byte) (this.mIsPending ? 1 : 0));
        dest.writeByte((byte) (this.mCanOrder ? 1 : 0));
        dest.writeString(this.mOrderedUntil);
        dest.writeString(this.mOrderCode);
        dest.writeString(this.mOrderSmsCode);
        dest.writeString(this.mOrderIcon);
        // Writes presence byte 0 for null, or byte 1 followed by the float, matching the branch in
        // the Parcel constructor.
        if (this.mPrice == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.mPrice);
        }
        dest.writeString(this.mPriceUnits);
        if (this.mPriceTips == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mPriceTips);
        }
        dest.writeString(this.mPriceTipsUnits);
        if (this.mPriceDiscount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(this.mPriceDiscount);
        }
        if (this.mPriceTipsDiscount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mPriceTipsDiscount);
        }
        // Writes the nested plan recursively through its own writeToParcel; a null ends the chain.
        dest.writeValue(this.mCheaperPlanInfo);
        dest.writeInt(this.mPositionInList);
        dest.writeByte((byte) (this.mSelectedInList ? 1 : 0));
        dest.writeByte((byte) (this.mIsRollover ? 1 : 0));
    }

    /**
     * Android looks up this static field by the name CREATOR through reflection when it unparcels,
     * including from readValue in the constructor above, so the name must stay exactly as it is.
     */
    public static final Parcelable.Creator<PlansTabPlan> CREATOR = new Parcelable.Creator<PlansTabPlan>() {
        @Override
        public PlansTabPlan createFromParcel(Parcel source) {
            return new PlansTabPlan(source);
        }

        @Override
        public PlansTabPlan[] newArray(int size) {
            return new PlansTabPlan[size];
        }
    };
    // end of Parcelling part


    @Override
    public boolean equals(Object object) {
        // Null is never equal to a plan.
        if (object == null) return false;
        // isAssignableFrom also accepts subclasses of PlansTabPlan, not only this exact class.
        if (!PlansTabPlan.class.isAssignableFrom(object.getClass())) return false;
        final PlansTabPlan other = (PlansTabPlan) object;
        // Each reference field is compared null-safely: two nulls match, and a null against a
        // value does not. The || chain stops at the first mismatch. mPrice uses Float.equals,
        // which compares bit patterns, so NaN equals NaN but 0.0f does not equal -0.0f.
        if ((this.mId != other.mId)
                || (this.mType == null ? other.mType != null : !this.mType.equals(other.mType))
                || (this.mSubType == null ? other.mSubType != null : !this.mSubType.equals(other.mSubType))
                || (this.mName == null ? other.mName != null : !this.mName.equals(other.mName))
                || (this.mInfoText == null ? other.mInfoText != null : !this.mInfoText.equals(other.mInfoText))
                || (this.mDescription == null ? other.mDescription != null : !this.mDescription.equals(other.mDescription))
                || (this.mIcon == null ? other.mIcon != null : !this.mIcon.equals(other.mIcon))
                || (this.mCallGain == null ? other.mCallGain != null : !this.mCallGain.equals(other.mCallGain))
                || (this.mDataGain == null ? other.mDataGain != null : !this.mDataGain.equals(other.mDataGain))
                || (this.mCustomGains == null ? other.mCustomGains != null : !this.mCustomGains.equals(other.mCustomGains))
                || this.mProposedWithVoicePlan != other.mProposedWithVoicePlan
                || this.mIsActive != other.mIsActive
                || this.mIsMain != other.mIsMain
                || this.mIsOrdered != other.mIsOrdered
                || this.mIsPending != other.mIsPending
                || this.mCanOrder != other.mCanOrder
                || (this.mOrderedUntil == null ? other.mOrderedUntil != null : !this.mOrderedUntil.equals(other.mOrderedUntil))
                || (this.mOrderCode == null ? other.mOrderCode != null : !this.mOrderCode.equals(other.mOrderCode))
                || (this.mOrderSmsCode == null ? other.mOrderSmsCode != null : !this.mOrderSmsCode.equals(other.mOrderSmsCode))
                || (this.mOrderIcon == null ? other.mOrderIcon != null : !this.mOrderIcon.equals(other.mOrderIcon))
                || (this.mPrice == null ? other.mPrice != null : !this.mPrice.equals(other.mPrice))
                || (this.mPriceUnits == null ? other.mPriceUnits != null : !this.mPriceUnits.equals(other.mPriceUnits))
                || (this.mPriceTips == null ? other.mPriceTips != null : !this.mPriceTips.equals(other.mPriceTips))
                || (this.mPriceTipsUnits == null ? other.mPriceTipsUnits != null : !this.mPriceTipsUnits.equals(other.mPriceTipsUnits))
                || (this.mPriceDiscount == null ? other.mPriceDiscount != null : !this.mPriceDiscount.equals(other.mPriceDiscount))
                || (this.mPriceTipsDiscount == null ? other.mPriceTipsDiscount != null : !this.mPriceTipsDiscount.equals(other.mPriceTipsDiscount))
                || (this.mCheaperPlanInfo == null ? other.mCheaperPlanInfo != null : !this.mCheaperPlanInfo.equals(other.mCheaperPlanInfo))
                || (this.mPositionInList != other.mPositionInList)
                || (this.mSelectedInList != other.mSelectedInList)
                || (this.mIsRollover != other.mIsRollover)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals compares, so equal plans give equal hashes.
        int result = mId;
        // Standard 31-multiplier combination, where a null field adds 0. For example, mId 7 and
        // mType "data" give 31*7 + "data".hashCode() at this step.
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mSubType != null ? mSubType.hashCode() : 0);
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mOrderCode != null ? mOrderCode.hashCode() : 0);
        result = 31 * result + (mPrice != null ? mPrice.hashCode() : 0);
        // Position and selection feed the hash, so changing them on a plan stored in a HashSet or
        // used as a HashMap key leaves it in the wrong bucket.
        result = 31 * result + mPositionInList;
        result = 31 * result + (mSelectedInList ? 1 : 0);
        result = 31 * result + (mIsRollover ? 1 : 0);
        return result;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public Integer getSubType() {
        return mSubType;
    }

    public void setSubType(Integer subType) {
        this.mSubType = subType;
    }

    /**
     * Only Gson sets this value, because the class has no setter for it.
     */
    public Integer getTypeNew() {
        return mTypeNew;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getInfoText() {
        return mInfoText;
    }

    public void setInfoText(String infoText) {
        this.mInfoText = infoText;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public PlansTabPlanGain getCallGain() {
        return mCallGain;
    }

    public void setCallGain(PlansTabPlanGain callGain) {
        this.mCallGain = callGain;
    }

    public PlansTabPlanGain getSmsGain() {
        return mSmsGain;
    }

    public void setSmsGain(PlansTabPlanGain smsGain) {
        this.mSmsGain = smsGain;
    }

    public PlansTabPlanGain getDataGain() {
        return mDataGain;
    }

    public void setDataGain(PlansTabPlanGain mDataGain) {
        this.mDataGain = mDataGain;
    }

    public PlansTabPlanGain getDataGainRow() {
        return mDataGainRow;
    }

    public void setDataGainRow(PlansTabPlanGain mDataGainRow) {
        this.mDataGainRow = mDataGainRow;
    }

    public PlansTabPlanGain getDataGainEu() {
        return mDataGainEU;
    }

    public ArrayList<OrderedPlanCustomGain> getCustomGains() {
        return mCustomGains;
    }

    public void setCustomGains(ArrayList<OrderedPlanCustomGain> customGains) {
        this.mCustomGains = customGains;
    }

    /**
     * Collects promo ids from all custom gains in first-seen order and skips repeats with a linear
     * contains check. For example, gains with ids [a, b] and [b, c] give [a, b, c].
     */
    public ArrayList<String> getCustomGainsPromosIds() {
        ArrayList<String> v = new ArrayList<>();
        if (getCustomGains() != null) {
            for (OrderedPlanCustomGain gain : getCustomGains()) {
                for (String id : gain.getPromosIds()) {
                    if (!v.contains(id)) {
                        v.add(id);
                    }
                }
            }
        }
        // Returns null, not an empty list, when there are no custom gains or none of them has any
        // ids, so callers must check for null.
        return v.size() > 0 ? v : null;
    }

    public boolean isProposedWithVoicePlan() {
        return mProposedWithVoicePlan;
    }

    public void setProposedWithVoicePlan(boolean proposedWithVoicePlan) {
        this.mProposedWithVoicePlan = proposedWithVoicePlan;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setActive(boolean active) {
        this.mIsActive = active;
    }

    public boolean isMain() {
        return mIsMain;
    }

    public void setMain(boolean main) {
        this.mIsMain = main;
    }

    public boolean isOrdered() {
        return mIsOrdered;
    }

    public void setOrdered(boolean ordered) {
        this.mIsOrdered = ordered;
    }

    public boolean isPending() {
        return mIsPending;
    }

    public void setPending(boolean pending) {
        this.mIsPending = pending;
    }

    public boolean isCanOrder() {
        return mCanOrder;
    }

    public void setCanOrder(boolean canOrder) {
        this.mCanOrder = canOrder;
    }

    public String getOrderedUntil() {
        return mOrderedUntil;
    }

    public void setOrderedUntil(String orderedUntil) {
        this.mOrderedUntil = orderedUntil;
    }

    public String getOrderCode() {
        return mOrderCode;
    }

    public void setOrderCode(String orderCode) {
        this.mOrderCode = orderCode;
    }

    public String getOrderSmsCode() {
        return mOrderSmsCode;
    }

    public void setOrderSmsCode(String orderSmsCode) {
        this.mOrderSmsCode = orderSmsCode;
    }

    public String getOrderIcon() {
        return mOrderIcon;
    }

    public void setOrderIcon(String orderIcon) {
        this.mOrderIcon = orderIcon;
    }

    public Float getPrice() {
        return mPrice;
    }

    public void setPrice(Float price) {
        this.mPrice = price;
    }

    public String getPriceUnits() {
        return mPriceUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.mPriceUnits = priceUnits;
    }

    public Integer getPriceTips() {
        return mPriceTips;
    }

    public void setPriceTips(Integer priceTips) {
        this.mPriceTips = priceTips;
    }

    public String getPriceTipsUnits() {
        return mPriceTipsUnits;
    }

    public void setPriceTipsUnits(String priceTipsUnits) {
        this.mPriceTipsUnits = priceTipsUnits;
    }

    public Float getPriceDiscount() {
        return mPriceDiscount;
    }

    public void setPriceDiscount(Float priceDiscount) {
        this.mPriceDiscount = priceDiscount;
    }

    public Integer getPriceTipsDiscount() {
        return mPriceTipsDiscount;
    }

    public void setPriceTipsDiscount(Integer priceTipsDiscount) {
        this.mPriceTipsDiscount = priceTipsDiscount;
    }

    public boolean isFlagVisible() {
        return mFlagVisible;
    }

    public String getFlagText() {
        return mFlagText;
    }

    public PlansTabPlan getCheaperPlanInfo() {
        return mCheaperPlanInfo;
    }

    public void setCheaperPlanInfo(PlansTabPlan cheaperPlanInfo) {
        this.mCheaperPlanInfo = cheaperPlanInfo;
    }

    public int getPositionInList() {
        return mPositionInList;
    }

    public void setPositionInList(int positionInList) {
        this.mPositionInList = positionInList;
    }

    public boolean isSelectedInList() {
        return mSelectedInList;
    }

    /**
     * The parameter has the same name as the field, so this. is needed to assign the field instead
     * of the parameter.
     */
    public void setSelectedInList(boolean mSelectedInList) {
        this.mSelectedInList = mSelectedInList;
    }

    /**
     * False unless the JSON carried is_rollover true, or a parcel carried a 1 byte in its last
     * position.
     */
    public boolean isRollover() {
        return mIsRollover;
    }
}
