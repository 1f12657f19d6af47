/*
 * Fetches the bank list from a ContentService created through the NetworkManager. The call is
 * subscribed on the RxJava io scheduler, and the stream goes through the inherited
 * addReadableErrors before being returned to the presenter.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.ContentService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NetworkBankListSource extends ReadableErrorTransformer implements BankListSource {

    ContentService contentService;

    NetworkBankListSource(NetworkManager networkManager) {
        super(networkManager);
        this.contentService = networkManager.createService(ContentService.class);
    }

    @Override
    public Observable<NetworkResponse<ArrayList<Bank>>> getBanks() {
        // subscribeOn applies to the upstream service call, so the request is made on the io
        // scheduler rather than the caller's thread; the presenter switches back with observeOn.
        return addReadableErrors(contentService
                .getBanks()
                .subscribeOn(Schedulers.io()));
    }
}
