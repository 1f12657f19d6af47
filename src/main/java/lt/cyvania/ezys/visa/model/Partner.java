/*
 * Gson model mapping a JSON object's "name" string and its nested "company" object, exposed
 * through read-only getters.
 */
package lt.cyvania.ezys.visa.model;

import com.google.gson.annotations.SerializedName;

public class Partner {

    @SerializedName("name")
    private String name;

    @SerializedName("company")
    private Company company;

    public String getName() {
        return name;
    }

    public Company getCompany() {
        return company;
    }
}
