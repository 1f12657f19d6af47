/*
 * Declares the server calls for translation resources, which fetch the whole list or add or update
 * one entry. Each call takes a ready-made authorization header value.
 */
package lt.cyvania.ezys.other.resources;

import java.util.List;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

public interface ResourcesModel {

    Observable<NetworkResponse<List<Resource>>> getResources(String authHeader);
    Observable<NetworkResponse> addResource(String authHeader, String resource, String translation);
    Observable<NetworkResponse> updateResource(String authHeader, String resource, String translation);
}
