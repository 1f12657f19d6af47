/*
 * Holds R.drawable ids, not loaded drawables, so they are set by id or loaded through a Context.
 */
package resources

import lt.cyvania.ezys.R

/** The usage widget's backgrounds and icons. */
object WidgetDrawables {
    val balanceCardBackground = R.drawable.usage_widget_balance_card_background
    val buttonBackground = R.drawable.usage_widget_button_background
    val logo = R.drawable.usage_widget_logo
    val refreshIcon = R.drawable.usage_widget_refresh_icon
    val widgetBackground = R.drawable.usage_widget_background
}
