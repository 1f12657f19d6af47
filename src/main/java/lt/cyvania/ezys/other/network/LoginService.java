/*
 * Retrofit interface for login and password endpoints, all sent as form fields. A number and code
 * return a Token. The social variants all post to the same login/social/ path and differ only in
 * the fields they send and how the response is parsed. Password change and recovery carry the
 * Authorization header and return an untyped response.
 */
package lt.cyvania.ezys.other.network;

import lt.cyvania.ezys.other.userdataholder.SocialLoginData;
import lt.cyvania.ezys.other.userdataholder.Token;
import lt.cyvania.ezys.other.userdataholder.TokenWithNumber;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginService {

    @FormUrlEncoded
    @POST("login/form/")
    Observable<NetworkResponse<Token>> loginWithNumber(@Field("number") String number,
                                                  @Field("code") String password);

    /**
     * Without a number field, the response is parsed as TokenWithNumber.
     */
    @FormUrlEncoded
    @POST("login/social/")
    Observable<NetworkResponse<TokenWithNumber>> loginWithSocial(@Field("type") String type,
                                                    @Field("access_token") String accessToken);

    /**
     * This overload differs by parameter count: it sends the number first and parses a plain
     * Token.
     */
    @FormUrlEncoded
    @POST("login/social/")
    Observable<NetworkResponse<Token>> loginWithSocial(@Field("number") String number,
                                                  @Field("type") String type,
                                                  @Field("access_token") String accessToken);

    /**
     * Sends the same fields as the overload above in a different order but parses SocialLoginData;
     * Retrofit form fields are named, so the order does not change the request.
     */
    @FormUrlEncoded
    @POST("login/social/")
    Observable<NetworkResponse<SocialLoginData>> loginWithSocialNumberSelected(@Field("type") String type,
                                                                           @Field("access_token") String accessToken,
                                                                           @Field("number") String number);

    @FormUrlEncoded
    @POST("login/change/")
    Observable<NetworkResponse> changePassword(@Header("Authorization") String token,
                                          @Field("number") String number,
                                          @Field("code") String oldCode);

    @FormUrlEncoded
    @POST("login/recover/")
    Observable<NetworkResponse> recoverPassword(@Header("Authorization") String token,
                                           @Field("number") String number,
                                           @Field("code") String password);

}
