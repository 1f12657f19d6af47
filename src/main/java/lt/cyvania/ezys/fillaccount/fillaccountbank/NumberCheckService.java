/*
 * Checks a phone number and emits the service's response.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface NumberCheckService
{
    Observable<NetworkResponse> checkNumber(String number);
}
