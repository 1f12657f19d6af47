/*
 * Renders a home-screen app widget with Glance, using JSON and strings kept in the widget's stored
 * preferences. CommonUsageWidget reads WidgetState on each composition and passes it to
 * GlanceContent, which picks one of three layouts. It shows an empty prompt when there is no usage
 * JSON or plan list, a loading view while an activation is pending, and otherwise the main card
 * with the balance, the phone number and up to three plan rows. Each plan row comes from
 * GainComponent, which combines UsageLabel, parseUsageUnitsLabel and a progress bar coloured by
 * the remaining share. Tapping the card opens MainActivity, while the refresh rows run
 * InteractiveAction.
 */
package lt.cyvania.ezys.ezys_mobile.widget

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.LinearProgressIndicator
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.items
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle

import com.google.gson.GsonBuilder

import java.text.SimpleDateFormat
import java.util.Locale

import lt.cyvania.ezys.ezys_mobile.MainActivity

import resources.WidgetColors
import resources.WidgetDrawables
import resources.WidgetStrings

import state.WidgetState

import unnamed.HomeWidgetGlanceStateDefinition

/**
 * Shown when no usage data is stored: a header with the logo and title, a message, and an open-app
 * button that starts MainActivity with the launch intent built below. Unlike on the main card,
 * only the button is clickable here, not the whole column.
 */
@Composable
private fun EmptyWidgetComponent(context: Context) {
    // The background, 16dp padding, 158dp height and 16dp corner radius repeat in all three
    // layouts, so the frame looks the same whichever state is shown.
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(ImageProvider(WidgetDrawables.widgetBackground))
            .padding(16.dp)
            .height(158.dp)
            .cornerRadius(16.dp)
    ) {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                provider = ImageProvider(WidgetDrawables.logo),
                contentDescription = "Velora logo"
            )

            Spacer(modifier = GlanceModifier.width(8.dp))

            Text(
                text = context.getString(WidgetStrings.widgetTitle),
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.mutedTextDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.mutedTextNight, null))
                    ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }

        Spacer(modifier = GlanceModifier.height(16.dp))

        Text(
            text = context.getString(WidgetStrings.emptyWidgetMessage),
            style = TextStyle(
                color = ColorProvider(
                    day = Color(context.resources.getColor(WidgetColors.primaryTextDay, null)),
                    night = Color(context.resources.getColor(WidgetColors.primaryTextNight, null))
                ),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            ),
        )

        Spacer(modifier = GlanceModifier.height(8.dp))

        // Opens the app through the home widget plugin's launch action
        val intent = Intent(context, MainActivity::class.java)
        // GlanceContent builds the same URI and action pair again; keep both copies identical so
        // every open-app tap arrives at MainActivity the same way.
        intent.data = Uri.parse("commonUsageWidget://launch")
        intent.action = "es.antonborri.home_widget.action.LAUNCH"

        // Only this text is clickable; actionStartActivity wraps the intent so that a tap starts
        // MainActivity.
        Text(
            text = context.getString(WidgetStrings.openAppAction),
            style = TextStyle(
                color = ColorProvider(
                    day = Color(context.resources.getColor(WidgetColors.linkTextDay, null)),
                    night = Color(context.resources.getColor(WidgetColors.linkTextNight, null))
                ),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            ),
            modifier = GlanceModifier
                .fillMaxWidth()
                .clickable(
                    onClick = actionStartActivity(intent)
                )
                .background(ImageProvider(WidgetDrawables.buttonBackground))
                .padding(10.dp)
        )
    }
}

/**
 * Shown while an activation is pending: a centred logo, a loading message and a refresh row. The
 * refresh row runs InteractiveAction instead of opening the app, so fresh data can be requested
 * straight from the home screen.
 */
@Composable
private fun LoadingWidgetComponent(context: Context) {
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(ImageProvider(WidgetDrawables.widgetBackground))
            .padding(16.dp)
            .height(158.dp)
            .cornerRadius(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            provider = ImageProvider(WidgetDrawables.logo),
            contentDescription = "Velora logo",
            modifier = GlanceModifier.size(40.dp)
        )

        Spacer(modifier = GlanceModifier.height(12.dp))

        Text(
            text = context.getString(WidgetStrings.loadingMessage),
            style = TextStyle(
                color = ColorProvider(
                    day = Color(context.resources.getColor(WidgetColors.primaryTextDay, null)),
                    night = Color(context.resources.getColor(WidgetColors.primaryTextNight, null))
                ),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
            )
        )

        Spacer(modifier = GlanceModifier.height(8.dp))

        // The 44dp height makes the tap target taller than the 24dp icon, and the click covers
        // both the icon and its label.
        Row(
            modifier = GlanceModifier.clickable(onClick = actionRunCallback<InteractiveAction>()).height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint uses the same loadingAction colours as the label, so the icon and the text
            // match in both day and night themes.
            Image(
                provider = ImageProvider(WidgetDrawables.refreshIcon),
                contentDescription = "Velora logo",
                colorFilter = ColorFilter.tint(
                    ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.loadingActionDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.loadingActionNight, null))
                    )
                ),
                modifier = GlanceModifier.size(24.dp)
            )

            Spacer(modifier = GlanceModifier.width(4.dp))

            Text(
                text = context.getString(WidgetStrings.refreshLabel),
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.loadingActionDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.loadingActionNight, null))
                    ),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Reads three preference keys (widgetBalance, widgetPhoneNumber and widgetCommonUsage) and picks a
 * layout. The order of the checks matters. The empty check runs first because Gson returns null
 * for a null JSON string, and commonUsage can only be dereferenced once that check has passed. A
 * pending activation is checked next, and only after both checks is the full card built.
 */
@Composable
private fun GlanceContent(context: Context, currentState: WidgetState) {
    val preferences = currentState.preferences
    val balance = preferences.getString("widgetBalance", null)
    val phoneNumber = preferences.getString("widgetPhoneNumber", null)
    val jsonCommonUsage = preferences.getString("widgetCommonUsage", null)
    // Parsing runs again on every composition; the result is null whenever jsonCommonUsage is
    // null.
    val commonUsage = GsonBuilder().create().fromJson(jsonCommonUsage, CommonUsage::class.java)

    // This records when the widget was composed, not when the data was fetched. Each render stamps
    // the current clock in 24-hour HH:mm form, e.g. 14:05.
    val dateTime = SimpleDateFormat("HH:mm", Locale("lt")).format(System.currentTimeMillis())

    // The empty layout appears only when nothing is stored or the list is absent. An empty list
    // still reaches the main card and shows the no-plans text there.
    if (jsonCommonUsage == null || commonUsage.orderedPlans == null) {
        EmptyWidgetComponent(context)
        return
    } else if (commonUsage.pendingOperations?.lastActivationStartedAt != null) {
        LoadingWidgetComponent(context)
        return
    }

    // Only the first three plans are kept, in their stored order; for example, five stored plans
    // yield rows for items 0 to 2.
    val plans = commonUsage.orderedPlans.take(3)

    // Opens the app through the home widget plugin's launch action
    val intent = Intent(context, MainActivity::class.java)
    intent.data = Uri.parse("commonUsageWidget://launch")
    intent.action = "es.antonborri.home_widget.action.LAUNCH"

    // Here the whole card is clickable and opens the app, while the nested refresh row below
    // carries its own click action.
    Column(modifier = GlanceModifier
        .fillMaxWidth()
        .background(ImageProvider(WidgetDrawables.widgetBackground))
        .padding(16.dp)
        .cornerRadius(16.dp)
        .height(158.dp)
        .clickable(onClick = actionStartActivity(intent))
    ) {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                provider = ImageProvider(WidgetDrawables.logo),
                contentDescription = "Velora logo"
            )
            Spacer(modifier = GlanceModifier.width(8.dp))
            Text(
                text = context.getString(WidgetStrings.widgetTitle),
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.mutedTextDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.mutedTextNight, null))
                    ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )

            // defaultWeight takes up the leftover width, which pushes the refresh row to the right
            // edge.
            Spacer(modifier = GlanceModifier.defaultWeight())

            // Tapping the timestamp or the icon runs InteractiveAction to request a refresh
            // instead of opening the app; lastUpdated is a format string filled with dateTime.
            Row(
                modifier = GlanceModifier.clickable(onClick = actionRunCallback<InteractiveAction>())
            ) {
                Text(
                    text = context.getString(WidgetStrings.lastUpdated, dateTime),
                    style = TextStyle(
                        color = ColorProvider(
                            day = Color(context.resources.getColor(WidgetColors.mutedTextDay, null)),
                            night = Color(context.resources.getColor(WidgetColors.mutedTextNight, null))
                        ),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    ),
                )

                Spacer(modifier = GlanceModifier.width(8.dp))

                Image(
                    provider = ImageProvider(WidgetDrawables.refreshIcon),
                    contentDescription = "Refresh button",
                    modifier = GlanceModifier.size(20.dp),
                    colorFilter = ColorFilter.tint(
                        colorProvider = ColorProvider(
                            day = Color(context.resources.getColor(WidgetColors.refreshIconDay, null)),
                            night = Color(context.resources.getColor(WidgetColors.refreshIconNight, null))
                        )
                    )
                )
            }
        }

        Spacer(GlanceModifier.height(12.dp))

        Row(modifier = GlanceModifier.fillMaxWidth()) {
            // The balance card has a fixed 112dp width, and the plan list takes the remaining
            // width after a 16dp gap.
            Column(
                modifier = GlanceModifier
                    .padding(8.dp)
                    .background(ImageProvider(WidgetDrawables.balanceCardBackground))
                    .width(112.dp)
            ) {
                Text(
                    text = context.getString(WidgetStrings.balanceTitle)
                )

                Spacer(modifier = GlanceModifier.height(4.dp))

                Row {
                    // A missing widgetBalance shows the balanceUnavailable string instead, and the
                    // currency label follows it in either case.
                    Text(
                        text = balance ?: context.getString(WidgetStrings.balanceUnavailable),
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color(context.resources.getColor(WidgetColors.cardTextDay, null)),
                                night = Color(context.resources.getColor(WidgetColors.cardTextNight, null))
                            ),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    Text(
                        text = context.getString(WidgetStrings.balanceCurrency),
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color(context.resources.getColor(WidgetColors.cardTextDay, null)),
                                night = Color(context.resources.getColor(WidgetColors.cardTextNight, null))
                            ),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                }

                Spacer(GlanceModifier.height(4.dp))

                // The phone number line appears only when a number is stored. The stored value is
                // expected without the +370 prefix, which is added here before formatting for
                // region LTU.
                if (phoneNumber != null) {
                    Text(
                        text = PhoneNumberUtils.formatNumber(
                            "+370$phoneNumber",
                            "LTU",
                        ),
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color(context.resources.getColor(WidgetColors.cardTextDay, null)),
                                night = Color(context.resources.getColor(WidgetColors.cardTextNight, null))
                            ),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                }
            }

            Spacer(modifier = GlanceModifier.width(16.dp))

            // When the plan list is empty, noPlansTitle and noPlansHint are shown in place of the
            // LazyColumn.
            if (plans.isNotEmpty()) {
                // LazyColumn lets the rows, at most three of them, scroll if they overflow the
                // fixed 158dp card height.
                LazyColumn(modifier = GlanceModifier.fillMaxWidth()) {
                    this.items(plans) { plan ->
                        GainComponent(context, plan)
                    }
                }
            } else {
                Column {
                    Text(
                        text = context.getString(WidgetStrings.noPlansTitle),
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color(context.resources.getColor(WidgetColors.noPlansTitleDay, null)),
                                night = Color(context.resources.getColor(WidgetColors.noPlansTitleNight, null))
                            ),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                    Spacer(modifier = GlanceModifier.height(8.dp))
                    Text(
                        text = context.getString(WidgetStrings.noPlansHint),
                        style = TextStyle(
                            color = ColorProvider(
                                day = Color(context.resources.getColor(WidgetColors.mutedTextDay, null)),
                                night = Color(context.resources.getColor(WidgetColors.mutedTextNight, null))
                            ),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                }
            }
        }

    }
}

/**
 * Writes the remaining-over-period figure. Non-data types (sms, voice, unknown or null) use the
 * usageFormat string with the two raw values. Data and dataOffPeak are built from separate Texts
 * so that numbers and units can differ in size and colour: the remaining value and unit use the
 * primary colour, followed by a slash and the period value and unit in the secondary colour. For
 * example, remaining 3.5 gb and period 10 gb read "3.5 GB / 10 GB", and a null value or unit
 * becomes an empty string.
 */
@Composable
@androidx.glance.GlanceComposable
private fun UsageLabel(context: Context, gain: Gain) {
    if (gain.type != GainType.data && gain.type != GainType.dataOffPeak) {
        Text(
            text = context.getString(
                WidgetStrings.usageFormat,
                gain.remainingAmount?.value,
                gain.periodAmount?.value,
            ),
            style = TextStyle(
                color = ColorProvider(
                    day = Color(context.resources.getColor(WidgetColors.primaryTextDay, null)),
                    night = Color(context.resources.getColor(WidgetColors.primaryTextNight, null))
                ),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            ),
        )
    } else {
        Row {
            Text(
                text = gain.remainingAmount?.value ?: "",
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.primaryTextDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.primaryTextNight, null))
                    ),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // Each part is its own styled Text, so these single-space Texts supply the gaps
            // between them.
            Text(
                text = " ",
            )
            // The unit is the enum name uppercased, so gb shows as GB and unknown shows as
            // UNKNOWN.
            Text(
                text = gain.remainingAmount?.unit?.name?.uppercase() ?: "",
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.primaryTextDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.primaryTextNight, null))
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                text = " ",
            )
            Text(
                text = "/",
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.secondaryTextDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.secondaryTextNight, null))
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                text = " ",
            )
            Text(
                text = gain.periodAmount?.value ?: "",
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.secondaryTextDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.secondaryTextNight, null))
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                text = " ",
            )
            Text(
                text = gain.periodAmount?.unit?.name?.uppercase() ?: "",
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.secondaryTextDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.secondaryTextNight, null))
                    ),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}

/**
 * Returns the right-hand label for a plan row. Data plans are labelled by roaming zone: home,
 * euPrep and uk have their own strings, and every other zone, including null, gets the generic
 * data label. Off-peak, sms and voice each map to one string, and an unknown or null type yields
 * an empty label. The when covers every GainType plus null, so adding an enum value forces this
 * function to be updated.
 */
fun parseUsageUnitsLabel(context: Context, gain: Gain): String {
    return when (gain.type) {
        GainType.data -> {
            when (gain.zone) {
                RoamingZone.home -> context.resources.getString(WidgetStrings.dataHomeLabel)
                RoamingZone.euPrep -> context.resources.getString(WidgetStrings.dataEuRoamingLabel)
                RoamingZone.uk -> context.resources.getString(WidgetStrings.dataUkLabel)
                else -> context.resources.getString(WidgetStrings.dataLabel)
            }
        }
        GainType.dataOffPeak -> context.resources.getString(WidgetStrings.dataOffPeakLabel)
        GainType.sms -> context.resources.getString(WidgetStrings.smsLabel)
        GainType.voice -> context.resources.getString(WidgetStrings.voiceLabel)
        GainType.unknown, null -> ""
    }
}

/**
 * Builds one plan row: a usage label on the left, the units label from parseUsageUnitsLabel on the
 * right, then a 4dp progress bar and an 8dp gap. remainingPercentage must be a numeric string; it
 * is parsed as a float and divided by 100, with null counting as full. For example, "35" gives
 * 0.35 and null gives 1.0.
 */
@Composable
@androidx.glance.GlanceComposable
private fun GainComponent(context: Context, gain: Gain) {
    Column(modifier = GlanceModifier.fillMaxWidth()) {
        val v: Float = gain.remainingPercentage?.toFloat() ?: 100f
        val indicatorSize: Float = (v / 100)

        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlimited is read from periodAmount only, and in that case UsageLabel is skipped.
            // Sms and voice show the calls-and-SMS text, while every other type, including null,
            // shows the unlimited-data text.
            if (gain.periodAmount?.unlimited == true) {
                Text(
                    text = when (gain.type == GainType.sms || gain.type == GainType.voice) {
                        true -> context.getString(WidgetStrings.unlimitedCallsAndSms)
                        false -> context.getString(WidgetStrings.unlimitedData)
                    },
                    style = TextStyle(
                        color = ColorProvider(
                            day = Color(context.resources.getColor(WidgetColors.primaryTextDay, null)),
                            night = Color(context.resources.getColor(WidgetColors.primaryTextNight, null))
                        ),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            } else {
                UsageLabel(context, gain)
            }
            // defaultWeight fills the gap, so the units label sits at the right edge.
            Spacer(modifier = GlanceModifier.defaultWeight())
            Text(
                text = parseUsageUnitsLabel(context, gain),
                style = TextStyle(
                    color = ColorProvider(
                        day = Color(context.resources.getColor(WidgetColors.mutedTextDay, null)),
                        night = Color(context.resources.getColor(WidgetColors.mutedTextNight, null))
                    ),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            )
        }
        // The colour split is at 0.2 and is strictly above: 35% (0.35) uses the high fill and
        // track colours, while exactly 20% (0.2) or lower uses the low ones. Day and night
        // variants are picked by the same test.
        LinearProgressIndicator(
            progress = indicatorSize, modifier = GlanceModifier
                .fillMaxWidth()
                .height(4.dp),
            color = ColorProvider(
                day = if (indicatorSize > 0.2f) {
                    Color(context.resources.getColor(WidgetColors.progressHighDay, null))
                } else {
                    Color(context.resources.getColor(WidgetColors.progressLowDay, null))
                },
                night = if (indicatorSize > 0.2f) {
                    Color(context.resources.getColor(WidgetColors.progressHighNight, null))
                } else {
                    Color(context.resources.getColor(WidgetColors.progressLowNight, null))
                }
            ),
            backgroundColor = ColorProvider(
                day = if (indicatorSize > 0.2f) {
                    Color(context.resources.getColor(WidgetColors.progressTrackHighDay, null))
                } else {
                    Color(context.resources.getColor(WidgetColors.progressTrackLowDay, null))
                },
                night = if (indicatorSize > 0.2f) {
                    Color(context.resources.getColor(WidgetColors.progressTrackHighNight, null))
                } else {
                    Color(context.resources.getColor(WidgetColors.progressTrackLowNight, null))
                }
            )
        )
        Spacer(modifier = GlanceModifier.height(8.dp))
    }
}

/**
 * The Glance widget class. SizeMode.Single renders one layout at the widget's minimum size,
 * whatever size the host gives it.
 */
class CommonUsageWidget : GlanceAppWidget() {
    override val sizeMode: SizeMode = SizeMode.Single
    /**
     * Supplies the WidgetState whose preferences hold widgetBalance, widgetPhoneNumber and
     * widgetCommonUsage.
     */
    override val stateDefinition = HomeWidgetGlanceStateDefinition()

   override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            // The state is read inside provideContent, so a change to it recomposes the layout
            // with the new values and a fresh timestamp.
            val currentState = currentState<WidgetState>()

            GlanceContent(context, currentState)
        }
    }
}
