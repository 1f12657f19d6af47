/*
 * Runs one load of the device list. loadDevices shows progress and requests the list for the
 * stored number with a bearer token, then hands the result or the error to the view on the given
 * scheduler. The subscription field is the shared state: it is set to null after either callback,
 * unsubscribed on pause, and on resume, if it is still present but unsubscribed, the load is
 * started again.
 */
package lt.cyvania.ezys.plans.devicestab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Class that handles communication between the view and the data source, here we will get the data,
 * process it and show it through the view
 */
class DevicesTabPresenter {

    private final DevicesTabView view;
    private final DevicesDataSource dataSource;
    /**
     * Non-null only while a request is pending or after a pause has cut it off.
     */
    private Subscription subscription;
    private final Scheduler scheduler;
    private final UserDataHolder userDataHolder;

    DevicesTabPresenter(DevicesTabView view,
                        DevicesDataSource dataSource,
                        Scheduler scheduler, UserDataHolder userDataHolder) {
        this.view = view;
        this.dataSource = dataSource;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    private void logDebug(String message) {
        LoggingHelper.AddCLDebugInfo("DevicesTFtPresenter", message);
    }

    void loadDevices() {
        logDebug("getDevicesList()");
        view.showProgress();

        String number = userDataHolder.getNumber();
        String token = userDataHolder.getAccessToken();

        // The header value is "Bearer " followed by the stored token. observeOn moves both
        // callbacks onto the supplied scheduler.
        subscription = dataSource.
                getDevicesList("Bearer " + token, number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<Device>>>() {
                    @Override
                    public void call(
                            NetworkResponse<ArrayList<Device>> response) {
                        view.hideProgress();
                        ArrayList<Device> devicesList = response.data;
                        view.showDevicesList2(devicesList);
                        // Setting the field to null marks the load as finished, so a later resume
                        // does not fetch the list again.
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgress();
                        view.showErrorMessage(throwable.getMessage());
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });
    }

    void pause() {
        logDebug("unSubscribe()");
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    void resume() {
        logDebug("subscribe()");
        // For example, a pause during a request unsubscribes it but leaves the field set, so
        // resume sees it unsubscribed and calls loadDevices again; after a finished load the field
        // is null and nothing happens.
        if (subscription != null && subscription.isUnsubscribed()) {
            loadDevices();
        }
    }
}
