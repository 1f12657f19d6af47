/*
 * Implements the account API by passing each call's arguments unchanged to a RemainderService
 * built from the NetworkManager, moving the request onto the RxJava io scheduler, and running the
 * resulting Observable through the inherited addReadableErrors step. All six methods follow this
 * same three-step shape, so adding an endpoint means adding the service method plus one more
 * wrapper of this form here.
 */
package lt.cyvania.ezys.myaccount;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.myaccount.response.CancelPlan;
import lt.cyvania.ezys.myaccount.response.MyAccountData;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.RemainderService;

import rx.schedulers.Schedulers;

class MyAccountApiImpl extends ReadableErrorTransformer implements MyAccountApi {

    /**
     * Created once in the constructor and shared by every call; the manager's createService builds
     * it from the RemainderService interface.
     */
    private RemainderService remainderService;

    MyAccountApiImpl(NetworkManager manager) {
        super(manager);
        remainderService = manager.createService(RemainderService.class);
    }

    @Override
    public rx.Observable<NetworkResponse<NetworkResponse>> changeOfferStatus(String userId,
                                                                   Integer id,
                                                                   String checkStatus) {
        // subscribeOn is applied inside the wrapper, so the network work runs on the io pool
        // whichever thread subscribes, and addReadableErrors receives the already scheduled
        // stream; renaming the parameters here does not change the order in which the values reach
        // the service.
        return addReadableErrors(
                remainderService.changeOfferStatus(userId, id, checkStatus)
                        .subscribeOn(Schedulers.io()));
    }

    @Override
    public rx.Observable<NetworkResponse<MyAccountData>> getAccInfo(String userId, String accountId) {
        return addReadableErrors(
                remainderService.getAccInfo(userId, accountId)
                        .subscribeOn(Schedulers.io())
        );
    }

    @Override
    public rx.Observable<NetworkResponse<CancelPlan>> cancelSpotify(String userId, String accountId, Long planId) {
        return addReadableErrors(
                remainderService.cancelSpotify(userId, accountId, planId)
                .subscribeOn(Schedulers.io()));
    }

    @Override
    public rx.Observable<NetworkResponse<NetworkResponse>> saveDFMessageClose(String userId, String accountId) {
        return addReadableErrors(
                remainderService.saveDFMessageClose(userId, accountId)
                        .subscribeOn(Schedulers.io()));

    }

    @Override
    public rx.Observable<NetworkResponse<CancelPlan>> cancelPromo(String userId, String accountId, Long promoId) {
        return addReadableErrors(
                remainderService.cancelPromo(userId, accountId, promoId)
                        .subscribeOn(Schedulers.io()));
    }

    @Override
    public rx.Observable<NetworkResponse<CancelPlan>> cancelPlan(String userId, String accountId, Long planId) {
        return addReadableErrors(
                remainderService.cancelPlan(userId, accountId, planId)
                        .subscribeOn(Schedulers.io()));
    }
}
