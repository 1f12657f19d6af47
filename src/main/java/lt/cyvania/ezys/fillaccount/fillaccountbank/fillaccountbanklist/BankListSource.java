/*
 * Abstracts where the bank list comes from: an Observable emitting a NetworkResponse that wraps
 * the list.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface BankListSource {
    Observable<NetworkResponse<ArrayList<Bank>>> getBanks();
}
