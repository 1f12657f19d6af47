package lt.cyvania.ezys.plans.devicestab;

import com.google.gson.annotations.SerializedName;

/**
 * One device of "content/device": name, HTML info, logo path under the base URL, prices as
 * strings, the order page address and whether it is shown as a promotion.
 */
public class Device {
    @SerializedName("name")
    private String name;
    @SerializedName("info")
    private String info;
    @SerializedName("logo")
    private String logo;
    @SerializedName("price")
    private String price;
    @SerializedName("initial_payment")
    private String initialPayment;
    @SerializedName("order_url")
    private String orderUrl;
    @SerializedName("is_promotion")
    private boolean promotion;

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice() {
        return price;
    }

    public String getInitialPayment() {
        return initialPayment;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public boolean isPromotion() {
        return promotion;
    }
}
