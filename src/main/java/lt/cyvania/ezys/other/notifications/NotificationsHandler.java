/*
 * Builds system notifications from Firebase message extras and keeps this device's notification
 * registration in step with the backend. The static createNotification needs no instance, while
 * the instance methods use the injected model, scheduler and user data holder.
 * updateNotificationsData leads to getNotificationStatus, and an enabled reply there leads to
 * setNotificationStatus(true), which re-sends the token and marks it registered. Both request
 * subscriptions are kept in fields so that unsubscribe can cancel pending work.
 */
package lt.cyvania.ezys.other.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.LaunchModeTwoActivity;
import lt.cyvania.ezys.activity.LaunchModeZeroActivity;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class NotificationsHandler {

    private static final String TAG = "NotificationsHandler";

    private Context mContext;
    private NotificationsModel mModel;
    private Scheduler mScheduler;
    private UserDataHolder mUserDataHolder;

    /**
     * Each field holds only the latest request of its kind, and a repeat call overwrites it, so
     * unsubscribe cancels just that one.
     */
    private Subscription mGetNotificationsStatusSubscription;
    private Subscription mSetNotificationsStatusSubscription;

    public NotificationsHandler(Context context, NotificationsModel model, Scheduler scheduler, UserDataHolder dataHolder) {
        mContext = context;
        mModel = model;
        mScheduler = scheduler;
        mUserDataHolder = dataHolder;
    }

    /**
     * Title, body and click action come from the "gcm.notification.*" keys in the extras, and any
     * key that is missing stays null.
     */
    public static void createNotification(final Context context, Bundle extras) {
        log("createNotification()");

        String title = null;
        String body = null;
        String uri = null;

        if (extras != null) {
            title = extras.getString("gcm.notification.title");
            body = extras.getString("gcm.notification.body");
            uri = extras.getString("gcm.notification.click_action");
        }

        Intent intent;

        if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://"))) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } else {
            if (BaseApplication.isTestEnvironment(context)) {
                intent = new Intent(context, LaunchModeZeroActivity.class);
            } else {
                intent = new Intent(context, LaunchModeTwoActivity.class);
            }

            if (extras != null) {
                intent.putExtras(extras);
            }
        }

        // The current time in milliseconds, cast to int, is the request code, so each tap intent
        // differs from earlier ones.
        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification;

        // Only the Lollipop branch sets the accent colour. In both branches the second
        // setContentTitle call overrides the app name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notification = new Notification.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notify_icon)
                    .setContentTitle(title)
                    .setColor(ContextCompat.getColor(context, R.color.red_p))
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setContentIntent(pIntent).build();
        } else {
            notification = new Notification.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notify_icon)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setContentIntent(pIntent).build();
        }

        // After 100 ms on the main looper, cancelAll clears this app's shown notifications, so
        // only the new one remains, again with the time as its id.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                notificationManager.notify((int) System.currentTimeMillis(), notification);
            }
        }, 100);
    }

    private static void log(String message) {
        LoggingHelper.AddCLDebugInfo(TAG, message);
    }

    /**
     * With shouldUpdateToken false the reply is fetched and then ignored. When
     * NetworkManager.isConnected is false nothing is sent, and errors are only logged.
     */
    public void getNotificationStatus(final boolean shouldUpdateToken) {
        log("getNotificationStatus()");

        if (NetworkManager.isConnected) {
            mGetNotificationsStatusSubscription = mModel
                    .getNotificationsStatus("Bearer " + mUserDataHolder.getAccessToken(), mUserDataHolder.getFcmToken(),
                            mUserDataHolder.getNumber(), mUserDataHolder.getDeviceId())
                    .observeOn(mScheduler)
                    .subscribe(new Action1<NetworkResponse<NotificationStatus>>() {
                        @Override
                        public void call(NetworkResponse<NotificationStatus> notificationStatus) {
                            if (shouldUpdateToken && notificationStatus.data.isEnabled()) {
                                setNotificationStatus(true);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            log(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Success marks the FCM token registered in the holder reached through FacebookSdk's
     * application context, not through mUserDataHolder.
     */
    public void setNotificationStatus(boolean isEnabled) {
        log("setNotificationStatus()");

        if (NetworkManager.isConnected) {
            mSetNotificationsStatusSubscription = mModel
                    .setNotificationStatus("Bearer " + mUserDataHolder.getAccessToken(), mUserDataHolder.getFcmToken(),
                            mUserDataHolder.getDeviceName(), mUserDataHolder.getDeviceId(), isEnabled,
                            mUserDataHolder.getNumber())
                    .observeOn(mScheduler)
                    .subscribe(new Action1<NetworkResponse>() {
                        @Override
                        public void call(NetworkResponse networkResponse) {
                            BaseApplication.getUserDataHolder(FacebookSdk.getApplicationContext()).setFcmRegistered(true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            log(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * The null checks let this run before either request has been made.
     */
    public void unsubscribe() {
        log("unsubscribe()");
        if (mSetNotificationsStatusSubscription != null) {
            mSetNotificationsStatusSubscription.unsubscribe();
        }

        if (mGetNotificationsStatusSubscription != null) {
            mGetNotificationsStatusSubscription.unsubscribe();
        }
    }

    /**
     * An access token in the injected holder and a device ID in the application-wide holder are
     * both required, or no request is sent.
     */
    public void updateNotificationsData() {
        log("updateNotificationsData()");
        if (mUserDataHolder.getAccessToken() != null && BaseApplication.getUserDataHolder(FacebookSdk.getApplicationContext()).getDeviceId() != null) {
            getNotificationStatus(true);
        }
    }
}
