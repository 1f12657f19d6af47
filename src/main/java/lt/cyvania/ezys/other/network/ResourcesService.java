/*
 * Retrofit contract for fetching the resource list and for adding or updating a resource as a key
 * and translation pair. Each call takes the Authorization header value from its caller.
 */
package lt.cyvania.ezys.other.network;

import java.util.List;

import lt.cyvania.ezys.other.resources.Resource;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface ResourcesService {

    String AUTHORIZATION = "Authorization";
    String KEY = "key";
    String TRANSLATION = "translation";

    @GET("resource")
    Observable<NetworkResponse<List<Resource>>> getResources(@Header(AUTHORIZATION) String authorization);

    /**
     * Add and update send the same key and translation form fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("resource/add")
    Observable<NetworkResponse> addResource(@Header(AUTHORIZATION) String authorization,
                                             @Field(KEY) String key,
                                             @Field(TRANSLATION) String translation);

    @FormUrlEncoded
    @POST("resource/update")
    Observable<NetworkResponse> updateResource(@Header(AUTHORIZATION) String authorization,
                                                @Field(KEY) String key,
                                                @Field(TRANSLATION) String translation);

}
