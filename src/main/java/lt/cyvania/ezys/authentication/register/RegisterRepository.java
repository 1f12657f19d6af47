/*
 * Network calls the registration flow relies on: sending a verification code, checking a number's
 * status with extra identifiers, and checking whether a number is already registered.
 */
package lt.cyvania.ezys.authentication.register;

import lt.cyvania.ezys.forgotpassword.VerifyCode;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface RegisterRepository {

    Observable<NetworkResponse<VerifyCode>> sendVerifyCode(String number);

    Observable<NetworkResponse<UserStatus>> checkNumber(String number, String registerHash, String uuid);

    Observable<NetworkResponse> checkNumberExists(String number);
}
