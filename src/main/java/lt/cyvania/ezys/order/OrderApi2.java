/*
 * Implements OrderApi by turning each call into a request on one of three network service
 * interfaces, each created once from the shared NetworkManager. Every request is set to subscribe
 * on the RxJava IO scheduler and is then passed through the inherited addReadableErrors before
 * being returned, so callers only choose the thread they observe on. No state is kept besides the
 * three service handles.
 */
package lt.cyvania.ezys.order;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.order.model.OrderPlansResponseData;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;
import lt.cyvania.ezys.other.network.RemainderService;
import lt.cyvania.ezys.other.network.RoamingService;

import rx.Observable;
import rx.schedulers.Schedulers;

public class OrderApi2 extends ReadableErrorTransformer implements OrderApi {

    private final RemainderService remainderService;
    private final PlansAndPromosService plansAndPromosService;
    private final RoamingService roamingService;

    /**
     * Each service handle is built once here, and the methods below reuse it for every call.
     */
    OrderApi2(final NetworkManager networkManager) {
        super(networkManager);
        remainderService = networkManager.createService(RemainderService.class);
        plansAndPromosService = networkManager.createService(PlansAndPromosService.class);
        roamingService = networkManager.createService(RoamingService.class);
    }

    @Override
    public Observable<NetworkResponse<Remainder>> getRemainder(final String bearer, final String phoneNumber) {

        return addReadableErrors(remainderService.getRemainder(bearer, phoneNumber)
                .subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse<String>> createOrder(final String bearer, final String phoneNumber, final int promoId, final boolean isAutomated) {

        return addReadableErrors(plansAndPromosService.orderPromo(bearer, phoneNumber, promoId, isAutomated)
                .subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse<ArrayList<OrderPlansResponseData>>> getOrderPlans(final String bearer, final String phoneNumber, final String orderId, final boolean isAutomated, final String planIds) {

        return addReadableErrors(plansAndPromosService.orderPlans(bearer, phoneNumber, orderId, isAutomated, planIds)
                .subscribeOn(Schedulers.io()));
    }

    /**
     * This asks the roaming service for the current roaming status, and the presenter reads the
     * returned data as that status string.
     */
    @Override
    public Observable<NetworkResponse<String>> cancelOrder(final String bearer, final String phoneNumber) {

        return addReadableErrors(roamingService.getRoamingStatus(bearer, phoneNumber)
                .subscribeOn(Schedulers.io()));
    }
}
