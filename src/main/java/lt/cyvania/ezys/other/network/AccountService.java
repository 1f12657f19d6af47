/*
 * Retrofit interface for account endpoints, each returning an RxJava Observable of a
 * NetworkResponse wrapper. Most calls carry the token in the Authorization header and identify the
 * account by number. The number is sent as a query parameter for reads and as a form field for
 * posts. createUser and both checkNumber overloads are sent without a token.
 */
package lt.cyvania.ezys.other.network;

import lt.cyvania.ezys.authentication.register.UserStatus;
import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.pinpuk.PinPuk;
import lt.cyvania.ezys.visa.Visa;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface AccountService {

    /**
     * Shared parameter name that keeps every query, field and path placeholder for the number
     * identical; the {number} path segment must match it.
     */
    String NUMBER = "number";
    String AUTHORIZATION = "Authorization";

    @GET("account/pinpuk")
    Observable<NetworkResponse<PinPuk>> getPinPuk(@Header(AUTHORIZATION) String token,
                                             @Query(NUMBER) String number);

    @GET("account/user")
    Observable<NetworkResponse<User>> getUser(@Header(AUTHORIZATION) String token,
                                         @Query(NUMBER) String number);

    @GET("account/cardid")
    Observable<NetworkResponse<Visa>> getCardId(@Header(AUTHORIZATION) String token,
                                           @Query(NUMBER) String number);

    @FormUrlEncoded
    @POST("account/user")
    Observable<NetworkResponse<String>> changeUser(@Header(AUTHORIZATION) String token,
                                              @Field(NUMBER) String number,
                                              @Field("firstname") String firstName,
                                              @Field("lastname") String lastName,
                                              @Field("email") String email);

    /**
     * link and unlink return an untyped NetworkResponse, so callers get no parsed payload.
     */
    @FormUrlEncoded
    @POST("account/link")
    Observable<NetworkResponse> link(@Header(AUTHORIZATION) String token,
                                @Field("type") String type,
                                @Field("id") String id,
                                @Field(NUMBER) String number);

    @FormUrlEncoded
    @POST("account/unlink")
    Observable<NetworkResponse> unlink(@Header(AUTHORIZATION) String token,
                                  @Field("type") String type,
                                  @Field(NUMBER) String number);

    @FormUrlEncoded
    @POST("account")
    Observable<NetworkResponse> createUser(@Field("code") String code,
                                      @Field("type") String type,
                                      @Field("id") String id,
                                      @Field(NUMBER) String number);


    /**
     * Both overloads hit the same path. This one adds type and id as query parameters and parses a
     * UserStatus body, while the other sends only the number and returns an untyped response.
     */
    @GET("account/check/{number}")
    Observable<NetworkResponse<UserStatus>> checkNumber(@Path(NUMBER) String number,
                                                   @Query("type") String type,
                                                   @Query("id") String id);

    @GET("account/check/{number}")
    Observable<NetworkResponse> checkNumber(@Path(NUMBER) String number);

}
