/*
 * Network calls that log in either with a number and password or with a social token; each emits a
 * token response.
 */
package lt.cyvania.ezys.authentication.login;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;

public interface LoginApi {

    rx.Observable<NetworkResponse<Token>> loginWithNumber(String number, String password);

    rx.Observable<NetworkResponse<Token>> loginWithSocial(String prefix, String number, String accessToken);

}
