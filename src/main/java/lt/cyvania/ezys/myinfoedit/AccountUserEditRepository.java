/*
 * Adapts the network account service to UserEditRepository. The constructor gets an AccountService
 * from the network manager. Each method builds the request observable, subscribes it on the IO
 * scheduler and wraps it with addReadableErrors from the base class before returning it.
 */
package lt.cyvania.ezys.myinfoedit;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.other.network.AccountService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AccountUserEditRepository
    extends ReadableErrorTransformer
    implements UserEditRepository
{
    private final AccountService accountService;

    public AccountUserEditRepository(NetworkManager networkmanager)
    {
        super(networkmanager);
        accountService = networkmanager.createService(AccountService.class);
    }

    @Override
    public Observable<NetworkResponse<User>> fetchUser(String s, String s1)
    {
        // Arguments reach getUser in the order given; the presenter passes the raw access token
        // first and the number second.
        return addReadableErrors(accountService.getUser(s, s1).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse<String>> updateUser(String s, String s1, String s2, String s3, String s4)
    {
        return addReadableErrors(accountService.changeUser(s, s1, s2, s3, s4).subscribeOn(Schedulers.io()));
    }
}
