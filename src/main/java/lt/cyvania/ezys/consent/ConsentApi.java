/*
 * Contract for reading and writing a phone number's consent flags. Both calls take an
 * authorization header value and return observables of wrapped network responses.
 */
package lt.cyvania.ezys.consent;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface ConsentApi {

    Observable<NetworkResponse<ConsentInfo>> getConsent(
            String authorization,
            int accountId,
            String phoneNumber);

    Observable<NetworkResponse<String>> setConsent(
            String authorization,
            String phoneNumber,
            int audio,
            int cameraGoogle,
            int cameraFacebook);
}
