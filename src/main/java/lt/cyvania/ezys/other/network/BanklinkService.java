/*
 * Retrofit interface that requests signed bank-link parameters, with the token in the
 * Authorization header and number, amount and bank sent as query strings; the response is untyped.
 */
package lt.cyvania.ezys.other.network;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface BanklinkService {

    String AUTHORIZATION = "Authorization";
    String NUMBER = "number";
    String AMOUNT = "amount";
    String BANK = "bank";

    @GET("banklink/sign")
    Observable<NetworkResponse> getBanklinkParams(@Header(AUTHORIZATION) String token,
                                           @Query(NUMBER) String number,
                                           @Query(AMOUNT) String amount,
                                           @Query(BANK) String bank);

}
