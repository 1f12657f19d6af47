package lt.cyvania.ezys.authentication.register;

import lt.cyvania.ezys.forgotpassword.VerifyCode;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.c_2;

public interface RegisterRepository {

    c_2<NetworkResponse<VerifyCode>> sendVerifyCode(String number);

    c_2<NetworkResponse<UserStatus>> checkNumber(String number, String registerHash, String uuid);

    /**
     * The presenter reads a successful response as "already registered" and a NumberNotFound error
     * as "free to register".
     */
    c_2<NetworkResponse> checkNumberExists(String number);
}
