package lt.cyvania.ezys.plans.promotionstab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetails;

import rx.c_2;

public interface PromotionsModel {
    c_2<NetworkResponse<ArrayList<Promotion>>> getPromotionsList(String authHash, String version);
    c_2<NetworkResponse<PromotionDetails>> getSpotifyStatus(String authHash, int groupId, String version);
}
