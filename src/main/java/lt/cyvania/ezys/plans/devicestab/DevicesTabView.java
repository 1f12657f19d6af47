/*
 * Callbacks the devices presenter uses for progress, errors and the loaded list.
 */
package lt.cyvania.ezys.plans.devicestab;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;

interface DevicesTabView extends ProgressView {
    void showErrorMessage(String errorMessage);

    void showDevicesList2(ArrayList<Device> devicesList);
}
