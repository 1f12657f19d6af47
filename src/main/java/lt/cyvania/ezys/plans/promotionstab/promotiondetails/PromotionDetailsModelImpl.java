package lt.cyvania.ezys.plans.promotionstab.promotiondetails;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.network.CheckSpotifyService;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Both calls pass through addReadableErrors, so callers get errors in the form the base class
 * produces.
 */
public class PromotionDetailsModelImpl extends ReadableErrorTransformer implements PromotionDetailsModel {

    private final PlansAndPromosService plansAndPromosService;
    private final CheckSpotifyService checkSpotifyService;

    /**
     * Constructor for {@link PromotionDetailsModelImpl}
     *
     * @param networkManager Network manager instance
     */
    PromotionDetailsModelImpl(NetworkManager networkManager) {
        super(networkManager);

        // Both service clients are built once, from the same NetworkManager the base class
        // receives.
        plansAndPromosService = networkManager.createService(PlansAndPromosService.class);

        checkSpotifyService = networkManager.createService(CheckSpotifyService.class);
    }

    /**
     * Calls API for promotion details.
     *
     * @param token Bearer token
     * @param promotionId Promotion id
     * @param number phone number
     *
     * @return Observable with data or error
     */
    @Override
    public Observable<NetworkResponse<PromotionDetails>> getPromotionDetails(String token, int promotionId, String number) {
        // The token is passed unchanged; the presenter already adds the "Bearer " prefix.
        return addReadableErrors(plansAndPromosService.getPromotionsDetails(token, promotionId, number).subscribeOn(Schedulers.io()));
    }

    @Override
    public Observable<NetworkResponse<Void>> getSpotifyStatus(String token, String number) {
        return addReadableErrors(checkSpotifyService.checkSpotify(token, number).subscribeOn(Schedulers.io()));
    }
}
