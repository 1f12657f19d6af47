package lt.cyvania.ezys.other.network;

import lt.cyvania.ezys.forgotpassword.VerifyCode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.c_2;

public interface VerificationService {

    @FormUrlEncoded
    @POST("code/send")
    c_2<NetworkResponse<VerifyCode>> sendCode(@Field("number") String number);

    @FormUrlEncoded
    @POST("code/validate")
    c_2<NetworkResponse> checkCode(@Field("number") String number,
                                                  @Field("code") String code);

}
