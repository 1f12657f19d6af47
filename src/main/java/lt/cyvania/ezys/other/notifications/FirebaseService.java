/*
 * Receives Firebase messages and token changes. Each incoming intent is first turned into a system
 * notification and then passed on to the Firebase base class. A new token is stored in the user
 * data holder and then reported to the backend through a newly built NotificationsHandler whose
 * results are observed on the Android main thread.
 */
package lt.cyvania.ezys.other.notifications;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;

import rx.android.schedulers.AndroidSchedulers;

public class FirebaseService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseService";

    @Override
    public void handleIntent(Intent intent) {
        log("handleIntent()");

        NotificationsHandler.createNotification(this, intent.getExtras());

        super.handleIntent(intent);
    }

    protected void log(String message) {
        LoggingHelper.AddDebugInfo(TAG, message);
    }

    @Override
    public void onNewToken(String token) {
        log("onNewToken");
        // The token is saved before sendToken runs because the handler reads the FCM token from
        // the user data holder it is given.
        BaseApplication.getUserDataHolder(getApplicationContext()).setFcmToken(token);
        sendToken();
    }

    public void sendToken() {
        log("sendToken()");
        NotificationsHandler handler = new NotificationsHandler(this,
                new NotificationsModelImpl(BaseApplication.getNetworkManager(this)),
                AndroidSchedulers.mainThread(), BaseApplication.getUserDataHolder(this));
        handler.updateNotificationsData();
    }

}
