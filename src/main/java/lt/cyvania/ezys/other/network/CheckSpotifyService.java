package lt.cyvania.ezys.other.network;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.c_2;

public interface CheckSpotifyService {

    String AUTHORIZATION = "Authorization";
    String NUMBER = "number";

    /**
     * Void payload: only the response status matters.
     */
    @GET("spotify/check")
    c_2<NetworkResponse<Void>> checkSpotify(@Header(AUTHORIZATION) String token,
                                              @Query(NUMBER) String number);
}
