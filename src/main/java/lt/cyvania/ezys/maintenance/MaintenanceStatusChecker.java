package lt.cyvania.ezys.maintenance;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Polls the maintenance status. While shouldRetry() is true, it polls again every minute;
 * otherwise, or on any error, it opens MainActivity. stop() ends the polling.
 */
public class MaintenanceStatusChecker {
    MaintenanceStatus currentStatus;
    MaintenanceStatusSource statusSource;
    Scheduler scheduler;
    private Subscription subscription;
    // Binds to the thread that builds the checker, so that thread needs a Looper; the main thread,
    // where the results are observed, does.
    private final Handler handler = new Handler();
    Context context;
    UserDataHolder userDataHolder;

    public MaintenanceStatusChecker(Context context, MaintenanceStatusSource statusSource, Scheduler scheduler, UserDataHolder userDataHolder) {
        this.context = context;
        this.statusSource= statusSource;
        this.scheduler= scheduler;
        this.userDataHolder= userDataHolder;
    }

    void checkStatus() {
        // Each poll replaces this field, so only the latest subscription is kept.
        subscription =
                statusSource
                        .fetchStatus()
                        .observeOn(scheduler)
                        .subscribe(new Action1<NetworkResponse<MaintenanceStatus>>() {
                               @Override
                               public void call(NetworkResponse<MaintenanceStatus> networkResponse) {
                                   // Expects data to be present in every successful response;
                                   // shouldRetry is called on it directly.
                                   currentStatus = networkResponse.data;

                                   if (currentStatus.shouldRetry()) {
                                       // 60000 ms = one minute between polls.
                                       final long delay = 60000;
                                       handler.postDelayed(new Runnable() { @Override public void run() { checkStatus(); }}, delay);
                                   } else {
                                       openMainActivity();
                                   }
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   // A failed fetch also leaves maintenance by opening
                                   // MainActivity.
                                   openMainActivity();
                               }
                           });
    }

    /** Ends the polling: the pending request and the next poll are dropped. */
    void stop() {
        handler.removeCallbacksAndMessages(null);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    void openMainActivity() {
            Intent intent = new Intent(context, MainActivity.class);
            // NEW_TASK lets this start from any Context, not only an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
    }
}
