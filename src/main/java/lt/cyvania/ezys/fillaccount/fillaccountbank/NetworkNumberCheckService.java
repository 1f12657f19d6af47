/*
 * Implements NumberCheckService by calling the account service's number check over the network.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.AccountService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NetworkNumberCheckService extends ReadableErrorTransformer implements NumberCheckService
{
    private final AccountService accountService;

    public NetworkNumberCheckService(NetworkManager networkManager)
    {
        super(networkManager);
        this.accountService = networkManager.createService(AccountService.class);
    }

    @Override
    public Observable<NetworkResponse> checkNumber(String number)
    {
        // The request runs on the IO scheduler; the caller chooses the thread for results with
        // observeOn, as the presenter does.
        return accountService.checkNumber(number).subscribeOn(Schedulers.io());
    }
}
