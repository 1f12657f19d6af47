/*
 * Presenter for a settings screen that drives the roaming and push-notification switches through a
 * MoreView. Four requests each read credentials from UserDataHolder and send the access token with
 * a "Bearer " prefix. They observe results on the injected scheduler and report progress, the
 * result or an error to the view. Each request keeps its Subscription in a field while it runs.
 * unsubscribeRequests and resubscribeRequests use those fields to pause and later repeat work that
 * had not finished.
 */
package lt.cyvania.ezys.more;

import android.content.Context;

import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.notifications.NotificationsHandler;
import lt.cyvania.ezys.other.notifications.NotificationsModel;
import lt.cyvania.ezys.other.notifications.NotificationsModelImpl;
import lt.cyvania.ezys.other.preferences.StorageManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.widgets.EzysWidgetHelper;

import rx.Subscription;
import rx.Scheduler;

public class MorePresenter {

    private final MoreView view;
    private final StorageManager storageManager;
    private NotificationsModel notificationsModel;
    private RoamingRepository apiService;
    private Scheduler scheduler;
    /**
     * Each of these four fields is non-null only from the start of its request until its success
     * or error callback sets it back to null, and resubscribeRequests depends on that.
     */
    private Subscription serviceStatusSubscription;
    private Subscription roamingSubscription;
    private Subscription notificationsSubscription;
    private Subscription notificationsStatusSubscription;
    private UserDataHolder userDataHolder;
    /**
     * Last value passed to setRoamingEnabled, kept so resubscribeRequests can repeat the same
     * call.
     */
    private boolean roamingEnabled;
    /**
     * Last value passed to setNotificationsEnabled, kept for the same replay.
     */
    private boolean notificationsEnabled;
    private Context context;

    NotificationsHandler notificationsHandler;

    MorePresenter(Context context, MoreView view,
                  StorageManager storageManager,
                  NotificationsModel notificationsModel,
                  RoamingRepository apiService,
                  Scheduler scheduler,
                  UserDataHolder userDataHolder) {
        this.context = context;
        this.view = view;
        this.storageManager = storageManager;
        this.notificationsModel = notificationsModel;
        this.apiService = apiService;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
        // Built from the application-wide network manager and user data holder and the Android
        // main-thread scheduler, separately from the injected model, scheduler and holder.
        notificationsHandler = new NotificationsHandler(this.context,
                new NotificationsModelImpl(BaseApplication.getNetworkManager(this.context)),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                BaseApplication.getUserDataHolder(this.context));
    }

    private void logDebug(String str) {
        LoggingHelper.AddCLDebugInfo("MorePresenter", str);
    }

    /**
     * Fetches the roaming status and turns it into the toggle's enabled and pending flags;
     * clearStatus runs first so an earlier status message is not left beside the progress
     * indicator.
     */
    void loadServiceStatus() {
        String mToken = userDataHolder.getAccessToken();
        String mNumber = userDataHolder.getNumber();
        view.showProgress();
        view.clearStatus();

        serviceStatusSubscription = apiService.getRoamingStatus("Bearer " + mToken, mNumber)
                .observeOn(scheduler)
                .subscribe(networkResponse -> {
                    view.hideProgress();

                    boolean enabled = false;
                    // Every matched branch below sets both flags, and an unmatched status returns
                    // early, so these starting values never reach the view.
                    boolean pending = true;

                    String status = networkResponse.data;

                    // The comparison is case-insensitive: "Pending On" lowers to "pending on" and
                    // gives enabled true, pending true.
                    if (status.toLowerCase().equals("on")) {
                        enabled = true;
                        pending = false;
                    } else if (status.toLowerCase().equals("off")) {
                        enabled = false;
                        pending = false;
                    } else if (status.toLowerCase().equals("pending on")) {
                        enabled = true;
                        pending = true;
                    } else if (status.toLowerCase().equals("pending off")) {
                        enabled = false;
                        pending = true;
                    } else {
                        view.showError(ResourcesHandler.getResource("ExecutionFailed"));
                        serviceStatusSubscription.unsubscribe();
                        serviceStatusSubscription = null;
                        return;
                    }
                    view.showToggleState(enabled, pending);

                    // Unsubscribing and nulling the field marks the request as finished, so
                    // resubscribeRequests will not send it again.
                    serviceStatusSubscription.unsubscribe();
                    serviceStatusSubscription = null;
                }, throwable -> {
                    view.hideProgress();
                    view.showError(throwable.getMessage());

                    serviceStatusSubscription.unsubscribe();
                    serviceStatusSubscription = null;
                });
    }

    /**
     * Requests roaming on or off. On success the toggle shows the requested value with pending
     * true, and only loadServiceStatus ever reports pending false.
     */
    void setRoamingEnabled(boolean enabled) {
        // Stored before the call so a cancelled request can be replayed with the same value.
        this.roamingEnabled = enabled;
        String mToken = userDataHolder.getAccessToken();
        String mNumber = userDataHolder.getNumber();
        view.showProgress();
        view.clearStatus();

        roamingSubscription = apiService.setRoamingStatus("Bearer " + mToken, mNumber, enabled)
                .observeOn(scheduler)
                .subscribe(networkResponse -> {
                    view.hideProgress();
                    view.showToggleState(enabled, true);

                    String statusMessage = ResourcesHandler.getResource(enabled ? "roaming pending on" : "roaming pending off");
                    view.showStatusMessage(statusMessage);

                    roamingSubscription.unsubscribe();
                    roamingSubscription = null;
                }, throwable -> {
                    view.hideProgress();
                    view.showError(throwable.getMessage());

                    roamingSubscription.unsubscribe();
                    roamingSubscription = null;
                });
    }

    public void onBackClicked() {
        view.navigateBack();
    }

    /**
     * Sends the switch value together with the FCM token, device name and device id; the view
     * switch changes only on success, and an error leaves it as it was.
     */
    public void setNotificationsEnabled(boolean activated) {
        view.showProgress();
        view.clearError();

        notificationsEnabled = activated;

        notificationsSubscription = notificationsModel.setNotificationStatus(
                "Bearer " + userDataHolder.getAccessToken(),
                userDataHolder.getFcmToken(), userDataHolder.getDeviceName(),
                userDataHolder.getDeviceId(), notificationsEnabled,
                userDataHolder.getNumber())
                .observeOn(scheduler)
                .subscribe(notificationsResponse -> {
                            view.hideProgress();
                            // Marks FCM registration on the holder from BaseApplication, not on
                            // the injected userDataHolder.
                            BaseApplication.getUserDataHolder(context).setFcmRegistered(true);
                            view.setNotificationsState(activated);
                            // Unlike the roaming callbacks, this one only clears the field without
                            // unsubscribing; either way resubscribeRequests skips it afterwards.
                            notificationsSubscription = null;
                        },
                        throwable -> {
                            view.hideProgress();
                            view.showError(throwable.getMessage());
                            notificationsSubscription = null;
                        });
    }

    public void onLogoutClicked() {
        view.navigateToLogin();

        EzysWidgetHelper.loadData(context, "MorePresenter->logoutClicked()");
    }

    public void onMyPinPukClicked() {
        view.navigateToPinPuk();
    }

    public void loadNotificationsStatus() {
        view.showProgress();
        view.clearError();
        notificationsStatusSubscription = notificationsModel.getNotificationsStatus("Bearer " + userDataHolder.getAccessToken(), userDataHolder.getFcmToken(), userDataHolder.getNumber(), userDataHolder.getDeviceId())
                .observeOn(scheduler)
                .subscribe(notificationsResponse -> {
                            boolean isEnabled = notificationsResponse.data.isEnabled();
                            view.setNotificationsState(isEnabled);
                            view.hideProgress();
                            notificationsStatusSubscription = null;
                        },
                        throwable -> {
                            view.hideProgress();
                            view.showError(throwable.getMessage());
                            notificationsStatusSubscription = null;
                        });
    }

    /**
     * Cancels the requests still running but leaves their fields set. A live subscription is not
     * yet unsubscribed, so resubscribeRequests re-sends nothing unless this runs first.
     */
    void unsubscribeRequests() {
        logDebug("unsubscribe()");
        if (serviceStatusSubscription != null) {
            serviceStatusSubscription.unsubscribe();
        }
        if (roamingSubscription != null) {
            roamingSubscription.unsubscribe();
        }
        if (notificationsSubscription != null) {
            notificationsSubscription.unsubscribe();
        }
        if (notificationsStatusSubscription != null) {
            notificationsStatusSubscription.unsubscribe();
        }
    }

    /**
     * Re-issues only requests that were cancelled before their callback ran, and each re-issue
     * stores a new subscription in its field. Example: if setRoamingEnabled(true) was cancelled,
     * it runs again with true.
     */
    void resubscribeRequests() {
        logDebug("subscribe()");
        if (serviceStatusSubscription != null && serviceStatusSubscription.isUnsubscribed()) {
            loadServiceStatus();
        }
        if (roamingSubscription != null && roamingSubscription.isUnsubscribed()) {
            setRoamingEnabled(roamingEnabled);
        }
        if (notificationsSubscription != null && notificationsSubscription.isUnsubscribed()) {
            setNotificationsEnabled(notificationsEnabled);
        }
        if (notificationsStatusSubscription != null && notificationsStatusSubscription.isUnsubscribed()) {
            loadNotificationsStatus();
        }
    }
}
