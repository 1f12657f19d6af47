/*
 * Gson maps the JSON "id" field into mId, which getId returns unchanged.
 */
package lt.cyvania.ezys.visa;

import com.google.gson.annotations.SerializedName;

public class Visa {
    @SerializedName("id")
    private String mId;

    public String getId() {
        return mId;
    }
}
