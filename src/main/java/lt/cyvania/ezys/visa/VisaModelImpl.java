/*
 * Implements VisaModel over two services built from the NetworkManager: the account service for
 * the card id and the content service for the benefits. Each call subscribes on the IO scheduler,
 * so the request runs off the caller's thread. It also passes the stream through addReadableErrors
 * from the base class. Callers choose their own observe scheduler.
 */
package lt.cyvania.ezys.visa;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.AccountService;
import lt.cyvania.ezys.other.network.ContentService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.visa.model.Partner;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VisaModelImpl extends ReadableErrorTransformer implements VisaModel {
    AccountService mAccountService;
    ContentService mContentService;
    public VisaModelImpl(NetworkManager manager){
        super(manager);
        mAccountService = manager.createService(AccountService.class);
        mContentService = manager.createService(ContentService.class);
    }

    @Override
    public Observable<NetworkResponse<Visa>> getId(String authorization, String number) {
        return addReadableErrors(mAccountService.getCardId(authorization, number).subscribeOn(Schedulers.io()));
    }
    @Override
    public Observable<NetworkResponse<ArrayList<Partner>>> getBenefits() {
        return addReadableErrors(mContentService.getVisaBenefits().subscribeOn(Schedulers.io()));
    }
}
