/*
 * Holds one promotion's details as Gson parses them from JSON, and lets them pass between Android
 * components inside a Parcel. Gson fills the private fields directly. It uses the SerializedName
 * keys for snake_case JSON names and the plain field name for the rest, so the getters and setters
 * only expose values that are already set. The Parcel constructor and writeToParcel form a pair:
 * they write and read every field in the same sequence and with matching types. CREATOR is the
 * static entry point Android uses to rebuild instances from that stream.
 */
package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromotionDetails implements Parcelable {
    private int id;
    private String name;

    /**
     * Holds HTML markup: the details fragment rewrites its <p> tags and renders it in an
     * HtmlTextView.
     */
    @SerializedName("full_description")
    private String fullDescription;

    /**
     * Also HTML; the fragment styles its <p> tags and indents its <li> items before display.
     */
    private String rules;
    /**
     * The fragment compares this lowercased against fixed strings such as "other" to pick what the
     * redirect button does.
     */
    private String type;

    @SerializedName("period_size")
    private int periodSize;

    /**
     * Displayed with two decimals and a comma separator, e.g. 4.5f becomes "4,50".
     */
    private float price;

    @SerializedName("price_units")
    private String priceUnits;

    @SerializedName("price_tips")
    private int priceTips;

    @SerializedName("price_tips_units")
    private String priceTipsUnits;

    @SerializedName("order_code")
    private String orderCode;

    @SerializedName("order_sms_code")
    private String orderSmsCode;

    @SerializedName("order_status")
    private int orderStatus;

    /**
     * Inserted into the label_ordered_until string in the ordered footer.
     */
    @SerializedName("ordered_until")
    private String orderedUntil;

    /**
     * Shown as is; when null, the fragment hides the date view but keeps its space.
     */
    @SerializedName("end_date")
    private String endDate;

    @SerializedName("can_order")
    private boolean canOrder;

    @SerializedName("can_activate")
    private boolean canActivate;

    @SerializedName("can_cancel")
    private boolean canCancel;

    /**
     * URL loaded by Glide; null or empty falls back to the default drawable.
     */
    private String image;

    private String link;

    /**
     * Compared lowercased against a fixed label; a match sends the user to the account top-up
     * screen instead of the link.
     */
    @SerializedName("link_text")
    private String linkText;

    /**
     * Gson maps the JSON key through the annotation, so the "is" prefix on the field name does not
     * matter for parsing.
     */
    @SerializedName("is_one_time_use")
    private boolean isOneTimeUse;
    @SerializedName("is_periodic")
    private boolean isPeriodic;

    /**
     * Reads fields in exactly the order writeToParcel writes them. If one side changes without the
     * other, every later read shifts; for example, swapping the first two readString calls would
     * put the description into name. Each boolean comes back from a single byte, and any non-zero
     * byte means true.
     */
    protected PromotionDetails(Parcel in) {
        id = in.readInt();
        name = in.readString();
        fullDescription = in.readString();
        rules = in.readString();
        type = in.readString();
        periodSize = in.readInt();
        price = in.readFloat();
        priceUnits = in.readString();
        priceTips = in.readInt();
        priceTipsUnits = in.readString();
        orderCode = in.readString();
        orderSmsCode = in.readString();
        orderStatus = in.readInt();
        orderedUntil = in.readString();
        endDate = in.readString();
        // A true canOrder was written as 1, so 1 != 0 yields true, while 0 yields false.
        canOrder = in.readByte() != 0;
        canActivate = in.readByte() != 0;
        canCancel = in.readByte() != 0;
        image = in.readString();
        link = in.readString();
        linkText = in.readString();
        isOneTimeUse = in.readByte() != 0;
        isPeriodic = in.readByte() != 0;
    }

    /**
     * Android looks this field up by name to rebuild instances; newArray gives an array of nulls
     * sized for Parcel array reads.
     */
    public static final Creator<PromotionDetails> CREATOR = new Creator<PromotionDetails>() {
        @Override
        public PromotionDetails createFromParcel(Parcel in) {
            return new PromotionDetails(in);
        }

        @Override
        public PromotionDetails[] newArray(int size) {
            return new PromotionDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only ints, floats, strings and bytes are written, with no file
        // descriptors.
        return 0;
    }

    public  String getEndDate() {
        return  endDate;
    }

    public String getFullDescription(){
        return fullDescription;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinkText(){
        return linkText;
    }

    public String getName(){
        return name;
    }

    public String getOrderCode(){
        return orderCode;
    }

    public String getOrderSmsCode(){
        return orderSmsCode;
    }

    public int getOrderStatus(){
        return orderStatus;
    }

    public String getOrderedUntil(){
        return orderedUntil;
    }

    public int getPeriodSize(){
        return periodSize;
    }

    public float getPrice(){
        return price;
    }

    public int getPriceTips(){
        return priceTips;
    }

    public String getPriceTipsUnits(){
        return priceTipsUnits;
    }

    public String getPriceUnits(){
        return priceUnits;
    }

    public String getRules(){
        return rules;
    }

    public String getType(){
        return type;
    }

    public boolean isCanActivate() {
        return canActivate;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isCanOrder(){
        return canOrder;
    }

    public boolean isOneTimeUse() {
        return isOneTimeUse;
    }

    public boolean isPeriodic() {
        return isPeriodic;
    }

    public void setCanActivate(boolean canActivate) {
        this.canActivate = canActivate;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public void setCanOrder(boolean canOrder) {
        this.canOrder = canOrder;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The setter name drops the "is" prefix of the field it writes.
     */
    public void setOneTimeUse(boolean oneTimeUse) {
        isOneTimeUse = oneTimeUse;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderSmsCode(String orderSmsCode) {
        this.orderSmsCode = orderSmsCode;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderedUntil(String orderedUntil) {
        this.orderedUntil = orderedUntil;
    }

    public void setPeriodSize(int periodSize) {
        this.periodSize = periodSize;
    }

    public void setPeriodic(boolean periodic) {
        isPeriodic = periodic;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceTips(int priceTips) {
        this.priceTips = priceTips;
    }

    public void setPriceTipsUnits(String priceTipsUnits) {
        this.priceTipsUnits = priceTipsUnits;
    }

    public void setPriceUnits(String priceUnits) {
        this.priceUnits = priceUnits;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. A new field has to be added at the same
        // position in both methods, and flags are not consulted.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(fullDescription);
        dest.writeString(rules);
        dest.writeString(type);
        dest.writeInt(periodSize);
        dest.writeFloat(price);
        dest.writeString(priceUnits);
        dest.writeInt(priceTips);
        dest.writeString(priceTipsUnits);
        dest.writeString(orderCode);
        dest.writeString(orderSmsCode);
        dest.writeInt(orderStatus);
        dest.writeString(orderedUntil);
        dest.writeString(endDate);
        // Each boolean becomes one byte, 1 for true and 0 for false, which the constructor turns
        // back with readByte() != 0.
        dest.writeByte((byte) (canOrder ? 1 : 0));
        dest.writeByte((byte) (canActivate ? 1 : 0));
        dest.writeByte((byte) (canCancel ? 1 : 0));
        dest.writeString(image);
        dest.writeString(link);
        dest.writeString(linkText);
        dest.writeByte((byte) (isOneTimeUse ? 1 : 0));
        dest.writeByte((byte) (isPeriodic ? 1 : 0));
    }
}
