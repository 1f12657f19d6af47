/*
 * Network-backed PasswordRepository for password recovery and change. Login goes straight to
 * LoginService. submitPassword reads token, number and code from the map and calls recoverPassword
 * or changePassword, depending on the flag fixed at construction. Both results are subscribed on
 * the IO scheduler and wrapped with addReadableErrors.
 */
package lt.cyvania.ezys.newpassword;

import java.util.HashMap;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.LoginService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.Token;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LoginPasswordRepository
    extends ReadableErrorTransformer
    implements PasswordRepository<NetworkResponse>
{
    private final LoginService loginService;
    /**
     * True selects recoverPassword, false changePassword; NewPasswordFragment passes false only
     * for type 3 and true for every other non-zero type.
     */
    private final boolean recoverMode;

    public LoginPasswordRepository(NetworkManager networkmanager, boolean flag)
    {
        super(networkmanager);
        loginService = networkmanager.createService(LoginService.class);
        recoverMode = flag;
    }

    @Override
    public Observable<NetworkResponse<Token>> loginWithNumber(String s, String s1)
    {
        return addReadableErrors(loginService.loginWithNumber(s, s1).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse> submitPassword(HashMap<String, String> hashmap)
    {
        // Absent keys give null, which is passed to the service as it is; NewPasswordFragment
        // fills "token" and "code" before submitting.
        String s = hashmap.get("token");
        String s1 = hashmap.get("number");
        String s2 = hashmap.get("code");
        return addReadableErrors((recoverMode ? loginService.recoverPassword(s, s1, s2) : loginService.changePassword(s, s1, s2)).subscribeOn(Schedulers.io()));
    }
}
