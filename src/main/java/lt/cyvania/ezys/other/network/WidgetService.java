package lt.cyvania.ezys.other.network;

import lt.cyvania.ezys.widgets.WidgetData;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit contract for the widget payload. Its path contains "widget", so NetworkManager passes a
 * 503 for it through unchanged instead of opening the maintenance screen.
 */
public interface WidgetService {

    String AUTHORIZATION = "Authorization";
    String NUMBER = "number";

    @GET("widget")
    Observable<NetworkResponse<WidgetData>> getWidgetData(@Header(AUTHORIZATION) String authorization,
                                                        @Query(NUMBER) String number);

}
