/*
 * Retrofit contract for listing plans, roaming plans, promotions, devices and offers, and for
 * ordering plans and promotions. Each method takes the Authorization header value from its caller;
 * the string constants are the query and form field names shared by the annotations. GET methods
 * send the number as a query parameter, and POST methods marked @FormUrlEncoded send their
 * arguments as form fields. Every call returns an Observable of the NetworkResponse envelope typed
 * to its payload.
 */
package lt.cyvania.ezys.other.network;

import java.util.ArrayList;

import lt.cyvania.ezys.order.model.OrderPlansResponseData;
import lt.cyvania.ezys.plans.devicestab.Device;
import lt.cyvania.ezys.plans.planstab.response.CountriesAndPlans;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.promotionstab.Promotion;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetails;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PlansAndPromosService {

    String AUTHORIZATION = "Authorization";
    String ID = "id";
    String DATA = "data";
    String NUMBER = "number";
    String PRICE = "price";
    String USE_TIPS = "use_tips";
    String ORDER_CODE = "order_code";
    String STATUS = "status";
    String IS_PROMO = "is_promo";

    /**
     * Plans for the plans tab, as a list in the envelope's data.
     */
    @GET("plan")
    Observable<NetworkResponse<ArrayList<PlansTabPlan>>> getPlansList(@Header(AUTHORIZATION) String authorization,
                                                             @Query(NUMBER) String number);

    /**
     * Roaming countries and their plans in one payload.
     */
    @GET("roaming/countriesAndPlans")
    Observable<NetworkResponse<CountriesAndPlans>> getCountriesAndPlans(@Header(AUTHORIZATION) String authorization,
                                                               @Query(NUMBER) String number);

    @GET("promo")
    Observable<NetworkResponse<ArrayList<Promotion>>> getPromotionsList(@Header(AUTHORIZATION) String authorization,
                                                               @Query(NUMBER) String number);

    @GET("content/device")
    Observable<NetworkResponse<ArrayList<Device>>> getDevicesList(@Header(AUTHORIZATION) String authorization,
                                                         @Query(NUMBER) String number);

    /**
     * The id fills the {id} path segment. Example: id 42 with number N requests
     * promo/view/42?number=N.
     */
    @GET("promo/view/{id}")
    Observable<NetworkResponse<PromotionDetails>> getPromotionsDetails(@Header(AUTHORIZATION) String authorization,
                                                              @Path(ID) int id,
                                                              @Query(NUMBER) String number);

    /**
     * All chosen plan ids travel in a single data field as the string the caller built; price is
     * sent as text and useTips as true or false.
     */
    @FormUrlEncoded
    @POST("plan/cart")
    Observable<NetworkResponse<ArrayList<OrderPlansResponseData>>> orderPlans(@Header(AUTHORIZATION) String authorization,
                                                                     @Field(NUMBER) String number,
                                                                     @Field(PRICE) String price,
                                                                     @Field(USE_TIPS) boolean useTips,
                                                                     @Field(DATA) String selectedPlanIds);

    @GET("offers")
    Observable<NetworkResponse<ArrayList<OfferData>>> getOffers(@Header(AUTHORIZATION) String authorization,
                                                       @Query(NUMBER) String number);

    /**
     * Orders one promotion by its numeric id; the envelope's data is a plain string.
     */
    @FormUrlEncoded
    @POST("promo/order")
    Observable<NetworkResponse<String>> orderPromo(@Header(AUTHORIZATION) String authorization,
                                          @Field(NUMBER) String number,
                                          @Field(ID) int id,
                                          @Field(USE_TIPS) boolean useTips);

    /**
     * Status and isPromo are sent as integer form fields together with the order code.
     */
    @FormUrlEncoded
    @POST("plan/changeServiceInfoMessageStatus")
    Observable<NetworkResponse<String>> changeServiceInfoMessageStatus(@Header(AUTHORIZATION) String authorization,
                                                              @Field(NUMBER) String number,
                                                              @Field(ORDER_CODE) String orderCode,
                                                              @Field(STATUS) int status,
                                                              @Field(IS_PROMO) int isPromo);

}
