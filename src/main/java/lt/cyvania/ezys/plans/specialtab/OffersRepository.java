/*
 * Contract for fetching the offer list for one number, authorised by a bearer token, as an RxJava
 * stream.
 */
package lt.cyvania.ezys.plans.specialtab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;

import rx.Observable;

interface OffersRepository {

    Observable<NetworkResponse<ArrayList<OfferData>>> getOffers(String bearerAccessToken, String getNumber);
}
