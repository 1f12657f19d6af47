/*
 * Gson-mapped entry pairing an icon string with a description and an isIcon flag; every field
 * stays null when its JSON key is absent.
 */
package lt.cyvania.ezys.myaccount.response.Remainders;

import com.google.gson.annotations.SerializedName;

public class Benefit {

    @SerializedName("icon")
    private String icon;

    @SerializedName("isIcon")
    private Boolean isIcon;

    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Boxed Boolean, so unboxing it without a null check throws when the key was missing.
     */
    public Boolean getIsIcon() {
        return isIcon;
    }
}
