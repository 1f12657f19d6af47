/*
 * Contract for the password screen: log in with number and password to get a Token, and submit a
 * map of form fields, with the submit result type left to each implementation through T.
 */
package lt.cyvania.ezys.newpassword;

import java.util.HashMap;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;

import rx.Observable;

public interface PasswordRepository<T>
{
    Observable<NetworkResponse<Token>> loginWithNumber(String number, String password);
    Observable<T> submitPassword(HashMap<String, String> data);
}
