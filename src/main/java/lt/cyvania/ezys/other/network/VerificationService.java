/*
 * Retrofit contract for sending a verification code to a number and checking the code entered.
 * Neither call takes an Authorization header, and the field names are written inline.
 */
package lt.cyvania.ezys.other.network;

import lt.cyvania.ezys.forgotpassword.VerifyCode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface VerificationService {

    @FormUrlEncoded
    @POST("code/send")
    Observable<NetworkResponse<VerifyCode>> sendCode(@Field("number") String number);

    @FormUrlEncoded
    @POST("code/validate")
    Observable<NetworkResponse<String>> checkCode(@Field("number") String number,
                                                  @Field("code") String code);

}
