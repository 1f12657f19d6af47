/*
 * Two network calls: the card's visa id, given an authorization value and a card number, and the
 * list of benefit partners.
 */
package lt.cyvania.ezys.visa;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.visa.model.Partner;

import rx.Observable;

public interface VisaModel {

    Observable<NetworkResponse<Visa>> getId(String authorization, String number);
    Observable<NetworkResponse<ArrayList<Partner>>> getBenefits();
}
