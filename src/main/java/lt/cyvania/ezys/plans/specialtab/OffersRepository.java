package lt.cyvania.ezys.plans.specialtab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;

import rx.c_2;

interface OffersRepository {

    /**
     * The second argument is the subscriber number. SpecialPresenter passes
     * UserDataHolder.getNumber() into it.
     */
    c_2<NetworkResponse<ArrayList<OfferData>>> getOffers(String bearerAccessToken, String getNumber);
}
