package lt.cyvania.ezys.plans.devicestab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;

import rx.Observable;

/**
 * Interface for the communication with the network layer, implemented by
 * {@link NetworkDevicesDataSource}
 */
public interface DevicesDataSource {

    /**
     * Retrieves the devices list, returns an {@link Observable} as the data is fetched
     * asynchronously
     */
    Observable<NetworkResponse<ArrayList<Device>>> getDevicesList(String authorization, String number);
}
