package lt.cyvania.ezys.banklink;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.c_2;

public interface BanklinkApi {

    /**
     * All four arguments are strings, including the amount.
     */
    c_2<NetworkResponse> getBanklinkParams(
            String token,
            String amount,
            String orderNr,
            String type);

}
