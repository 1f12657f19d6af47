/*
 * Gson-mapped holder for a titled group of Benefit entries; it has only getters, so its values
 * come solely from deserialization.
 */
package lt.cyvania.ezys.myaccount.response.Remainders;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdditionalBenefit {

    @SerializedName("title")
    private String title;

    @SerializedName("benefits")
    private ArrayList<Benefit> benefits;

    public ArrayList<Benefit> getBenefits() {
        return benefits;
    }

    public String getTitle() {
        return title;
    }
}
