/*
 * Supplies the maintenance status to MaintenanceStatusChecker from ContentService's maintenance
 * page call. The request is subscribed on the io scheduler and passed through addReadableErrors;
 * the caller picks the thread it observes on.
 */
package lt.cyvania.ezys.maintenance;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.ContentService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MaintenanceStatusRepository extends ReadableErrorTransformer implements MaintenanceStatusSource {
    ContentService contentService;

    MaintenanceStatusRepository(NetworkManager networkManager) {
        super(networkManager);
        // The service is created once per repository and reused by every fetch.
        contentService = networkManager.createService(ContentService.class);
    }

    @Override
    public Observable<NetworkResponse<MaintenanceStatus>> fetchStatus() {
        // subscribeOn makes the request start on an io thread, whatever thread subscribes.
        return addReadableErrors(
                contentService.getMaintenancePageStatus().subscribeOn(Schedulers.io()));
    }
}
