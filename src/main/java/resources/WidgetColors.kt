/*
 * Gathers the usage widget's colour resource ids, which are Ints from R.color and not colour
 * values, so they must be resolved through a Context before use. Every name appears twice, ending
 * in Day and in Night, and each id points to the R.color entry named usage_widget_ plus the name
 * in snake case. A new colour therefore needs both resources and both members.
 */
package resources

import lt.cyvania.ezys.R

/** The usage widget's colours, each for the light (Day) and the dark (Night) theme. */
object WidgetColors {
    val cardTextDay = R.color.usage_widget_card_text_day
    val cardTextNight = R.color.usage_widget_card_text_night
    val linkTextDay = R.color.usage_widget_link_text_day
    val linkTextNight = R.color.usage_widget_link_text_night
    val loadingActionDay = R.color.usage_widget_loading_action_day
    val loadingActionNight = R.color.usage_widget_loading_action_night
    val mutedTextDay = R.color.usage_widget_muted_text_day
    val mutedTextNight = R.color.usage_widget_muted_text_night
    val noPlansTitleDay = R.color.usage_widget_no_plans_title_day
    val noPlansTitleNight = R.color.usage_widget_no_plans_title_night
    val primaryTextDay = R.color.usage_widget_primary_text_day
    val primaryTextNight = R.color.usage_widget_primary_text_night
    /**
     * The High and Low groups each pair a progress colour with a matching track colour; nothing
     * here chooses between them.
     */
    val progressHighDay = R.color.usage_widget_progress_high_day
    val progressHighNight = R.color.usage_widget_progress_high_night
    val progressLowDay = R.color.usage_widget_progress_low_day
    val progressLowNight = R.color.usage_widget_progress_low_night
    val progressTrackHighDay = R.color.usage_widget_progress_track_high_day
    val progressTrackHighNight = R.color.usage_widget_progress_track_high_night
    val progressTrackLowDay = R.color.usage_widget_progress_track_low_day
    val progressTrackLowNight = R.color.usage_widget_progress_track_low_night
    val refreshIconDay = R.color.usage_widget_refresh_icon_day
    val refreshIconNight = R.color.usage_widget_refresh_icon_night
    val secondaryTextDay = R.color.usage_widget_secondary_text_day
    val secondaryTextNight = R.color.usage_widget_secondary_text_night
}
