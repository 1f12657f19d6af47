package lt.cyvania.ezys.other.resources;

import java.util.List;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.c_2;

/**
 * Remote source of translations. Each call takes the full Authorization header value.
 */
public interface ResourcesModel {

    c_2<NetworkResponse<List<Resource>>> getResources(String authHeader);
    c_2<NetworkResponse> addResource(String authHeader, String resource, String translation);
    c_2<NetworkResponse> updateResource(String authHeader, String resource, String translation);
}
