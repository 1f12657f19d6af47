package lt.cyvania.ezys.other.network;

import java.util.ArrayList;

import lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist.Bank;
import lt.cyvania.ezys.maintenance.MaintenanceStatus;
import lt.cyvania.ezys.visa.model.Partner;

import retrofit2.http.GET;

import rx.c_2;

/**
 * These calls send no Authorization header.
 */
public interface ContentService {

    @GET("content/banks")
    c_2<NetworkResponse<ArrayList<Bank>>> getBanks();

    @GET("maintenance")
    c_2<NetworkResponse<MaintenanceStatus>> getMaintenancePageStatus();

    @GET("content/visabenefits")
    c_2<NetworkResponse<ArrayList<Partner>>> getVisaBenefits();
}
