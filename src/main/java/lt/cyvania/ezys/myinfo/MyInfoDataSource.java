/*
 * Contract for the account-info calls: fetching the User and linking or unlinking a social
 * account, each returning an RxJava Observable of NetworkResponse.
 */
package lt.cyvania.ezys.myinfo;

import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.other.network.NetworkResponse;

public interface MyInfoDataSource {

    rx.Observable<NetworkResponse<User>> getUser(String number, String token);

    rx.Observable<NetworkResponse> unlinkSocialAccount(String number, String token, String type);

    rx.Observable<NetworkResponse> linkSocialAccount(String number, String token, String type, String socialToken);

}
