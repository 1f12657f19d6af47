/*
 * Implements PromotionsModel on a PlansAndPromosService created by the NetworkManager. Each call
 * subscribes on the io scheduler and is wrapped by addReadableErrors from
 * ReadableErrorTransformer.
 */
package lt.cyvania.ezys.plans.promotionstab;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetails;

import rx.Observable;
import rx.schedulers.Schedulers;

class PromotionsModelImpl extends ReadableErrorTransformer implements PromotionsModel {

  private final PlansAndPromosService plansAndPromosService;

  PromotionsModelImpl(NetworkManager networkManager) {
    super(networkManager);
    this.plansAndPromosService = networkManager.createService(PlansAndPromosService.class);
  }

  @Override
  public Observable<NetworkResponse<ArrayList<Promotion>>> getPromotionsList(String authHash, String version) {
    return addReadableErrors(plansAndPromosService.getPromotionsList(authHash, version)
        .subscribeOn(Schedulers.io()));
  }

  /**
   * Returns the response of getPromotionsDetails for the given groupId; no other handling happens
   * here.
   */
  @Override
  public Observable<NetworkResponse<PromotionDetails>> getSpotifyStatus(String authHash, int groupId, String version) {
    return addReadableErrors(plansAndPromosService.getPromotionsDetails(authHash, groupId, version)
        .subscribeOn(Schedulers.io()));
  }
}
