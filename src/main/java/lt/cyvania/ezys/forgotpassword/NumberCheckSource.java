/*
 * Abstraction for checking a number and returning the verification code the forgot-password
 * presenter consumes.
 */
package lt.cyvania.ezys.forgotpassword;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface NumberCheckSource {
    Observable<NetworkResponse<VerifyCode>> checkNumber(String number);
}
