/*
 * Holds R.string ids for the widget's texts, each named usage_widget_ plus the member's name in
 * snake case. The values are resource ids, so the texts come from a Context at the time they are
 * shown. Adding a text means adding both the string resource and a member here.
 */
package resources

import lt.cyvania.ezys.R

/** The usage widget's texts. */
object WidgetStrings {
    val balanceCurrency = R.string.usage_widget_balance_currency
    val balanceTitle = R.string.usage_widget_balance_title
    val balanceUnavailable = R.string.usage_widget_balance_unavailable
    val dataEuRoamingLabel = R.string.usage_widget_data_eu_roaming_label
    val dataHomeLabel = R.string.usage_widget_data_home_label
    val dataLabel = R.string.usage_widget_data_label
    val dataOffPeakLabel = R.string.usage_widget_data_off_peak_label
    val dataUkLabel = R.string.usage_widget_data_uk_label
    val emptyWidgetMessage = R.string.usage_widget_empty_widget_message
    val lastUpdated = R.string.usage_widget_last_updated
    val loadingMessage = R.string.usage_widget_loading_message
    val noPlansHint = R.string.usage_widget_no_plans_hint
    val noPlansTitle = R.string.usage_widget_no_plans_title
    val openAppAction = R.string.usage_widget_open_app_action
    val refreshLabel = R.string.usage_widget_refresh_label
    val smsLabel = R.string.usage_widget_sms_label
    val unlimitedCallsAndSms = R.string.usage_widget_unlimited_calls_and_sms
    val unlimitedData = R.string.usage_widget_unlimited_data
    val usageFormat = R.string.usage_widget_usage_format
    val voiceLabel = R.string.usage_widget_voice_label
    val widgetTitle = R.string.usage_widget_widget_title
}
