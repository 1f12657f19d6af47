/*
 * Retrofit call that checks a number's Spotify status with the Authorization token; the Void type
 * parameter means no payload is parsed.
 */
package lt.cyvania.ezys.other.network;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckSpotifyService {

    String AUTHORIZATION = "Authorization";
    String NUMBER = "number";

    @GET("spotify/check")
    Observable<NetworkResponse<Void>> checkSpotify(@Header(AUTHORIZATION) String token,
                                              @Query(NUMBER) String number);
}
