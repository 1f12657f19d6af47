/*
 * Retrofit contract for reading and setting roaming status for a subscriber number, with the
 * Authorization header value supplied by the caller.
 */
package lt.cyvania.ezys.other.network;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RoamingService {

    String AUTHORIZATION = "Authorization";
    String NUMBER = "number";
    String STATUS = "status";

    /**
     * The status comes back as a string in the envelope's data.
     */
    @GET("roaming")
    Observable<NetworkResponse<String>> getRoamingStatus(@Header(AUTHORIZATION) String authorization,
                                                         @Query(NUMBER) String number);

    /**
     * Same path as the read, but as a form POST carrying the boolean status as true or false.
     */
    @FormUrlEncoded
    @POST("roaming")
    Observable<NetworkResponse> setRoamingStatus(@Header(AUTHORIZATION) String authorization,
                                                     @Field(NUMBER) String number,
                                                     @Field(STATUS) boolean status);

}
