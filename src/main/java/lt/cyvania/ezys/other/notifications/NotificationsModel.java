/*
 * Declares the two backend calls for notification settings as RxJava Observables: one fetches this
 * device's status, the other sets whether it is enabled for a token and device.
 */
package lt.cyvania.ezys.other.notifications;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface NotificationsModel {
    Observable<NetworkResponse<NotificationStatus>> getNotificationsStatus(String accessToken, String fcmToken, String ownerPhone, String deviceId);

    Observable<NetworkResponse> setNotificationStatus(String accessToken, String fcmToken,
                                               String deviceName, String deviceId,
                                               boolean isEnabled, String ownerPhone);
}
