package lt.cyvania.ezys.other.resources;

import java.util.List;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.ResourcesService;

import rx.c_2;
import rx.schedulers.Schedulers;

/**
 * Wraps every ResourcesService call with addReadableErrors after passing it Schedulers.io(). The
 * service is created once per instance from the given NetworkManager, so all three calls share it.
 */
public class ResourcesModelImpl extends ReadableErrorTransformer implements ResourcesModel {

    private final ResourcesService resourcesService;

    public ResourcesModelImpl(NetworkManager networkManager) {
        super(networkManager);
        this.resourcesService = networkManager.createService(ResourcesService.class);
    }

    @Override
    public c_2<NetworkResponse<List<Resource>>> getResources(String authHeader) {
        return addReadableErrors(resourcesService.getResources(authHeader).b(Schedulers.io()));
    }

    @Override
    public c_2<NetworkResponse> addResource(String authHeader, String resource, String translation) {
        return addReadableErrors(resourcesService.addResource(authHeader, resource,translation).b(Schedulers.io()));
    }

    @Override
    public c_2<NetworkResponse> updateResource(String authHeader, String resource, String translation) {
        return addReadableErrors(resourcesService.updateResource(authHeader, resource, translation).b(Schedulers.io()));
    }
}
