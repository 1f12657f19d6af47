/*
 * Gson model holding a single logo string read from the JSON "logo" field.
 */
package lt.cyvania.ezys.visa.model;

import com.google.gson.annotations.SerializedName;

public class Company {

    @SerializedName("logo")
    private String logo;

    public String getLogo() {
        return logo;
    }
}
