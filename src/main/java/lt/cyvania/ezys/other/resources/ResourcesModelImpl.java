/*
 * Implements ResourcesModel by passing each call to a ResourcesService created from the given
 * NetworkManager. Every request is subscribed on the Rx io scheduler, so the network work runs off
 * the caller's thread. Each request also passes through addReadableErrors from the
 * ReadableErrorTransformer base class before it is returned.
 */
package lt.cyvania.ezys.other.resources;

import java.util.List;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.ResourcesService;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ResourcesModelImpl extends ReadableErrorTransformer implements ResourcesModel {

    private final ResourcesService resourcesService;

    public ResourcesModelImpl(NetworkManager networkManager) {
        super(networkManager);
        // The service is created once for each model instance and reused by all three calls.
        this.resourcesService = networkManager.createService(ResourcesService.class);
    }

    @Override
    public Observable<NetworkResponse<List<Resource>>> getResources(String authHeader) {
        // The io scheduler applies only to the request itself. Callers choose where results
        // arrive, and ResourcesHandler adds observeOn with its own scheduler.
        return addReadableErrors(resourcesService.getResources(authHeader).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse> addResource(String authHeader, String resource, String translation) {
        return addReadableErrors(resourcesService.addResource(authHeader, resource,translation).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse> updateResource(String authHeader, String resource, String translation) {
        return addReadableErrors(resourcesService.updateResource(authHeader, resource, translation).subscribeOn(Schedulers.io()));
    }
}
