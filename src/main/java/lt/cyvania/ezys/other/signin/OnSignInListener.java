/*
 * Callback contract for a third-party sign-in that ends in success with a result, failure, or
 * cancel.
 */
package lt.cyvania.ezys.other.signin;

import lt.cyvania.ezys.thirdpartysignin.SignInResult;

public interface OnSignInListener {
    void success(SignInResult signInResult);
    void failure();
    void cancel();
}
