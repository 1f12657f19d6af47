package lt.cyvania.ezys.plans.devicestab;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Class that handles the communication to the network, the methods are the same as the ones on
 * the {@link DevicesDataSource} interface
 */
class NetworkDevicesDataSource extends ReadableErrorTransformer implements DevicesDataSource {

    private final PlansAndPromosService service;

    NetworkDevicesDataSource(NetworkManager networkManager) {
        super(networkManager);
        // The service is created once per data source and reused for every call.
        this.service = networkManager.createService(PlansAndPromosService.class);
    }

    @Override
    public Observable<NetworkResponse<ArrayList<Device>>> getDevicesList(String authorization, String number) {
        // The request runs on the io scheduler. The caller adds observeOn to choose where results
        // are delivered.
        return addReadableErrors(service.getDevicesList(authorization, number).
                subscribeOn(Schedulers.io()));
    }

}
