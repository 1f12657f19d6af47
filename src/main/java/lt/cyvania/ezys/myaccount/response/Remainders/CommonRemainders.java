/*
 * Gson-mapped root of the remainders payload: a list of RemainderBenefit read from the JSON key
 * "benefits" and one AdditionalBenefit block read from "additionalBenefits".
 */
package lt.cyvania.ezys.myaccount.response.Remainders;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommonRemainders {

    /**
     * The field name differs from its JSON key; only the annotation decides which key is read.
     */
    @SerializedName("benefits")
    private ArrayList<RemainderBenefit> remainderBenefits;

    @SerializedName("additionalBenefits")
    private AdditionalBenefit additionalBenefit;

    public AdditionalBenefit getAdditionalBenefits() {
        return additionalBenefit;
    }

    public ArrayList<RemainderBenefit> getRemainderBenefits() {
        return remainderBenefits;
    }
}
