/*
 * Checks the Glance usage widget and two platform channels of the Flutter MainActivity under
 * Robolectric. drawn stores balance, number and usage JSON in the home_widget preferences,
 * registers the receiver as an installed provider, binds a fresh id and sends the update
 * broadcast. It then polls until the host view shows the awaited text, and texts flattens the
 * visible TextViews so tests can look for strings. The activity tests reach into the result
 * registry and the engine's binary messenger to feed in a consent result, or to call the phone
 * number hint channel, and then read what comes back.
 */
package lt.cyvania.ezys.ezys_mobile

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.os.Looper
import java.time.Duration
import androidx.activity.ComponentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import lt.cyvania.ezys.R
import background.BackgroundIntent
import lt.cyvania.ezys.ezys_mobile.widget.CommonUsageWidgetReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.HomeWidgetGlanceStateDefinition

@RunWith(RobolectricTestRunner::class)
class UsageWidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A new widget id for each test: Glance keeps its sessions by id for the whole process. */
    private val widgetId = ++lastWidgetId

    companion object {
        /**
         * Kept in the companion so it outlives each test instance; JUnit makes one instance per
         * test, so ids run 1, 2, 3 in run order.
         */
        private var lastWidgetId = 0
    }

    /**
     * The widget as the launcher host shows it: bound to an id of the app's receiver, which is sent the update
     * broadcast with the home_widget state stored; its views for that id once they show the awaited text.
     */
    private fun drawn(usage: String?, awaited: String): View {
        val preferences = context.getSharedPreferences(HomeWidgetGlanceStateDefinition.PREFERENCES, Context.MODE_PRIVATE)
        // commit writes synchronously, so the values are stored before the broadcast makes the
        // receiver read them. A null usage removes the key, which produces the empty state.
        preferences.edit().putString("widgetBalance", "12.50").putString("widgetPhoneNumber", "61234567")
            .putString("widgetCommonUsage", usage).commit()
        val receiver = ComponentName(context, CommonUsageWidgetReceiver::class.java)
        val host = shadowOf(AppWidgetManager.getInstance(context))
        // the provider that the manifest declares (xml/common_usage_widget_info), as the launcher lists it
        val density = context.resources.displayMetrics.density
        host.addInstalledProvider(AppWidgetProviderInfo().apply {
            provider = receiver
            // Sizes are converted from dp to pixels; at a density of 2.0 this gives 500 by 220.
            minWidth = (250 * density).toInt()
            minHeight = (110 * density).toInt()
            initialLayout = androidx.glance.appwidget.R.layout.glance_default_loading_layout
        })
        // Binding ties widgetId to the receiver so the host keeps a view for that id.
        host.bindAppWidgetId(widgetId, receiver)
        // The broadcast targets the receiver explicitly and names only this test's id.
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(receiver)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        // Polls until the host has a view for the id and the awaited string is among its visible
        // texts.
        awaitThat { host.getViewFor(widgetId)?.let { awaited in texts(it) } == true }
        return host.getViewFor(widgetId)
    }

    private fun texts(root: View): List<String> {
        val found = mutableListOf<String>()
        fun walk(v: View) {
            // Only the TextView's own visibility is checked, so a visible TextView inside a hidden
            // parent is still collected.
            if (v is TextView && v.visibility == View.VISIBLE) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    private fun texts(usage: String?, awaited: String) = texts(drawn(usage, awaited))

    /** Lets the main looper and the widget's worker threads run until the condition holds (20 s at most). */
    private fun awaitThat(condition: () -> Boolean) {
        // Fails after 20 seconds of wall-clock time.
        val until = System.currentTimeMillis() + 20000
        while (!condition()) {
            assertTrue("the widget did not change in time", System.currentTimeMillis() < until)
            // the widget's session runs on the main thread, with frame and timeout delays
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The real sleep gives worker threads time between idles, which advancing the looper
            // clock alone does not.
            Thread.sleep(20)
        }
    }

    @Test
    fun drawsTheBalanceCardAndTheNumber() {
        val plan = """{"remainingPercentage":"40","remainingAmount":{"unlimited":false,"value":"2","unit":"gb"},"type":"data","zone":"home"}"""
        val shown = texts("""{"orderedPlans":[$plan]}""", "12.50")
        // The stored 61234567 is shown in its +370 grouped form.
        assertTrue(shown.toString(), shown.contains("+370 612 34567"))
        assertFalse(shown.toString(), shown.contains(context.getString(R.string.usage_widget_no_plans_title)))
    }

    @Test
    fun withoutPlansShowsTheNoPlansText() {
        // The wait for the no-plans title is itself the check: it fails on timeout.
        texts("""{"orderedPlans":[]}""", context.getString(R.string.usage_widget_no_plans_title))
    }

    @Test
    fun aPendingActivationShowsTheLoadingState() {
        // A pending activation shows the loading message even when there are no plans.
        texts("""{"orderedPlans":[],"pendingOperations":{"lastActivationStartedAt":"2026-12-16T10:00:00"}}""",
            context.getString(R.string.usage_widget_loading_message))
    }

    @Test
    fun withoutUsageDataShowsTheEmptyState() {
        // With no usage JSON at all, the empty-widget message is shown.
        texts(null, context.getString(R.string.usage_widget_empty_widget_message))
    }

    @Test
    fun refreshTapAsksTheAppInTheBackground() {
        val widget = drawn("""{"orderedPlans":[]}""", "12.50")
        // Depth-first search for the view whose content description is Refresh button.
        fun find(v: View): View? = if ("Refresh button" == v.contentDescription) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // the tap reaches the clickable row around the icon, as in the host's view
        var tapped = find(widget)!!
        // Climbs to the nearest ancestor that has a click listener, starting from the icon itself.
        while (!tapped.hasOnClickListeners()) tapped = tapped.parent as View
        tapped.performClick()
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
        awaitThat { sent.any { it.action == BackgroundIntent.ACTION } }
        // Exactly one background broadcast is expected, and its data URI carries the refresh
        // action.
        assertEquals("commonUsageWidget://action?refresh=true", sent.single { it.action == BackgroundIntent.ACTION }.dataString)
    }

    @Test
    fun mainActivityPassesTheConsentResultToItsChannel() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val registry = (activity as ComponentActivity).activityResultRegistry
        // Reads the request-code-to-key map through reflection; the field is declared on the
        // registry's superclass. The result is sent to the single key with ComponentActivity's
        // activity_rq# prefix, so single fails if the activity registered no such launcher or more
        // than one.
        val codes = registry.javaClass.superclass.getDeclaredField("mRcToKey").apply { isAccessible = true }.get(registry) as Map<*, *>
        // the consent screen's answer, as the device hands it back to the launcher the activity registered
        registry.dispatchResult(codes.entries.single { (it.value as String).startsWith("activity_rq#") }.key as Int, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code 12345678"))
        controller.pause().stop().start()
        val sent = activity.flutterEngine.dartExecutor.binaryMessenger.sent
        assertEquals(listOf("sms_consent", "onAllowed", "Your code 12345678"), sent.last().toList())
    }

    @Test
    fun phoneNumberHintAsksPlayServicesAndAnswersTheirError() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val answers = mutableListOf<String>()
        activity.flutterEngine.dartExecutor.binaryMessenger.call("phone_number_hint", MethodCall("requestPhoneNumberHint", null),
            object : MethodChannel.Result {
                // Each callback records one string, so the assertion can see which path answered
                // and with what code.
                override fun success(result: Any?) { answers.add("shown") }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers.add("$errorCode $errorMessage") }
                override fun notImplemented() { answers.add("notImplemented") }
            })
        // Runs up to 100 rounds of idling plus a 20 ms sleep, leaving as soon as an answer
        // arrives.
        for (i in 0 until 100) {
            if (answers.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // this device has no Play services: the Identity API answers that it is unavailable
        assertTrue(answers.toString(), answers.single().startsWith("unavailable") && answers.single().contains("Identity"))
    }
}
