/*
 * Retrofit interface that fetches consent text for a consent type and language, and saves a user's
 * consent state for a number.
 */
package lt.cyvania.ezys.other.network;

import lt.cyvania.ezys.consent.ConsentInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ConsentService {

    String AUTHORIZATION = "Authorization";

    @GET("consent")
    Observable<NetworkResponse<ConsentInfo>> getConsent(@Header(AUTHORIZATION) String token,
                                                   @Query("type") int type,
                                                   @Query("lang") String language);

    /**
     * The form field is named typeId here, while getConsent sends type as a query parameter; each
     * name must match what its endpoint expects. State and version are plain integers sent as
     * given.
     */
    @FormUrlEncoded
    @POST("consent/save")
    Observable<NetworkResponse<String>> setConsent(@Header(AUTHORIZATION) String token,
                                              @Field("number") String number,
                                              @Field("state") int state,
                                              @Field("typeId") int typeId,
                                              @Field("version") int version);

}
