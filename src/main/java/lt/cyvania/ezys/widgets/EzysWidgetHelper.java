/*
 * Static helpers that drive the home-screen widget: they build its RemoteViews and click targets,
 * tune each instance's layout to its width, start the update service and set an hourly alarm.
 * initializeWidgets is the main path. It clears stale cached data, builds one RemoteViews, adjusts
 * and pushes it to every placed instance, then schedules updates. The AppWidgetManager and
 * UserDataHolder are cached in static fields the first time they are requested, from whatever
 * Context is passed then. The env number picks both the header label and the activity the widget
 * opens.
 */
package lt.cyvania.ezys.widgets;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.RemoteViews;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.LaunchModeFourActivity;
import lt.cyvania.ezys.activity.LaunchModeOneActivity;
import lt.cyvania.ezys.activity.LaunchModeTwoActivity;
import lt.cyvania.ezys.activity.LaunchModeZeroActivity;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.activity.SplashScreenEzys;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

public class EzysWidgetHelper {

    /**
     * Lazily filled by getAppWidgetManager; code that reads this field directly relies on that
     * getter having run first.
     */
    private static AppWidgetManager appWidgetManager;
    private static UserDataHolder userDataHolder;

    /**
     * Returns the largest column count n whose cell width n*70-30 is below minWidth, and never
     * less than 1.
     */
    private static int calculateColumns(int minWidth) {
        int minCellSize = 70;
        int offset = 30;
        int result = 2;
        // Example: minWidth 250 tests 110, 180 and 250; it stops at result 4 because 250 is not
        // below 250, so 3 columns are returned. minWidth 0 returns 1.
        while (result * minCellSize - offset < minWidth) {
            result++;
        }
        return result - 1;
    }

    /**
     * Builds the base layout in a loading state and wires its buttons; per-instance sizing is
     * applied later by adjustViewsByWidgetSize.
     */
    public static RemoteViews buildRemoteViews(Context context, int env, boolean isLogged) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.ezys_app_widget);

        views.setViewVisibility(R.id.widget_rl_top_up, View.GONE);
        views.setViewVisibility(R.id.widget_remainders_block, View.GONE);
        views.setViewVisibility(R.id.widget_rl_loading, View.VISIBLE);
        views.setViewVisibility(R.id.widget_rl_login, View.GONE);
        // If the user is not logged in but cached data is already marked ready, the remainders are
        // shown at once instead of the loading state.
        if (!isLogged && getUserDataHolder(context).getWidgetData() != null && getUserDataHolder(context).getWidgetData().isDataReady()) {
            views.setViewVisibility(R.id.widget_rl_loading, View.GONE);
            views.setViewVisibility(R.id.widget_remainders_block, View.VISIBLE);
        }
        // Only env 0, 1 and 4 get a titled header; env 2, env 3 and unknown values leave the title
        // empty.
        String headerInfo = (env == 4 || env == 1 || env == 0) ? getEnvLabel(env) + " (171)" : "";
        views.setTextViewText(R.id.widget_title, headerInfo);

        Intent updateIntent = new Intent(context, EzysAppWidgetProvider.class);
        updateIntent.setAction("EZYS.ACTION_REFRESH_CLICK");
        // The refresh button sends a broadcast back to the widget provider with the custom refresh
        // action.
        PendingIntent pendingIntentUpdate = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_btn_reload, pendingIntentUpdate);

        Intent openAppIntent = new Intent(Intent.ACTION_MAIN);
        openAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The launcher intent targets the activity chosen for env, so tapping any wired view opens
        // the app in that mode.
        openAppIntent.setComponent(new ComponentName(context.getPackageName(), getLaunchActivityName(env)));
        PendingIntent pendingIntentOpenApp = PendingIntent.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.widget_ll, pendingIntentOpenApp);
        views.setOnClickPendingIntent(R.id.widget_btn_login, pendingIntentOpenApp);
        views.setOnClickPendingIntent(R.id.widget_btn_top_up, pendingIntentOpenApp);
        views.setOnClickPendingIntent(R.id.widget_data_btn_order, pendingIntentOpenApp);
        views.setOnClickPendingIntent(R.id.widget_min_btn_order, pendingIntentOpenApp);
        views.setOnClickPendingIntent(R.id.widget_data_row_btn_order, pendingIntentOpenApp);

        return views;
    }

    /**
     * Cached after the first call, so later calls ignore their Context.
     */
    public static UserDataHolder getUserDataHolder(Context context) {
        if (userDataHolder == null) {
            userDataHolder = BaseApplication.getUserDataHolder(context);
        }
        return userDataHolder;
    }

    public static void initializeWidgets(Context context, int env, Intent intent) {
        logDebug("initialize - " + getEnvLabel(env));

        WidgetData widgetData = getUserDataHolder(context).getWidgetData();
        // Cached data is discarded when it is absent, not ready, or was loaded for another env.
        // This must happen before buildRemoteViews, or data from the other env could appear as
        // ready.
        if (widgetData == null || !widgetData.isDataReady() || getUserDataHolder(context).getWidgetEnv() != env) {
            getUserDataHolder(context).setWidgetData(null);
        }
        getUserDataHolder(context).setWidgetEnv(env);
        ComponentName thisWidget = new ComponentName(context, EzysAppWidgetProvider.class);
        // This call also fills the static appWidgetManager field that the loop below uses
        // directly.
        int[] appWidgetIds = getAppWidgetManager(context).getAppWidgetIds(thisWidget);
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            RemoteViews views = buildRemoteViews(context, env, false);

            for (int widgetId : appWidgetIds) {
                // One RemoteViews object is shared by all instances. This works because each
                // adjust call sets all four width-dependent views before that instance is updated.
                adjustViewsByWidgetSize(views, appWidgetManager.getAppWidgetOptions(widgetId), context);
                logDebug("initialize existing widget " + widgetId);
                appWidgetManager.updateAppWidget(widgetId, views);
            }
            // The alarm is only set when at least one widget instance exists.
            scheduleUpdates(context);
        }
    }

    /**
     * Does nothing when no widget is placed. The extra flags whether the caller's tag mentions
     * onUpdate.
     */
    public static void loadData(Context context, String tag) {
        if (hasWidgetInstances(context)) {
            logDebug("loadData " + tag);
            Intent intent = new Intent(context, EzysAppWidgetUpdateService.class);
            intent.putExtra("widget_on_update", tag.contains("onUpdate"));
            // From Android 8.0 the service has to be started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    /**
     * Shows or hides the separators and the account and minutes blocks from the instance's
     * reported minimum width, using the column count from calculateColumns.
     */
    public static void adjustViewsByWidgetSize(RemoteViews views, Bundle bundle, Context context) {
        int minWidth = bundle.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int width = calculateColumns(minWidth);
        String location = getUserDataHolder(context).getWidgetData() != null ? getUserDataHolder(context).getWidgetData().getLocation() : null;

        logDebug("adjustViewsByWidgetSize - width=" + minWidth + "; columns= " + width + ";");
        logDebug("location: " + location);

        // The wide layout needs at least 5 columns (minWidth above 320). The minutes block and the
        // second separator appear only when the cached data has no location.
        if (width > 4 && minWidth > 260) {
            views.setViewVisibility(R.id.widget_sep1, View.VISIBLE);
            views.setViewVisibility(R.id.widget_acc_remainder, View.VISIBLE);
            if (location == null) {
                views.setViewVisibility(R.id.widget_sep2, View.VISIBLE);
                views.setViewVisibility(R.id.widget_min_remainder, View.VISIBLE);
                return;
            } else {
                views.setViewVisibility(R.id.widget_sep2, View.GONE);
            }
        } else if (width == 3) {
            views.setViewVisibility(R.id.widget_sep1, View.GONE);
            views.setViewVisibility(R.id.widget_sep2, View.GONE);
            views.setViewVisibility(R.id.widget_acc_remainder, View.GONE);
        } else {
            views.setViewVisibility(R.id.widget_sep1, View.VISIBLE);
            views.setViewVisibility(R.id.widget_sep2, View.GONE);
            views.setViewVisibility(R.id.widget_acc_remainder, View.VISIBLE);
        }
        // Every path except the wide, no-location one ends by hiding the minutes block.
        views.setViewVisibility(R.id.widget_min_remainder, View.GONE);
    }

    private static void logDebug(String message) {
        LoggingHelper.AddDebugInfo("EzysAppWidget", "widget - " + message);
    }

    public static AppWidgetManager getAppWidgetManager(Context context) {
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context);
        }
        return appWidgetManager;
    }

    /**
     * Maps env to the fully qualified class name used in the launcher ComponentName; values
     * outside 0 to 4 open MainActivity.
     */
    private static String getLaunchActivityName(int env) {
        Class<?> activity;
        switch (env) {
            case 0:
                activity = LaunchModeZeroActivity.class;
                break;
            case 1:
                activity = LaunchModeOneActivity.class;
                break;
            case 2:
                activity = LaunchModeTwoActivity.class;
                break;
            case 3:
                activity = SplashScreenEzys.class;
                break;
            case 4:
                activity = LaunchModeFourActivity.class;
                break;
            default:
                activity = MainActivity.class;
                break;
        }
        return activity.getName();
    }

    /**
     * Labels are used in the widget header and in log messages.
     */
    private static String getEnvLabel(int env) {
        switch (env) {
            case 0:
                return "STG";
            case 1:
                return "DEV";
            case 2:
                return "PROD";
            case 3:
                return "";
            case 4:
                return "LOCAL";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * A null or empty id array counts as no instances.
     */
    public static boolean hasWidgetInstances(Context context) {
        int[] appWidgetIds = getAppWidgetManager(context).getAppWidgetIds(new ComponentName(context, EzysAppWidgetProvider.class));
        return appWidgetIds != null && appWidgetIds.length > 0;
    }

    /**
     * Sets a repeating alarm that starts the update service now and then about hourly.
     * ELAPSED_REALTIME does not wake the device, so a run due during sleep is delivered after
     * wake-up.
     */
    public static void scheduleUpdates(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent updateServiceIntent = new Intent(context, EzysAppWidgetUpdateService.class);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the same service intent and
        // request code before making a new one.
        PendingIntent pendingUpdate = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(context, 0, updateServiceIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getService(context, 0, updateServiceIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), AlarmManager.INTERVAL_HOUR, pendingUpdate);
    }
}
