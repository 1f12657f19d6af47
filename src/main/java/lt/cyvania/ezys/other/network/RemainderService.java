/*
 * Retrofit contract for account balances, account info and cancelling plans, promotions and
 * Spotify, plus two flag-saving posts. Every method takes the Authorization header value from its
 * caller and the subscriber number. Lookups are GETs with a number query parameter, and the
 * changes are form posts.
 */
package lt.cyvania.ezys.other.network;

import java.util.ArrayList;

import lt.cyvania.ezys.involute.response.Involute;
import lt.cyvania.ezys.myaccount.response.CancelPlan;
import lt.cyvania.ezys.myaccount.response.MyAccountData;
import lt.cyvania.ezys.order.Remainder;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RemainderService {

    String AUTHORIZATION = "Authorization";
    String NUMBER = "number";
    String ID = "id";
    String TYPE = "type";

    @GET("remainders/account")
    Observable<NetworkResponse<Remainder>> getRemainder(@Header(AUTHORIZATION) String authorization,
                                                        @Query(NUMBER) String number);

    @GET("remainders/involute")
    Observable<NetworkResponse<ArrayList<Involute>>> getInvolute(@Header(AUTHORIZATION) String authorization,
                                                                 @Query(NUMBER) String number);

    @GET("account/info")
    Observable<NetworkResponse<MyAccountData>> getAccInfo(@Header(AUTHORIZATION) String authorization,
                                                               @Query(NUMBER) String number);

    @FormUrlEncoded
    @POST("plan/cancel")
    Observable<NetworkResponse<CancelPlan>> cancelPlan(@Header(AUTHORIZATION) String authorization,
                                              @Field(NUMBER) String number,
                                              @Field(ID) Long planId);

    @FormUrlEncoded
    @POST("promo/cancel")
    Observable<NetworkResponse<CancelPlan>> cancelPromo(@Header(AUTHORIZATION) String authorization,
                                               @Field(NUMBER) String number,
                                               @Field(ID) Long promoId);

    @FormUrlEncoded
    @POST("spotify/cancel")
    Observable<NetworkResponse<CancelPlan>> cancelSpotify(@Header(AUTHORIZATION) String authorization,
                                                 @Field(NUMBER) String number,
                                                 @Field(ID) Long spotifyId);

    /**
     * The payload type is itself the raw envelope, so data is parsed without a concrete type.
     */
    @FormUrlEncoded
    @POST("account/saveDFMessageClose")
    Observable<NetworkResponse<NetworkResponse>> saveDFMessageClose(@Header(AUTHORIZATION) String authorization,
                                                           @Field(NUMBER) String number);

    /**
     * The type field is a boxed Integer and is omitted from the form when null.
     */
    @FormUrlEncoded
    @POST("remainders/changeOfferStatus")
    Observable<NetworkResponse<NetworkResponse>> changeOfferStatus(@Header(AUTHORIZATION) String authorization,
                                                          @Field(TYPE) Integer type,
                                                          @Field(NUMBER) String number);

}
