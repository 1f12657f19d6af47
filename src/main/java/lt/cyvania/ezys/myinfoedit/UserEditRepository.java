/*
 * Remote operations behind the profile edit screen: fetchUser yields the user wrapped in
 * NetworkResponse and updateUser sends the edited fields, both as Rx observables.
 */
package lt.cyvania.ezys.myinfoedit;

import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface UserEditRepository
{
    Observable<NetworkResponse<User>> fetchUser(String userToken, String userUid);
    Observable<NetworkResponse<String>> updateUser(final String token, final String uid, final String firstname, final String lastname, final String email);
}
