/*
 * Contract for requesting a code for a phone number and checking an entered code, each delivered
 * as an Observable network response.
 */
package lt.cyvania.ezys.verifycode;

import lt.cyvania.ezys.forgotpassword.VerifyCode;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;

import rx.Observable;

public interface VerifyCodeService {

    Observable<NetworkResponse<VerifyCode>> sendCode(String number);

    Observable<NetworkResponse<Token>> checkCode(String number, String code);
}
