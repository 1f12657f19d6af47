/*
 * Supplies CommonUsageWidget as the Glance widget that this receiver serves.
 */
package lt.cyvania.ezys.ezys_mobile.widget

import unnamed.HomeWidgetGlanceWidgetReceiver

class CommonUsageWidgetReceiver : HomeWidgetGlanceWidgetReceiver() {
    override val glanceAppWidget = CommonUsageWidget()
}
