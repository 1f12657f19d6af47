/*
 * Implements ConsentApi on a service created from the shared NetworkManager. Each call runs on the
 * io scheduler and goes through addReadableErrors, so failures reach subscribers as
 * NetworkMessageThrowable, or as plain completion for an HTTP reason of "ignore".
 */
package lt.cyvania.ezys.consent;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.ConsentService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ConsentApiImpl extends ReadableErrorTransformer implements ConsentApi {

    private ConsentService consentService;

    public ConsentApiImpl(NetworkManager networkManager) {
        super(networkManager);

        consentService = networkManager.createService(ConsentService.class);
    }

    @Override
    public Observable<NetworkResponse<ConsentInfo>> getConsent(
            String authorization,
            int accountId,
            String phoneNumber) {

        return addReadableErrors(
                consentService.getConsent(authorization, accountId, phoneNumber)
                        .subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse<String>> setConsent(
            String authorization,
            String phoneNumber,
            int concentId,
            int consented,
            int accountId) {

        // Values are matched by position: the interface's audio, cameraGoogle and cameraFacebook
        // arrive here as concentId, consented and accountId, and are forwarded in that order.
        return addReadableErrors(
                consentService.setConsent(authorization, phoneNumber, concentId, consented,
                        accountId)
                        .subscribeOn(Schedulers.io()));
    }
}
