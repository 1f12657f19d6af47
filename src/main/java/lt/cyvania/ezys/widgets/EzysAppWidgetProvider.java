/*
 * Home-screen widget provider that handles the system's widget broadcasts and a custom refresh
 * action. Updates and refresh clicks both render something at once (built views or a loading
 * state) and then call EzysWidgetHelper.loadData. Adding the first instance and removing the last
 * are reported as analytics events.
 */
package lt.cyvania.ezys.widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.google.firebase.analytics.FirebaseAnalytics;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.helper.LoggingHelper;

public class EzysAppWidgetProvider extends AppWidgetProvider {

    private void logDebug(String message) {
        LoggingHelper.AddDebugInfo( "EzysAppWidgetProvider", "widget - " + message);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.ezys_app_widget);
        // The views object is new, so only what adjustViewsByWidgetSize sets on it is sent.
        EzysWidgetHelper.adjustViewsByWidgetSize(views, newOptions, context);
        // Applies only the size adjustments on top of the current layout, for this one widget id.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

    }

    @Override
    public void onDisabled(Context context) {

        // log
        Bundle bundle = new Bundle();
        // The framework calls this when the last instance of this widget is removed; the event
        // carries an empty parameter bundle.
        FirebaseAnalytics.getInstance(context).logEvent("Widget_del",bundle);
    }

    @Override
    public void onEnabled(Context context) {
        // log
        Bundle bundle = new Bundle();
        // The framework calls this when the first instance is placed.
        FirebaseAnalytics.getInstance(context).logEvent("Widget_add",bundle);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes the standard widget broadcasts to onUpdate, onEnabled and the
        // other callbacks, so this runs for every broadcast before the custom action is checked.
        super.onReceive(context, intent);

        if (intent.getAction().equals("EZYS.ACTION_REFRESH_CLICK")) {
            logDebug("onReceive ACTION_REFRESH_CLICK");
            // set loading
            var views = new RemoteViews(context.getPackageName(), R.layout.ezys_app_widget);
            views.setViewVisibility(R.id.widget_btn_reload, View.GONE);
            views.setViewVisibility(R.id.widget_btn_reload_anim, View.VISIBLE);
            // Updating by component name sends the loading state to every instance of this
            // provider at once; the reload button stays hidden until a later render shows it
            // again.
            AppWidgetManager.getInstance(context)
                    .updateAppWidget(new ComponentName(context, EzysAppWidgetProvider.class), views);
            // load
            EzysWidgetHelper.loadData(context, "EzysAppWidgetProvider->onReceive->ACTION_REFRESH_CLICK");

        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        logDebug("onUpdate");

        // One views object is built from the stored widget environment and reused for all ids,
        // adjusted in turn for each widget's size options just before that widget is updated.
        var views = EzysWidgetHelper.buildRemoteViews(context,
                BaseApplication.getUserDataHolder(context).getWidgetEnv(),
                true);

        for (int appWidgetId : appWidgetIds) {
            var widgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
            EzysWidgetHelper.adjustViewsByWidgetSize(views, widgetOptions, context);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // After the immediate render, a data load and the recurring update schedule are started.
        EzysWidgetHelper.loadData(context, "EzysAppWidgetProvider->onUpdate");
        EzysWidgetHelper.scheduleUpdates(context);

    }
}
