/*
 * Declares two social-login calls that return observables of network responses: one takes an
 * access token and social type, and the other also takes the phone number the user picked.
 */
package lt.cyvania.ezys.authentication;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.SocialLoginData;
import lt.cyvania.ezys.other.userdataholder.TokenWithNumber;

public interface SocialLoginRepository {
    rx.Observable<NetworkResponse<TokenWithNumber>> loginWithSocial(final String accessToken, final String socialType);
    rx.Observable<NetworkResponse<SocialLoginData>> loginWithSocialNumberSelected(final String selected_number, final String accessToken, final String socialType);
}
