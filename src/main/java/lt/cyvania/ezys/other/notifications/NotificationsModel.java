package lt.cyvania.ezys.other.notifications;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.c_2;

/**
 * Server calls for notification status. NotificationsHandler passes accessToken with the "Bearer "
 * prefix already added.
 */
public interface NotificationsModel {
    c_2<NetworkResponse<NotificationStatus>> getNotificationsStatus(String accessToken, String fcmToken, String ownerPhone, String deviceId);

    c_2<NetworkResponse> setNotificationStatus(String accessToken, String fcmToken,
                                               String deviceName, String deviceId,
                                               boolean isEnabled, String ownerPhone);
}
