/*
 * Stand-in for the home_widget Flutter plugin's Glance widget receiver: the base class of the app's
 * widget receivers, which name their GlanceAppWidget.
 */
package unnamed

import androidx.glance.appwidget.GlanceAppWidgetReceiver

abstract class HomeWidgetGlanceWidgetReceiver : GlanceAppWidgetReceiver()
