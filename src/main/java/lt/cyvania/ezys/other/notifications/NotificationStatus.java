/*
 * Gson-mapped server reply telling whether notifications are enabled, read from its "enabled"
 * field.
 */
package lt.cyvania.ezys.other.notifications;

import com.google.gson.annotations.SerializedName;

public class NotificationStatus {

    @SerializedName("enabled")
    boolean mEnabled;

    public boolean isEnabled() {
        return mEnabled;
    }
}
