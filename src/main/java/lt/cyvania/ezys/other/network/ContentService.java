/*
 * Retrofit interface for content requested without a token: the bank list, the maintenance status
 * and the Visa benefit partners, each wrapped in a NetworkResponse Observable.
 */
package lt.cyvania.ezys.other.network;

import java.util.ArrayList;

import lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist.Bank;
import lt.cyvania.ezys.maintenance.MaintenanceStatus;
import lt.cyvania.ezys.visa.model.Partner;

import retrofit2.http.GET;

import rx.Observable;

public interface ContentService {

    @GET("content/banks")
    Observable<NetworkResponse<ArrayList<Bank>>> getBanks();

    @GET("maintenance")
    Observable<NetworkResponse<MaintenanceStatus>> getMaintenancePageStatus();

    @GET("content/visabenefits")
    Observable<NetworkResponse<ArrayList<Partner>>> getVisaBenefits();
}
