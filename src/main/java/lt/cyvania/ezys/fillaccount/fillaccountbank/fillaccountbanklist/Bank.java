package lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist;

import com.google.gson.annotations.SerializedName;

/**
 * One bank of "content/banks": its id (sent as the payment's bank, e.g. "SWEDBANK") and the full
 * address of its icon.
 */
public class Bank {
    @SerializedName("id")
    private String id;
    @SerializedName("icon_url")
    private String iconUrl;

    public String getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
