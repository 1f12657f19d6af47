/*
 * Network-backed WidgetRepository: the constructor creates a WidgetService from the
 * NetworkManager. Each fetch subscribes on the IO scheduler and passes through the base class's
 * addReadableErrors.
 */
package lt.cyvania.ezys.widgets;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.WidgetService;

import rx.schedulers.Schedulers;

public class NetworkWidgetRepository extends ReadableErrorTransformer implements WidgetRepository {

    private WidgetService widgetService;

    public NetworkWidgetRepository(NetworkManager networkManager) {
        super(networkManager);
        widgetService = networkManager.createService(WidgetService.class);
    }

    @Override
    public rx.Observable<NetworkResponse<WidgetData>> fetchWidgetData(String userId, String userToken) {
        // The subscribeOn is applied before addReadableErrors wraps the stream.
        return addReadableErrors(widgetService.getWidgetData(userId, userToken).subscribeOn(Schedulers.io()));
    }
}
