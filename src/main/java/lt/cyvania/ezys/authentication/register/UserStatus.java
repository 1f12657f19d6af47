/*
 * Holds the status string Gson reads from the status field of a JSON reply.
 */
package lt.cyvania.ezys.authentication.register;

import com.google.gson.annotations.SerializedName;

public class UserStatus {

    @SerializedName("status")
    String mStatus;

    public String getStatus() {
        return mStatus;
    }
}
