/*
 * Declares the order operations as RxJava observables that each take an authorization string and
 * an msisdn and wrap their result in a NetworkResponse, covering remainder lookup, order creation,
 * plan listing and cancellation.
 */
package lt.cyvania.ezys.order;

import java.util.ArrayList;

import lt.cyvania.ezys.order.model.OrderPlansResponseData;
import lt.cyvania.ezys.other.network.NetworkResponse;

public interface OrderApi {

    rx.Observable<NetworkResponse<Remainder>> getRemainder(
            String authorization,
            String msisdn);

    rx.Observable<NetworkResponse<String>> createOrder(
            String authorization,
            String msisdn,
            int planId,
            boolean autoCancellation);

    /**
     * Plan listing also takes country, language and an ignoreCache flag, and yields one list of
     * OrderPlansResponseData.
     */
    rx.Observable<NetworkResponse<ArrayList<OrderPlansResponseData>>> getOrderPlans(
            String authorization,
            String msisdn,
            String country,
            boolean ignoreCache,
            String language);

    rx.Observable<NetworkResponse<String>> cancelOrder(
            String authorization,
            String msisdn);
}
