package lt.cyvania.ezys.pinpuk;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.c_2;

public interface PinPukRepository {
    /**
     * authorization is the full header value ("Bearer " + token); msisdn is the user's number.
     */
    c_2<NetworkResponse<PinPuk>> getPinPuk(String authorization, String msisdn);
}
