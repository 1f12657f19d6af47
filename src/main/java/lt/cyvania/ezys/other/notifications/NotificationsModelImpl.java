/*
 * Implements NotificationsModel by forwarding each call to a NotificationsService created by the
 * NetworkManager. Each call is subscribed on the RxJava io scheduler and passed through
 * addReadableErrors from the ReadableErrorTransformer base.
 */
package lt.cyvania.ezys.other.notifications;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.NotificationsService;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NotificationsModelImpl extends ReadableErrorTransformer implements NotificationsModel {

    private final NotificationsService mNotificationsService;

    public NotificationsModelImpl(NetworkManager networkManager) {
        super(networkManager);
        // The service is created once per model, and every call reuses it.
        mNotificationsService = networkManager.createService(NotificationsService.class);
    }

    @Override
    public Observable<NetworkResponse<NotificationStatus>> getNotificationsStatus(String accessToken, String fcmToken, String ownerPhone, String deviceId) {
        // subscribeOn keeps the network work off the caller's thread, while callers still choose
        // where results arrive, as NotificationsHandler does with observeOn.
        return addReadableErrors(mNotificationsService
                .getNotificationsStatus(accessToken, fcmToken, ownerPhone, deviceId)
                .subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse> setNotificationStatus(String accessToken, String fcmToken, String deviceName, String deviceId, boolean isEnabled, String ownerPhone) {
        return addReadableErrors(mNotificationsService
                .setNotificationStatus(accessToken, fcmToken, deviceName, deviceId, isEnabled, ownerPhone)
                .subscribeOn(Schedulers.io()));
    }
}
