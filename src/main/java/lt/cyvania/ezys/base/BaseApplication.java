/*
 * Application subclass that acts as the app's service locator and startup sequence. Static getters
 * take any Context, cast its application context back to this class, and return app-wide instances
 * that are created on first use: user data on default SharedPreferences, navigation, images and
 * networking. An integer environment selects the base URL from which the API and web page URLs are
 * built. Changing the environment drops the cached NetworkManager so that the next request
 * rebuilds it. onCreate initializes third-party SDKs, forces the "lt" locale, publishes the static
 * context, and records install-referrer data if none is stored yet.
 */
package lt.cyvania.ezys.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.Locale;

import lt.cyvania.ezys.BuildConfig;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.StethoWrapper;
import lt.cyvania.ezys.other.helper.NavigationHelper;
import lt.cyvania.ezys.other.manager.image.ImageManager;
import lt.cyvania.ezys.other.manager.image.ImageManagerImpl;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.OnAuthFailedListener;
import lt.cyvania.ezys.other.preferences.StorageManager;
import lt.cyvania.ezys.other.preferences.StorageManagerImpl;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.other.userdataholder.UserDataHolderImpl;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

public class BaseApplication extends MultiDexApplication {

    /**
     * Static copy of the application context. It is null until onCreate reaches its assignment,
     * and the install-referrer callback reads it.
     */
    private static Context appContext;
    private StorageManager storageManager;
    private UserDataHolder userDataHolder;
    private ImageManager imageManager;
    private NavigationHelper navigationHelper;
    private NetworkManager networkManager;
    private RefWatcher refWatcher;
    private boolean initialized;
    private InstallReferrerClient installReferrerClient;
    /**
     * Selector for getBaseUrl. It starts at 3, which isTestEnvironment counts as a non-test value.
     */
    private int environment = 3;

    public static Context getAppContext() {
        return appContext;
    }

    public static UserDataHolder getUserDataHolder(Context context) {
        return getApp(context).provideUserDataHolder();
    }

    /**
     * Clearing networkManager makes getNetworkManager build a new one with the new environment's
     * API URL. References to the old instance held elsewhere keep using the previous URL.
     */
    private void setEnvironment(int environment) {
        this.environment = environment;
        networkManager = null;
    }

    public static void setEnvironment(Context context, int environment) {
        getApp(context).setEnvironment(environment);
    }

    public static void setInitialized(Context context, boolean initialized) {
        getApp(context).setInitialized(initialized);
    }

    private void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public static NavigationHelper getNavigationHelper(Context context) {
        return getApp(context).provideNavigationHelper();
    }

    public static ImageManager getImageManager(Context context) {
        return getApp(context).provideImageManager();
    }

    public static NetworkManager getNetworkManager(Context context) {
        return getApp(context).getNetworkManager();
    }

    /**
     * Returns the watcher stored by initRefWatcher, which is still null if this is called before
     * onCreate has run.
     */
    public static RefWatcher getRefWatcher(Context context) {
        BaseApplication application = (BaseApplication)context.getApplicationContext();
        RefWatcher refWatcher = application.refWatcher;

        return refWatcher;
    }

    public static int getEnvironment(Context context){
        return getApp(context).getEnvironment();
    }

    /**
     * True for every value except 2 and 3. So 0, 1, 4 and any unknown value all count as test
     * environments.
     */
    public static boolean isTestEnvironment(Context context)
    {
        int environment = getEnvironment(context);

        return environment != 2 && environment != 3;
    }

    /**
     * Every static accessor depends on this cast, which throws ClassCastException if the
     * application context is not a BaseApplication.
     */
    private static BaseApplication getApp(Context context) {
        return (BaseApplication)context.getApplicationContext();
    }

    private void initInstallReferrer() {
        try {
            // The lookup runs only while no install data is stored, so it is retried on each start
            // until one lookup stores data.
            if(!getUserDataHolder(this).isInstallDataSet()) {
                installReferrerClient = InstallReferrerClient.newBuilder(this).build();
                installReferrerClient.startConnection(new InstallReferrerStateListener() {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode) {
                        // Only the OK response code is handled. Any other code stores nothing, so
                        // the next launch tries again.
                        switch (responseCode) {
                            case InstallReferrerClient.InstallReferrerResponse.OK:
                                ReferrerDetails response = null;
                                try {
                                    response = installReferrerClient.getInstallReferrer();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                    installReferrerClient.endConnection();
                                    // On a RemoteException the connection is closed and the switch
                                    // is left before the null response is dereferenced.
                                    break;
                                }
                                String referrerUrl = response.getInstallReferrer();
                                // Both timestamps are in seconds, as the ReferrerDetails getters
                                // return them.
                                long referrerClickTime = response.getReferrerClickTimestampSeconds();
                                long appInstallTime = response.getInstallBeginTimestampSeconds();

                                // Reads the static appContext, which onCreate assigns before it
                                // calls initInstallReferrer.
                                getUserDataHolder(appContext).setInstallData(referrerUrl, referrerClickTime, appInstallTime);

                                // End the connection
                                installReferrerClient.endConnection();
                                break;
                        }
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected() {
                    }
                });
            }
        } catch (Throwable e)
        {
            // Failures while building or connecting the client are swallowed; the stack trace is
            // printed only in debug builds.
            if(BuildConfig.DEBUG)
                e.printStackTrace();
        }
    }

    private void initRefWatcher() {
        refWatcher = LeakCanary.install(this);
    }

    private void initStetho() {
        StethoWrapper stethoWrapper = new StethoWrapper();
        stethoWrapper.init(this);
    }

    private void initLocale() {
        // Works on a copy of the current configuration, so only the locale differs from what the
        // resources already use.
        Configuration config = new Configuration(getResources().getConfiguration());

        Locale locale = new Locale("lt");
        // setLocale exists from API 17 onward; older versions assign the public locale field
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        // Updates the default Locale and both the app's and the system Resources with null display
        // metrics. Any error is ignored so that startup continues.
        try {
            Locale.setDefault(locale);
            getResources().updateConfiguration(config, null);
            Resources.getSystem().updateConfiguration(config, null);
        } catch (Throwable ignored) {
        }
    }

    private void initCalligraphy() {
        // Installs a global ViewPump whose Calligraphy interceptor applies the default font and
        // reads per-view overrides from the fontPath attribute. It affects only contexts wrapped
        // as in BaseActivity.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
    }

    /**
     * Created on the first call and cached for the app's lifetime. The first call also creates the
     * storage manager it is built on.
     */
    private UserDataHolder provideUserDataHolder() {
        if(userDataHolder == null){
            userDataHolder = new UserDataHolderImpl(provideStorageManager());
        }
        return userDataHolder;
    }

    private NavigationHelper provideNavigationHelper(){
        if(navigationHelper == null){
            navigationHelper = new NavigationHelper();
        }
        return navigationHelper;
    }

    private StorageManager provideStorageManager()
    {
        if(storageManager == null){
            // Storage is backed by this application's default SharedPreferences.
            storageManager = new StorageManagerImpl(
                    PreferenceManager.getDefaultSharedPreferences(this));
        }
        return storageManager;
    }

    private ImageManager provideImageManager(){
        if(imageManager == null){
            imageManager = new ImageManagerImpl();
        }
        return imageManager;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super.attachBaseContext so that a base context is attached, and before
        // onCreate starts the SDKs.
        MultiDex.install(this);
    }

    /**
     * Sends an implicit broadcast with the action string "onAuthFailed". Only receivers registered
     * for that exact action react to it.
     */
    private void sendAuthFailedBroadcast(){
        Intent intent = new Intent();
        intent.setAction("onAuthFailed");
        sendBroadcast(intent);
    }

    public NetworkManager getNetworkManager() {
        // Built on the first call with the API URL of the environment current at that moment. The
        // auth-failure listener turns NetworkManager's callback into the broadcast above.
        if(networkManager == null) {
            String apiUrl = getApiUrl();

            networkManager = new NetworkManager(this, apiUrl, new ErrorMessageHelper(this),
                    new OnAuthFailedListener() {
                        @Override
                        public void onAuthFailed() {

                            sendAuthFailedBroadcast();
                        }
                    },
                    provideUserDataHolder());
        }
        return networkManager;
    }

    public String getBaseUrl() {
        // Maps environments 0 to 4 to separate base URLs, each ending in a slash so that path
        // suffixes can be appended directly. Any other value gets the same URL as 3.
        switch (environment) {

            case 0:
                return "https://www-stg.carrier.example/";
            case 1:
                return "https://www-dev.carrier.example/";
            case 2:
                return "https://www-prod.carrier.example/";
            case 3:
                return "https://www.carrier.example/";
            case 4:
                return "http://dev-tunnel.example/www.carrier.example/web/";
            default:
                return "https://www.carrier.example/";
        }
    }

    public String getApiUrl() {
        // For example, with environment 1 this returns that environment's base URL followed by
        // "api/".
        return getBaseUrl() + "api/";
    }

    public String getTopUpUrl() {
        // Each web page getter appends a path and the same fixed query string to the current base
        // URL.
        return getBaseUrl() + "paslaugos/papildymokortele?z5d8sa815gcoaxj0";
    }

    public String getStandardTariffsUrl() {
        return getBaseUrl() + "planai/standartiniai-tarifai?z5d8sa815gcoaxj0";
    }

    public String getInternationalTariffsUrl() {
        return getBaseUrl() + "planai/tarptautiniai-tarifai?z5d8sa815gcoaxj0";
    }

    public int getEnvironment() {
        return environment;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Startup order is Facebook SDK, fonts, Stetho, leak watcher, locale, then the static
        // context. The static context must come before initInstallReferrer because the referrer
        // callback reads appContext.
        FacebookSdk.sdkInitialize(getApplicationContext());

        initCalligraphy();

        initStetho();

        initRefWatcher();

        initLocale();

        appContext = getApplicationContext();
        initInstallReferrer();
    }
}
