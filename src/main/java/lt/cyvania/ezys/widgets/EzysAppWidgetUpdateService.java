/*
 * Foreground service that fetches the user's balance and remainder data and renders it into every
 * placed instance of the home-screen widget. onStartCommand posts each start id to a
 * ServiceHandler on a background HandlerThread, unless a fetch is still in flight as tracked by
 * the shared idle flag. handleMessage goes foreground, checks for widget instances and a stored
 * login, then subscribes to a NetworkWidgetRepository request whose results are observed on the
 * main thread. Every outcome ends in updateWidget, which picks the login, top-up or remainders
 * layout and pushes it to all instances; successful data is also cached in UserDataHolder, and
 * later preview renders read it back.
 */
package lt.cyvania.ezys.widgets;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.TimeUnit;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EzysAppWidgetUpdateService extends Service {

    /**
     * The main-thread scheduler, set on each run, so network results and the updateWidget calls
     * that follow are delivered there.
     */
    private Scheduler scheduler;
    /**
     * The most recent repository request; each run replaces it, and the success callback's
     * finalize compares against it to ignore subscriptions from older runs.
     */
    private WidgetRepository dataRequest;
    /**
     * Looper of the background thread created in onCreate; onDestroy quits it to end that thread.
     */
    private Looper looper;
    private ServiceHandler serviceHandler;
    /**
     * Filled lazily by getUserDataHolder, so the application lookup happens once per service
     * instance.
     */
    private UserDataHolder userDataHolder = null;
    /**
     * False while a fetch is in progress: set false just before subscribing and back to true by
     * every updateWidget call; onStartCommand skips new starts while it is false.
     */
    private boolean idle = false;
    private AppWidgetManager appWidgetManager = null;
    final Handler handler = new Handler();

    // get userdata
    private UserDataHolder getUserDataHolder() {
        if (userDataHolder == null) {
            userDataHolder = BaseApplication.getUserDataHolder(getApplicationContext());
        }
        return userDataHolder;
    }

    // WIDGET
    private void updateWidget(WidgetData widgetData) {

        // updates RemoteView (render layout) to corresponding state

        idle = true;

        // view state
        var views = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.ezys_app_widget);

        // preview (load last cached data or login)
        if (widgetData.isPreview()) {
            // get cached widget data
            var cachedWidgetData = getUserDataHolder().getWidgetData();
            // if has widget saved data (display saved data as preview) else not loged (display login screen)
            if (cachedWidgetData != null && cachedWidgetData.isDataReady()) {
                // Cached data that is ready is rendered and pushed by a recursive call; this call
                // then returns without pushing its own views.
                logDebug("updateWidgetData DataLoadFailed loaded from cache");
                updateWidget(cachedWidgetData);
                return;
            }
            else {
                // activate login block
                views.setViewVisibility(R.id.widget_rl_login, View.VISIBLE);

                // Without ready cached data, a preview shows the login block; the remainders,
                // top-up and reload-time views are not set on this path, so they take the layout's
                // own defaults in this full update.
                logDebug("updateWidgetData DataLoadFailed showed login");
            }

        } else {
            // has widget data
            if (widgetData.isDataReady()) {
                // Ready data that is not a preview chooses between the top-up screen for an
                // expired account and the full remainders screen.
                logDebug("updateWidgetData Loged");

                if (widgetData.isAccountExpired()) {
                    // top up
                    views.setViewVisibility(R.id.widget_rl_loading, View.GONE);
                    views.setViewVisibility(R.id.widget_rl_top_up, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_remainders_block, View.GONE);
                    views.setViewVisibility(R.id.widget_rl_login, View.GONE);
                }
                // data renewed
                else {
                    // data ready - update rendering views

                    // data roaming last location
                    if (widgetData.getLocation() != null) {
                        // set title and location name
                        views.setTextViewText(R.id.widget_data_row_title, widgetData.getLocation());
                        // show data remainder in row
                        views.setViewVisibility(R.id.widget_data_row_remainder, View.VISIBLE);
                        // hide data remainder below
                        views.setViewVisibility(R.id.widget_data_remainder, View.GONE);
                    }
                    else {
                        // Without a roaming location, the data remainder goes in the lower block
                        // under the standard title; with one, the row block carries the location
                        // as its title instead.
                        views.setTextViewText(R.id.widget_data_title, getResources().getString(R.string.widget_title_data_rem));
                        // show data remainder below
                        views.setViewVisibility(R.id.widget_data_row_remainder, View.GONE);
                        views.setViewVisibility(R.id.widget_data_remainder, View.VISIBLE);
                    }

                    // remainders
                    var accountBalance = widgetData.getAccountBalance();
                    // The balance is shown with a comma decimal separator, e.g. "12.50" becomes
                    // "12,50".
                    if(accountBalance != null) { accountBalance = accountBalance.replace(".", ","); }
                    // A non-zero balance such as "12,50" shows the big balance block and hides the
                    // top-up prompt; null, empty, "0,00" or "0" shows the small block with the
                    // top-up prompt and sets its text to that raw value, null included.
                    if (accountBalance != null && !accountBalance.isEmpty() && !accountBalance.equals("0,00") && !accountBalance.equals("0")) {
                        views.setViewVisibility(R.id.widget_acc_remainder_top_up_block, View.GONE);
                        views.setViewVisibility(R.id.widget_acc_remainder_block, View.GONE);
                        views.setViewVisibility(R.id.widget_acc_remainder_block, View.GONE);
                        views.setViewVisibility(R.id.widget_acc_remainder_block_big, View.VISIBLE);
                        views.setViewVisibility(R.id.widget_acc_remainder_block_big, View.VISIBLE);
                        views.setTextViewText(R.id.widget_acc_remainder_value_big, accountBalance);
                        views.setTextViewText(R.id.widget_acc_remainder_unit_big,
                                widgetData.getAccountBalanceUnits());
                    }
                    else {
                        views.setViewVisibility(R.id.widget_acc_remainder_top_up_block, View.VISIBLE);
                        views.setViewVisibility(R.id.widget_acc_remainder_block, View.VISIBLE);
                        views.setViewVisibility(R.id.widget_acc_remainder_block, View.VISIBLE);
                        views.setViewVisibility(R.id.widget_acc_remainder_block_big, View.GONE);
                        views.setViewVisibility(R.id.widget_acc_remainder_block_big, View.GONE);
                        views.setTextViewText(R.id.widget_acc_remainder_value, accountBalance);
                        views.setTextViewText(R.id.widget_acc_remainder_unit, widgetData.getAccountBalanceUnits());
                    }

                    // data remainders --- fill layout below on block "lte remainders"
                    var remainderPrgBarId = R.id.widget_data_remainder_progress_bar_full;
                    // All three bars are hidden first so only the one chosen below becomes
                    // visible; each render builds new views, so these calls decide the state sent
                    // to the widget.
                    views.setViewVisibility(R.id.widget_data_remainder_progress_bar_full, View.GONE);
                    views.setViewVisibility(R.id.widget_data_remainder_progress_bar_medium, View.GONE);
                    views.setViewVisibility(R.id.widget_data_remainder_progress_bar_low, View.GONE);
                    CharSequence dataUnits;
                    // Standard rates means no package remainder: the order button appears, the
                    // value is fixed at "0" and the units come from resources rather than from the
                    // data.
                    if (widgetData.isDataRemainderUsingStandardRates()) {
                        views.setViewVisibility(R.id.widget_data_btn_order, View.VISIBLE);
                        views.setViewVisibility(R.id.widget_data_remainder_unlimited, View.GONE);
                        views.setViewVisibility(R.id.widget_data_remainder_value, View.VISIBLE);
                        views.setTextViewText(R.id.widget_data_remainder_value, "0");
                        dataUnits = getApplicationContext().getResources().getText(R.string.widget_data_units);
                    }
                    else {
                        views.setViewVisibility(R.id.widget_data_btn_order, View.GONE);
                        // Unlimited data shows a full bar at 100 of 100 and the unlimited label in
                        // place of the value.
                        if (widgetData.isDataRemainderUnlimited()) {
                            views.setViewVisibility(R.id.widget_data_remainder_progress_bar_full, View.VISIBLE);
                            views.setProgressBar(R.id.widget_data_remainder_progress_bar_full, 100,
                                    100, false);
                            views.setViewVisibility(R.id.widget_data_remainder_unlimited, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_data_remainder_value, View.GONE);
                        }
                        else {
                            // The bar follows the percentage, out of a maximum of 100: 75 keeps
                            // the full bar, 35 selects medium, and 10 passes both checks, so the
                            // later low assignment wins.
                            var dataPercents = widgetData.getDataRemainderPercents();
                            // select bar medium if active
                            if (dataPercents < 50) { remainderPrgBarId = R.id.widget_data_remainder_progress_bar_medium; }
                            // select bar low if active
                            if (dataPercents < 20) { remainderPrgBarId = R.id.widget_data_remainder_progress_bar_low; }
                            // set active progress bar, progress amount
                            views.setViewVisibility(remainderPrgBarId, View.VISIBLE);
                            views.setProgressBar(remainderPrgBarId, 100, dataPercents, false);
                            views.setViewVisibility(R.id.widget_data_remainder_unlimited, View.GONE);
                            views.setViewVisibility(R.id.widget_data_remainder_value, View.VISIBLE);
                            views.setTextViewText(R.id.widget_data_remainder_value, widgetData.getDataRemainder());
                        }
                        // Units come from the data in both the unlimited and the limited case.
                        dataUnits = widgetData.getDataRemainderUnits();
                    }
                    views.setTextViewText(R.id.widget_data_remainder_unit, dataUnits);

                    // data remainders (2) --- fill layout below on block "lte remainders"
                    var remainderPrgBarId_2 = R.id.widget_data_row_remainder_progress_bar_full;
                    // This second data block repeats the same rules for the row layout used with a
                    // roaming location; both blocks are filled on every render, whichever one is
                    // visible.
                    views.setViewVisibility(R.id.widget_data_row_remainder_progress_bar_full, View.GONE);
                    views.setViewVisibility(R.id.widget_data_row_remainder_progress_bar_medium, View.GONE);
                    views.setViewVisibility(R.id.widget_data_row_remainder_progress_bar_low, View.GONE);
                    CharSequence dataUnits_2;
                    if (widgetData.isDataRemainderUsingStandardRates()) {
                        views.setViewVisibility(R.id.widget_data_row_btn_order, View.VISIBLE);
                        views.setViewVisibility(R.id.widget_data_row_remainder_unlimited, View.GONE);
                        views.setViewVisibility(R.id.widget_data_row_remainder_value, View.VISIBLE);
                        views.setTextViewText(R.id.widget_data_row_remainder_value, "0");
                        dataUnits_2 = getApplicationContext().getResources().getText(R.string.widget_data_units);
                    }
                    else {
                        views.setViewVisibility(R.id.widget_data_row_btn_order, View.GONE);
                        if (widgetData.isDataRemainderUnlimited()) {
                            views.setViewVisibility(R.id.widget_data_row_remainder_progress_bar_full, View.VISIBLE);
                            views.setProgressBar(R.id.widget_data_row_remainder_progress_bar_full, 100,
                                    100, false);
                            views.setViewVisibility(R.id.widget_data_row_remainder_unlimited, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_data_row_remainder_value, View.GONE);
                        }
                        else {
                            var dataPercents = widgetData.getDataRemainderPercents();
                            // select bar medium if active
                            if (dataPercents < 50) { remainderPrgBarId_2 = R.id.widget_data_row_remainder_progress_bar_medium; }
                            // select bar low if active
                            if (dataPercents < 20) { remainderPrgBarId_2 = R.id.widget_data_row_remainder_progress_bar_low; }
                            // set active progress bar, progress amount
                            views.setViewVisibility(remainderPrgBarId_2, View.VISIBLE);
                            views.setProgressBar(remainderPrgBarId_2, 100, dataPercents, false);
                            views.setViewVisibility(R.id.widget_data_row_remainder_unlimited, View.GONE);
                            views.setViewVisibility(R.id.widget_data_row_remainder_value, View.VISIBLE);
                            views.setTextViewText(R.id.widget_data_row_remainder_value, widgetData.getDataRemainder());
                        }
                        dataUnits_2 = widgetData.getDataRemainderUnits();
                    }
                    views.setTextViewText(R.id.widget_data_row_remainder_unit, dataUnits_2);


                    // minutes remainders --- fill layout below on block "lte remainders"
                    var remainderPrgBarId_1 = R.id.widget_min_remainder_progress_bar_full;
                    // Voice minutes follow the same rules as data: standard rates show "0" with
                    // resource units, unlimited shows a full bar, and otherwise the thresholds 50
                    // and 20 select the medium and low bars.
                    views.setViewVisibility(R.id.widget_min_remainder_progress_bar_full, View.GONE);
                    views.setViewVisibility(R.id.widget_min_remainder_progress_bar_medium, View.GONE);
                    views.setViewVisibility(R.id.widget_min_remainder_progress_bar_low, View.GONE);
                    CharSequence voiceUnits;
                    if (widgetData.isVoiceRemainderUsingStandardRates()) {
                        views.setViewVisibility(R.id.widget_min_btn_order, View.VISIBLE);
                        views.setViewVisibility(R.id.widget_min_remainder_unlimited, View.GONE);
                        views.setViewVisibility(R.id.widget_min_remainder_value, View.VISIBLE);
                        views.setTextViewText(R.id.widget_min_remainder_value, "0");
                        voiceUnits = getApplicationContext().getResources().getText(R.string.widget_min_units);
                    }
                    else {
                        views.setViewVisibility(R.id.widget_min_btn_order, View.GONE);
                        if (widgetData.isVoiceRemainderUnlimited()) {
                            views.setViewVisibility(R.id.widget_min_remainder_progress_bar_full, View.VISIBLE);
                            views.setProgressBar(R.id.widget_min_remainder_progress_bar_full, 100,
                                    100, false);
                            views.setViewVisibility(R.id.widget_min_remainder_unlimited, View.VISIBLE);
                            views.setViewVisibility(R.id.widget_min_remainder_value, View.GONE);
                        }
                        else {
                            var voicePercents = widgetData.getVoiceRemainderPercents();
                            // select bar medium if active
                            if (voicePercents < 50) { remainderPrgBarId_1 = R.id.widget_min_remainder_progress_bar_medium; }
                            // select bar low if active
                            if (voicePercents < 20) { remainderPrgBarId_1 = R.id.widget_min_remainder_progress_bar_low; }
                            // set active progress bar, progress amount
                            views.setViewVisibility(remainderPrgBarId_1, View.VISIBLE);
                            views.setProgressBar(remainderPrgBarId_1, 100, voicePercents, false);
                            views.setViewVisibility(R.id.widget_min_remainder_unlimited, View.GONE);
                            views.setViewVisibility(R.id.widget_min_remainder_value, View.VISIBLE);
                            views.setTextViewText(R.id.widget_min_remainder_value, widgetData.getVoiceRemainder());
                        }
                        voiceUnits = widgetData.getVoiceRemainderUnits();
                    }
                    views.setTextViewText(R.id.widget_min_remainder_unit, voiceUnits);

                    // main layout
                    views.setViewVisibility(R.id.widget_rl_loading, View.GONE);
                    // With ready data, the remainders block is shown, top-up and login are hidden,
                    // and the reload time comes from the data's timestamp.
                    views.setViewVisibility(R.id.widget_rl_top_up, View.GONE);
                    views.setViewVisibility(R.id.widget_remainders_block, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_rl_login, View.GONE);
                    views.setViewVisibility(R.id.widget_tv_reloaded_title, View.VISIBLE);
                    views.setTextViewText(R.id.widget_tv_reloaded_value, widgetData.getTimestamp());
                    views.setViewVisibility(R.id.widget_tv_reloaded_value, View.VISIBLE);
                }
            }
            // Not Loged
            else {
                // Data that is neither a preview nor ready shows only the login block and hides
                // the remainders, top-up and reload time.
                logDebug("updateWidgetData Not Loged");
                // activate login block
                views.setViewVisibility(R.id.widget_rl_login, View.VISIBLE);
                // reset remainders
                views.setViewVisibility(R.id.widget_rl_top_up, View.GONE);
                views.setViewVisibility(R.id.widget_remainders_block, View.GONE);
                views.setViewVisibility(R.id.widget_tv_reloaded_title, View.GONE);
                views.setViewVisibility(R.id.widget_tv_reloaded_value, View.GONE);

            }

        }

        // inactive layout blocks
            views.setViewVisibility(R.id.widget_rl_loading, View.GONE);

        // buttons
        views.setViewVisibility(R.id.widget_btn_reload_anim, View.GONE);
        // Every render that reaches this point ends the loading animation and restores the reload
        // button that the provider's refresh click hid.
        views.setViewVisibility(R.id.widget_btn_reload, View.VISIBLE);

        // apply changes into current layout
        var appWidgetManager = getAppWidgetManager();
        // Instances are looked up by the provider's component, so every placed widget gets the
        // same views, adjusted for its own size before its update; with no instances nothing is
        // pushed.
        var appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(getApplicationContext(), EzysAppWidgetProvider.class));
        if( appWidgetIds != null && appWidgetIds.length > 0) {
            for (var appWidgetId : appWidgetIds) {
                var widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
                EzysWidgetHelper.adjustViewsByWidgetSize(views, widgetOptions, getApplicationContext());
                getAppWidgetManager().updateAppWidget(appWidgetId, views);
            }
        }

    }

    /**
     * Fetched lazily and reused for the service's lifetime.
     */
    private AppWidgetManager getAppWidgetManager() {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        }
        return appWidgetManager;
    }

    private void logDebug(String message) {
        LoggingHelper.AddDebugInfo( "WidgetUpdateService", "widget - " + message);
    }

    private void createNotificationChannel() {

        // Notification channels exist only from API 26; on older versions nothing is created, and
        // NotificationCompat ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // The id of the channel.
            String id = "ezys_widget_channel";
            // The user-visible name of the channel.
            CharSequence name = getString( R.string.widget_channel_name);
            // The user-visible description of the channel.
            String description = getString(R.string.widget_channel_name);
            // Low importance lets the ongoing notification appear without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    /**
     * Builds the ongoing notification that startForeground needs; it posts to the channel created
     * in onCreate and alerts at most once while it stays shown.
     */
    public Notification createNotification(String message) {

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "ezys_widget_channel")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            .setChannelId("ezys_widget_channel")
            .setContentTitle(getString(R.string.app_name))
            .setContentText(message)
            .setOnlyAlertOnce(true)
            .build();

        return notification;
    }

    /**
     * Returning null makes this a started-only service: clients cannot bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    // --- ServiceHandler ---------------------------------------------------------------
    private final class ServiceHandler extends Handler {

        /**
         * Start id of the message being handled, also used as the foreground notification id.
         */
        private int startId;

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the background HandlerThread, one message at a time; each message carries the
         * start id from onStartCommand in arg1.
         */
        @Override
        public void handleMessage(Message msg) {

            // start as foreground service (keeps widget updating)
            startId = msg.arg1;
            Notification notification = createNotification(getString(R.string.widget_renewal_message));
            // startForeground needs a non-zero id, and start ids from onStartCommand begin at 1,
            // so the start id can serve as that id.
            startForeground(startId, notification);

            // check if widget instances exists
            synchronized (this) {
                if (EzysWidgetHelper.hasWidgetInstances(getApplicationContext())) {

                    // Results are observed on the main thread, so updateWidget and the cache write
                    // in the success path run there rather than on this handler thread.
                    scheduler = AndroidSchedulers.mainThread();

                    // get user number / token
                    var userNumber = getUserDataHolder().getNumber();
                    var accessToken = getUserDataHolder().getAccessToken();
                    var refreshToken = getUserDataHolder().getRefreshToken();
                    var loginEnvironment = getUserDataHolder().getWidgetEnv();
                    // switch to the environment the widget was logged in with
                    if ((accessToken == null || accessToken.isEmpty()) && loginEnvironment != -1 && loginEnvironment != BaseApplication.getEnvironment(getApplicationContext())) {
                        logDebug("activity changed");
                        BaseApplication.setEnvironment(getApplicationContext(), loginEnvironment);
                    }

                    // check if loged
                    if ((userNumber == null || userNumber.isEmpty()) || (!(accessToken != null && !accessToken.isEmpty()) && !(refreshToken != null && !refreshToken.isEmpty()))) {
                        // With no login, the service stops and a new WidgetData is rendered, which
                        // updateWidget routes by its preview and ready flags.
                        stopSelf();
                        stopForeground(true);
                        logDebug("onStartCommand not loged");
                        updateWidget(new WidgetData());
                    }

                    // loged, load data
                    else {
                        // Marks a fetch as in flight, so later onStartCommand calls are skipped
                        // until updateWidget sets idle back to true.
                        idle = false;
                        // fetch network data
                        NetworkManager networkManager = BaseApplication.getNetworkManager(getApplicationContext());
                        dataRequest = new NetworkWidgetRepository(networkManager);
                        // The request is captured so the finalize hook below can tell whether a
                        // newer run has since replaced dataRequest.
                        final WidgetRepository request = dataRequest;
                        // The token is sent as a Bearer value; a response not emitted within 30
                        // seconds ends in a timeout error, which goes to the error callback.
                        dataRequest.fetchWidgetData("Bearer " + accessToken, userNumber)
                            .observeOn(scheduler)
                            .timeout(30, TimeUnit.SECONDS)
                            .subscribe(
                                // success
                                new Action1<NetworkResponse<WidgetData>>() {
                                    @Override
                                    public void call(NetworkResponse<WidgetData> networkResponse) {

                                        stopSelf();
                                        stopForeground(true);
                                        logDebug("onStartCommand data received");

                                        // Data that is present is marked ready, stamped with the
                                        // current time, cached in UserDataHolder and rendered; a
                                        // null response or null data renders a preview, which
                                        // falls back to that cache or to the login block.
                                        if (networkResponse != null && networkResponse.data != null) {
                                            networkResponse.data.setDataReady(true);
                                            networkResponse.data.updateTimestamp();
                                            getUserDataHolder().setWidgetData(networkResponse.data);
                                            updateWidget(networkResponse.data);
                                        }
                                        else {
                                            updateWidget(new WidgetData(true)); //preview
                                        }
                                    }

                                    //finally
                                    @Override
                                    protected void finalize() throws Throwable {

                                        // Runs when the garbage collector finalizes this callback
                                        // object, at a time this code does not control. If
                                        // dataRequest now points to a newer run, it only chains to
                                        // super; otherwise it stops the service and, if idle is
                                        // still false because nothing has been rendered, shows a
                                        // preview.
                                        if (dataRequest != request) { super.finalize(); return; }
                                        stopSelf();
                                        stopForeground(true);

                                        // when no data load success
                                        if(!idle) {
                                            logDebug("onStartCommand finalize: data receive failed");
                                            updateWidget(new WidgetData(true)); //preview
                                        }
                                        else {
                                            logDebug("onStartCommand finalize");
                                        }

                                        super.finalize();
                                    }
                                },
                                // error
                                new Action1<Throwable>() {
                                // On a network failure or a timeout, the service stops, a preview
                                // is rendered from the cache or as the login block, and then the
                                // stack trace is logged.
                                @Override
                                public void call(Throwable error) {

                                    stopSelf();
                                    stopForeground(true);

                                    // indicate failed
                                    logDebug("onStartCommand data received failed");
                                    updateWidget(new WidgetData(true)); //preview

                                    logDebug(Log.getStackTraceString(error));
                                }

                            });
                    }
                }

                // no instances - stop service
                else {
                    // With no widget instances placed, the service stops without fetching or
                    // rendering.
                    stopSelf();
                    stopForeground(true);
                }
            }

        }
    }

    // --- Service ---------------------------------------------------------------
    @Override
    public void onCreate() {

        // Starts idle so the first onStartCommand posts its message.
        idle = true;
        super.onCreate();

        logDebug("onCreate");

        // thread
        var thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        // Background-priority thread whose looper serves ServiceHandler; start messages are
        // processed there in order.
        thread.start();
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);

        // foreground service notification
        createNotificationChannel();
    }

    @Override
    public void onDestroy() {
        logDebug("onDestroy()");
        // Quitting the looper ends the background thread, and any messages still queued are
        // discarded.
        looper.quit();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // when already running - return
        if (!idle) {
            // Example: a start arrives while a fetch is pending (idle false); no message is
            // posted, and the base class's default return value is used instead of START_STICKY.
            logDebug("onStartCommand service already running. skip new run");
            return super.onStartCommand(intent, flags, startId);
        }

        Message message = serviceHandler.obtainMessage();
        // The start id travels in arg1 so the handler can pass it to startForeground.
        message.arg1 = startId;

        if (intent != null) {
            // The intent is null when the system restarts a sticky service, so extras are attached
            // only when an intent exists.
            message.setData(intent.getExtras());
        }

        // For each start request, send a message to start a job and deliver the start ID
        serviceHandler.sendMessage(message);

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

}
