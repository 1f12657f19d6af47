/*
 * Keeps the app's display texts as key and translation pairs fetched from the server, and looks
 * them up by key. The fetched list and a loaded flag are static, so one successful updateResources
 * call on any instance serves every static lookup. Until that flag is set, the static
 * getResource(String) starts a fetch through a fresh instance. Lookups scan the list in order,
 * return a fixed offline message while NetworkManager reports no connection, and otherwise fall
 * back to the generic error text or to the key itself. Instances built with a ResourcesView are
 * told when loading ends, and unsubscribe and subscribe let their owner pause and restart a
 * pending fetch.
 */
package lt.cyvania.ezys.other.resources;

import android.content.Context;

import java.util.List;

import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ResourcesHandler {
    private final static String TAG = "ResourcesHandler";

    /**
     * Each constant is a key that is matched exactly, by String.equals, against the keys of the
     * fetched list. A key the server does not return comes back from getResource unchanged, so the
     * key text itself is what shows on screen.
     */
    public static final String RESOURCE_LOGIN_FAILED = "login failed";
    public static final String RESOURCE_REGISTRATION_FAILED = "registration failed";
    public static final String RESOURCE_ERROR = "error";
    public static final String RESOURCE_NUMBER_EXISTS = "number exists";
    public static final String RESOURCE_NUMBER_BLANK = "number blank";
    public static final String RESOURCE_ACCOUNT_NOT_VALID = "account not valid";
    public static final String RESOURCE_GOOGLE_NOT_LINKED = "google not linked";
    public static final String RESOURCE_ROAMING_PENDING_ON = "roaming pending on";
    public static final String RESOURCE_ROAMING_PENDING_OFF = "roaming pending off";
    public static final String RESOURCE_SPOTIFY_ORDER = "spotify order";
    public static final String RESOURCE_CANCEL_SPOTIFY_INFO = "cancel spotify info";
    public static final String RESOURCE_ACTIVATE_SPOTIFY = "activate spotify";
    public static final String RESOURCE_GOOGLE_LOGIN_BUTTON = "login with google";
    public static final String RESOURCE_PERSONAL_DATA_NOT_SAVED = "personal data not saved";
    public static final String RESOURCE_PROMO_EXTENSION = "promo extension";
    public static final String RESOURCE_DATA_CHANGED = "data changed";
    public static final String RESOURCE_OFFER_ORDER = "offer order";
    public static final String RESOURCE_STANDARD_TARIFFS = "standard tariffs";
    public static final String RESOURCE_ORDER_PLAN_AND_SAVE = "order plan and save";
    public static final String RESOURCE_ORDER_PROMO_AND_SAVE = "order promo and save";
    public static final String RESOURCE_ORDER_PAY = "shopping cart to pay";
    public static final String RESOURCE_ORDER_DEVICE = "order device";
    public static final String RESOURCE_RESEND_CODE = "resend code";
    public static final String RESOURCE_VIZA_CODE = "viza code";
    public static final String RESOURCE_SIM_CARD_CODES = "sim card codes";
    public static final String RESOURCE_PASSWORD_CHANGED = "password changed";
    public static final String RESOURCE_WRONG_AMOUNT = "wrong amount";
    public static final String RESOURCE_PAYMENT_FAILED = "payment failed";
    public static final String RESOURCE_ORDER_SUCCESS_TITLE = "order success title";
    public static final String RESOURCE_ORDER_SUCCESS_SUBTITLE = "order success subtitle";
    public static final String RESOURCE_ORDER_SUCCESS = "order success";
    public static final String RESOURCE_ORDER_ROAMING_REMAINDER = "ordered roaming plan remainder message";
    public static final String RESOURCE_ORDER_ROAMING_REMAINDER_LINK = "ordered roaming plan remainder message link";
    public static final String RESOURCE_PAYMENT_PENDING = "payment pending";
    public static final String RESOURCE_NO_PROMOS = "no promos";
    public static final String RESOURCE_NO_OFFERS = "no offers";
    public static final String RESOURCE_NO_DEVICES = "no devices";
    public static final String RESOURCE_NO_INTERNET_PLAN = "no internet plan";
    public static final String RESOURCE_NO_VOICE_PLAN = "no voice plan";
    public static final String RESOURCE_SMS_STANDARD_TARIFF = "sms standard tariff";
    public static final String RESOURCE_MMS_STANDARD_TARIFF = "mms standard tariff";
    public static final String RESOURCE_VIDEO_CALLS_STANDARD_TARIFF = "video calls standard tariff";
    public static final String RESOURCE_MOBILE_INTERNET_STANDARD_TARIFF = "mobile internet standard tariff";
    public static final String RESOURCE_OMNITEL_AND_EZYS_STANDARD_TARIFF = "omnitel and ezys standard tariff";
    public static final String RESOURCE_OTHER_NETWORKS_STANDARD_TARIFF = "other networks standard tariff";
    public static final String RESOURCE_SMS_TO_ALL_NETWORKS_STANDARD_TARIFF = "sms to all networks standard tariff";
    public static final String RESOURCE_OTHER_STANDARD_TARIFFS_APPLY = "other standard tariffs apply";
    public static final String RESOURCE_SINGLE_TIME_PROMO = "single time promo";
    public static final String RESOURCE_MANY_TIME_PROMO = "many time promo";
    public static final String RESOURCE_PERIODIC_PROMO = "periodic promo";
    public static final String RESOURCE_PLAN_EXTENSION = "plan extension";
    public static final String RESOURCE_DATA_PLAN_TITLE = "data plan title";
    public static final String RESOURCE_NEED_MORE_DATA = "need more data";
    public static final String RESOURCE_UNLIMITED_DATA = "unlimited data";
    public static final String RESOURCE_DATA_PLAN_DESC = "data plan description";
    public static final String RESOURCE_VOICE_PLAN_TITLE = "voice plan title";
    public static final String RESOURCE_VOICE_PLAN_DESC = "voice plan description";
    public static final String RESOURCE_BUNDLE_PLAN_TITLE = "bundle plan title";
    public static final String RESOURCE_BUNDLE_PLAN_DESC = "bundle plan description";
    public static final String RESOURCE_BUNDLE_MINI_PLAN_TITLE = "bundle plan mini title";
    public static final String RESOURCE_BUNDLE_MINI_PLAN_DESC = "bundle plan mini desc";
    public static final String RESOURCE_PROMO_NO_EXTENSION = "no promo extension";
    public static final String RESOURCE_PROMOS_PLAN_TITLE = "promos plan title";
    public static final String RESOURCE_PROMOS_PLAN_DESC = "promos plan description";
    public static final String RESOURCE_PLAN_NO_EXTENSION = "no plan extension";
    public static final String RESOURCE_ACCOUNT_EXISTS = "account exists";
    public static final String RESOURCE_INVALID_NAME = "invalid name";
    public static final String RESOURCE_INVALID_SURNAME = "invalid surname";
    public static final String RESOURCE_INVALID_EMAIL = "invalid email";
    public static final String RESOURCE_INVALID_NUMBER = "invalid number";
    public static final String RESOURCE_INVALID_CODE = "invalid code";
    public static final String RESOURCE_INVALID_PASSWORD = "invalid password";
    public static final String RESOURCE_CREATE_PASSWORD = "create password";
    public static final String RESOURCE_FINISH_REGISTRATION = "finish registration";
    public static final String RESOURCE_FILL_ACCOUNT = "fill account";
    public static final String RESOURCE_AGGREEMENT = "aggreement";
    public static final String RESOURCE_PLAN_ORDER_EXECUTION = "plan order execution";
    public static final String RESOURCE_PROMO_ORDER_EXECUTION = "promo order execution";
    public static final String RESOURCE_PROMO_ORDER_CALCELLATION = "promo order calcellation";
    public static final String RESOURCE_PROMO_ORDER_CALCELLED = "promo order calcelled";
    public static final String RESOURCE_ACCOUNT_HISTORY = "account history";
    public static final String RESOURCE_EMPTY_ACCOUNT_HISTORY_HEAD = "empty account history head";
    public static final String RESOURCE_EMPTY_ACCOUNT_HISTORY_TEXT = "empty account history text";
    public static final String RESOURCE_EMPTY_ACCOUNT_MONTH = "empty account month";
    public static final String RESOURCE_MONTHLY_PAYMENT = "monthly payment";
    public static final String RESOURCE_PAYMENT_SUCCESS = "payment success";
    public static final String RESOURCE_INITIAL_PAYMENT = "initial payment";
    public static final String RESOURCE_PASSWORD_RULES = "password rules";
    public static final String RESOURCE_PASSWORD_BLANK = "password blank";
    public static final String RESOURCE_CODE_BLANK = "code blank";
    public static final String RESOURCE_FAILED_TO_SEND_SMS = "failed to send sms";
    public static final String RESOURCE_NOT_EZYS = "not ezys";
    public static final String RESOURCE_UNABLE_TO_LINK_GOOGLE = "unable to link google";
    public static final String RESOURCE_UNABLE_TO_UNLINK_GOOGLE = "unable to unlink google";
    public static final String RESOURCE_UNLINK_GOOGLE = "unlink google";
    public static final String RESOURCE_GOOGLE_LINKED = "google linked";
    public static final String RESOURCE_CANCEL_CHEAPER_PLAN_INFO = "cancel cheaper plan info";
    public static final String RESOURCE_CANCEL_PLAN_INFO = "cancel plan info";
    public static final String RESOURCE_CANCEL_PROMO_INFO = "cancel promo info";
    public static final String RESOURCE_MORE_TIPS_INFO = "more tips info";
    public static final String RESOURCE_RECEIVED_TIPS = "received tips";
    public static final String RESOURCE_NOT_RECEIVED_TIPS = "not received tips";
    public static final String RESOURCE_TIPS_INFO = "tips info";
    public static final String RESOURCE_STANDARD_TARIFF_PAGE = "standard tariff page";
    public static final String RESOURCE_CHOOSE_NUMBER = "choose number";
    public static final String RESOURCE_ENTER_CODE = "enter code";
    public static final String RESOURCE_UNABLE_TO_LINK_FACEBOOK = "unable to link facebook";
    public static final String RESOURCE_UNABLE_TO_UNLINK_FACEBOOK = "unable to unlink facebook";
    public static final String RESOURCE_UNLINK_FACEBOOK = "unlink facebook";
    public static final String RESOURCE_FACEBOOK_LOGIN_BUTTON = "login with facebook";
    public static final String RESOURCE_FACEBOOK_LINKED = "facebook linked";
    public static final String RESOURCE_FACEBOOK_NOT_LINKED = "facebook not linked";
    public static final String UPDATE_APPLICATION_BUTTON = "update application button";
    public static final String RESOURCE_PLANS_IN_EU = "plans in EU countries";
    public static final String RESOURCE_CHEAPER_PLAN_WARNING = "cheaper plan warning";
    public static final String RESOURCE_SPOTIFY_TIPS_PLANS = "spotify tips plans";
    public static final String RESOURCE_SPOTIFY_TIPS_PROMO = "spotify tips promo";
    public static final String RESOURCE_FACEBOOK_ACCOUNT_EXISTS = "facebook account exists";
    public static final String RESOURCE_GOOGLE_ACCOUNT_EXISTS = "google account exists";
    public static final String RESOURCE_DELETE_MY_DATA = "delete my data";
    public static final String RESOURCE_SPOTIFY_ACTIVATED = "spotify activated";
    public static final String RESOURCE_APPLE_LOGIN_BUTTON = "login with apple";
    public static final String RESOURCE_APPLE_REGISTER_BUTTON = "register with apple";
    public static final String RESOURCE_HELLO_SOCIAL = "hello social";
    public static final String RESOURCE_GOOGLE_REGISTER_BUTTON = "register with google";
    public static final String RESOURCE_FACEBOOK_REGISTER_BUTTON = "register with facebook";
    public static final String RESOURCE_ROW_PAGE_TITLE = "row page title";
    public static final String RESOURCE_ROW_PAGE_PLACEHOLDER = "row page search placeholder";
    public static final String RESOURCE_ROW_PAGE_AC_TITLE = "row page ac title";
    public static final String RESOURCE_ROW_PAGE_CHANGE_COUNTRY = "row page change country";
    public static final String RESOURCE_ROW_PAGE_ORDER = "row page order";
    public static final String RESOURCE_ROW_PAGE_CANCEL = "row page cancel";
    public static final String RESOURCE_PLAN_TAB_SET = "plans tab 1";
    public static final String RESOURCE_PLAN_TAB_OWN = "plans tab 2";
    public static final String RESOURCE_PLAN_TAB_NON_EU = "plans tab 3";
    public static final String RESOURCE_CONSENT_BUTTON_DISAGREE = "consent button disagree";
    public static final String RESOURCE_CONSENT_BUTTON_AGREE = "consent button agree";
    public static final String RESOURCE_CONSENT_BUTTON_CLOSE = "consent button close";
    public static final String RESOURCE_NUMBER_DOES_NOT_EXIST = "number does not exist";

    /**
     * getResource returns this text in place of any translation while NetworkManager.isConnected
     * is false, even when a list was loaded earlier.
     */
    public static final String INTERNET_REQUIRED = "Programėlei reikalingas interneto ryšys.";

    public static final String ROLLOVER_INFO_TEXT = "rollover basic remainders info text";
    public static final String ROLLOVER_INFO_TEXT_PLAN_CANCELLED = "rollover canceled plan remainders info text";
    public static final String ROLLOVER_INFO_TEXT_PROMO_CANCELLED = "rollover canceled promo remainders info text";
    public static final String ROLLOVER_MODAL_HEADER = "rollover modal header";
    public static final String ROLLOVER_MODAL_SHORT_DESCRIPTION = "rollover modal short description";
    public static final String ROLLOVER_MODAL_DETAILED_DESCRIPTION = "rollover modal detailed description";
    public static final String ROLLOVER_REMAINDER_TEXT = "rollover basic remainders info data text rollover";
    public static final String ROLLOVER_MONTH_REMAINDER_TEXT = "rollover basic remainders info data text";
    public static final String ROLLOVER_PROMO_INFO_TEXT = "rollover promo remainders info text";
    public static final String ROAMING_BS_ZONE_MODAL_TITLE = "roaming BS zone modal title";
    public static final String ROAMING_BS_ZONE_COMMON_COUNTRIES_TITLE = "roaming BS zone modal common countries title";
    public static final String ROAMING_BS_ZONE_PLAN_COUNTRIES_TITLE = "roaming BS zone modal plan countries title";
    public static final String ROAMING_BS_ZONE_COUNTRIES_LIST = "roaming BS zone countries list";

    public static final String DETAILED_REMAINDER_CANNOT_AFFORD_SHORT = "detailed remainders additional info";
    public static final String DETAILED_REMAINDER_CANNOT_AFFORD_LONG = "detailed remainders cannot afford";
    public static final String DETAILED_REMAINDER_CHEAPER_SHORT = "detailed remainders additional info cheaper";

    /**
     * This reuses the same key as ROLLOVER_MODAL_HEADER, so both constants always resolve to the
     * same translation.
     */
    public static final String DETAILED_REMAINDER_ROLLOVER_TITLE = ROLLOVER_MODAL_HEADER;
    public static final String DETAILED_REMAINDER_ROLLOVER_DESCRIPTION = "rollover description";
    public static final String REMAINDER_DATA_EU_TITLE = "detailed remainders data eu";
    public static final String REMAINDER_DATA_LT_TITLE = "detailed remainders data lt";
    public static final String REMAINDER_DATA_ROW_TITLE = "detailed remainders data row";
    public static final String REMAINDER_DATA_ROW_INFO_TITLE = "remainders data row modal title";

    public static final String ORDER_CART_DATA_EU_LABEL = "order cart data eu label";
    public static final String ORDER_CART_DATA_LT_LABEL = "order cart data lt label";
    public static final String ORDER_CART_DATA_ROW_LABEL = "order cart data row label";

    /**
     * This list is shared by all instances and by the static lookups. It stays null until a fetch
     * succeeds, and each successful fetch replaces it wholesale with the server's data.
     */
    static List<Resource> resourcesList;

    /**
     * This is set only in the success callback of updateResources. While it is false, every
     * getResource(String) call starts another fetch.
     */
    private static boolean isResourcesAvailable = false;

    /**
     * These collaborators are supplied by the constructors. The scheduler decides which thread
     * receives the fetch callbacks.
     */
    Context context;
    ResourcesModel model;
    Scheduler scheduler;
    UserDataHolder userDataHolder;
    ResourcesView mView;
    /**
     * This holds the in-flight fetch so it can be cancelled. It is cleared in both callbacks once
     * the fetch completes, and left set by unsubscribe so that subscribe can tell a cancelled
     * fetch apart.
     */
    private Subscription mGetResourcesSubscription;

    /**
     * With no view, mView stays null and the completion notification is skipped.
     * resourcesAvailable relies on this form.
     */
    public ResourcesHandler(Context context, ResourcesModel model, Scheduler scheduler, UserDataHolder userDataHolder) {
        this.context = context;
        this.model = model;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    /**
     * The given view receives onResourcesGot when a fetch succeeds, or at once when the device is
     * offline.
     */
    public ResourcesHandler(Context context, ResourcesModel model, Scheduler scheduler, UserDataHolder userDataHolder, ResourcesView view) {
        this.context = context;
        this.model = model;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
        mView = view;
    }

    /**
     * Fetches the full list when connected. Otherwise it only notifies the view, leaving the list
     * and the flag untouched.
     */
    public void updateResources() {
        if (NetworkManager.isConnected) {
            // The access token is sent as a Bearer authorization header, and observeOn moves both
            // callbacks onto the scheduler given at construction.
            mGetResourcesSubscription = model.getResources("Bearer " + userDataHolder.getAccessToken())
                    .observeOn(scheduler)
                    .subscribe(new Action1<NetworkResponse<List<Resource>>>() {
                        @Override
                        public void call(NetworkResponse<List<Resource>> response) {
                            // If the response carries null data, the list becomes null, and
                            // lookups then return the key or the empty string.
                            resourcesList = response.data;
                            resourcesList = getResoucesList();
                            // The view is notified before the flag is set. Lookups made from
                            // onResourcesGot already see the new list, because it is assigned just
                            // above.
                            if(mView!=null)
                            mView.onResourcesGot();
                            // A single response completes the fetch, so the subscription is
                            // released and the field cleared. A later subscribe call then does
                            // nothing.
                            mGetResourcesSubscription.unsubscribe();
                            mGetResourcesSubscription = null;
                            isResourcesAvailable = true;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On any error the handler releases this subscription and calls
                            // updateResources again. While still connected, each failure starts
                            // another request at once. If the connection has dropped, the retry
                            // only notifies the view.
                            mGetResourcesSubscription.unsubscribe();
                            mGetResourcesSubscription = null;
                            updateResources();
                        }
                    });
        } else {
            // When offline, the view is told that loading has finished even though nothing was
            // fetched. This lets the screen continue, and its texts then resolve to
            // INTERNET_REQUIRED.
            if(mView!=null)
            mView.onResourcesGot();
        }
    }

    /**
     * The fetch that resourcesAvailable starts completes later, so the first call usually returns
     * the key or INTERNET_REQUIRED rather than a translation.
     */
    public static String getResource(String key) {
        resourcesAvailable();
        return getResource(key, false);
    }

    /**
     * Returns the translation for the key; when not found and isError is set,
     * falls back to the generic error translation, otherwise to the key itself.
     */
    public static String getResource(String key, boolean isError) {
        // The scan is linear and the first matching entry wins if the server sends duplicate keys.
        // When connected but the list is still null, no search runs and the code falls through to
        // the key.
        if (NetworkManager.isConnected && resourcesList != null) {
            for (int i = 0; i < resourcesList.size(); i++) {
                if (resourcesList.get(i).getKey().equals(key))
                    return resourcesList.get(i).getTranslation();
            }
        } else {
            // For example, with no connection, getResource("no offers", true) returns
            // INTERNET_REQUIRED, whether or not a list is loaded.
            if(!NetworkManager.isConnected)
                return INTERNET_REQUIRED;
        }
        // This is reached only when the key was not found. For example, if the list holds an
        // "error" entry, getResource("unknown", true) returns that entry's translation, while
        // getResource("unknown", false) returns "unknown".
        if (isError && resourcesList != null && resourcesList.size() > 0) {
            for (int i = 0; i < resourcesList.size(); i++) {
                if (resourcesList.get(i).getKey().equals(RESOURCE_ERROR))
                    return resourcesList.get(i).getTranslation();
            }
            // If the list has no "error" entry, the caller gets the key itself back, just as when
            // isError is false.
            return key;
        }
        return key;
    }

    /**
     * This form has no fallbacks and does not start a fetch. It returns the empty string when
     * offline, when the list is null, or when the key is absent, so callers can test for a missing
     * translation.
     */
    public static String getResourceWithoutMessages(String key) {
        if (NetworkManager.isConnected && resourcesList != null) {
            for (int i = 0; i < resourcesList.size(); i++) {
                if (resourcesList.get(i).getKey().equals(key))
                    return resourcesList.get(i).getTranslation();
            }
        }
        return "";
    }

    /**
     * Debug output goes through LoggingHelper, under this class's TAG.
     */
    private void log(String message) {
        LoggingHelper.AddCLDebugInfo(TAG, message);
    }

    // Starts loading the resources if they have not been loaded yet
    private static void resourcesAvailable() {
        if (!isResourcesAvailable) {
            ResourcesHandler resourcesHandler = new ResourcesHandler(BaseApplication.getAppContext(),
                    new ResourcesModelImpl(BaseApplication.getNetworkManager(BaseApplication.getAppContext())), AndroidSchedulers.mainThread(),
                    BaseApplication.getUserDataHolder(BaseApplication.getAppContext()));
            resourcesHandler.updateResources();
        }
    }

    /**
     * This cancels a pending fetch, so neither callback runs and the view is not notified. The
     * field is kept so that subscribe can restart the fetch.
     */
    public void unsubscribe() {
        log("unsubscribe()");
        if (mGetResourcesSubscription != null) {
            mGetResourcesSubscription.unsubscribe();
        }
    }

    /**
     * A new fetch starts only when a subscription exists and is unsubscribed, which is the state
     * unsubscribe leaves behind. After a fetch completes the field is null, so this call does
     * nothing.
     */
    public void subscribe() {
        log("subscribe()");
        if (mGetResourcesSubscription != null && mGetResourcesSubscription.isUnsubscribed()) {
            updateResources();
        }
    }

    /**
     * This posts one fixed entry, under the same key as RESOURCE_NO_DEVICES, to the server. Both
     * the response and any error are ignored, and the local list is not changed.
     */
    public void addResource() {
        model.addResource("Bearer " + userDataHolder.getAccessToken(),"no devices", "tŠiuo metu nėra nei vieno telefono pasiūlymo.")
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse>() {
                    @Override
                    public void call(NetworkResponse response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
    /**
     * This sends a new translation for the key and ignores the outcome. The local list is not
     * updated, so lookups show the new text only after the next successful updateResources.
     */
    public void updateResource(String key, String translation) {
        model.updateResource("Bearer " + userDataHolder.getAccessToken(),key, translation)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse>() {
                    @Override
                    public void call(NetworkResponse response) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * This returns the shared static list itself, not a copy, so it is null before the first
     * successful fetch.
     */
    public List<Resource> getResoucesList() {
        return resourcesList;
    }
}
