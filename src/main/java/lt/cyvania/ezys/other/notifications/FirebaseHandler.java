/*
 * Subclasses the Firebase instance-ID service but overrides nothing, holding only a private debug
 * logger tagged with its class name.
 */
package lt.cyvania.ezys.other.notifications;

import com.google.firebase.iid.FirebaseInstanceIdService;

import lt.cyvania.ezys.other.helper.LoggingHelper;

public class FirebaseHandler extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseHandler";

    private void log(String message) {
        LoggingHelper.AddCLDebugInfo(TAG, message);
    }
}
