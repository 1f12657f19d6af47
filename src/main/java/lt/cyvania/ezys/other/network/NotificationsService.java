/*
 * Retrofit contract for reading and switching push-notification status for a device and number.
 * Each call gets its Authorization header value from the caller; NetworkManager's interceptor
 * replaces it only when a 401 forces a token refresh.
 */
package lt.cyvania.ezys.other.network;

import lt.cyvania.ezys.other.notifications.NotificationStatus;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface NotificationsService {

    String AUTHORIZATION = "Authorization";
    String TOKEN = "token";
    String NUMBER = "number";
    String DEVICE_ID = "device_id";
    String DEVICE = "device";
    String ENABLE = "enable";

    /**
     * Sends token, number and device_id as query parameters on a GET.
     */
    @GET("notifications")
    Observable<NetworkResponse<NotificationStatus>> getNotificationsStatus(@Header(AUTHORIZATION) String authorization,
                                                                           @Query(TOKEN) String token,
                                                                           @Query(NUMBER) String number,
                                                                           @Query(DEVICE_ID) String deviceId);

    @FormUrlEncoded
    @POST("notifications/update")
    Observable<NetworkResponse> setNotificationStatus(@Header(AUTHORIZATION) String authorization,
                                             @Field(TOKEN) String token,
                                             @Field(DEVICE) String device,
                                             @Field(DEVICE_ID) String deviceId,
                                             @Field(ENABLE) boolean enable,
                                             @Field(NUMBER) String number);

}
