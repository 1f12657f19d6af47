package lt.cyvania.ezys.ezys_mobile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.GlanceId
import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.compose
import com.google.android.gms.auth.api.phone.SmsRetriever
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import lt.cyvania.ezys.R
import background.BackgroundIntent
import lt.cyvania.ezys.ezys_mobile.widget.CommonUsageWidget
import lt.cyvania.ezys.ezys_mobile.widget.InteractiveAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.WidgetState
import unnamed.HomeWidgetGlanceStateDefinition

@RunWith(RobolectricTestRunner::class)
class UsageWidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @OptIn(ExperimentalGlanceApi::class)
    private fun texts(usage: String?): List<String> {
        val preferences = context.getSharedPreferences(HomeWidgetGlanceStateDefinition.PREFERENCES, Context.MODE_PRIVATE)
        preferences.edit().putString("widgetBalance", "12.50").putString("widgetPhoneNumber", "61234567")
            .putString("widgetCommonUsage", usage).commit()
        val views = runBlocking { CommonUsageWidget().compose(context, state = WidgetState(preferences)) }
        val found = mutableListOf<String>()
        fun walk(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) found.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(views.apply(context, FrameLayout(context)))
        return found
    }

    @Test
    fun drawsTheBalanceCardAndTheNumber() {
        val plan = """{"remainingPercentage":"40","remainingAmount":{"unlimited":false,"value":"2","unit":"gb"},"type":"data","zone":"home"}"""
        val shown = texts("""{"orderedPlans":[$plan]}""")
        assertTrue(shown.toString(), shown.containsAll(listOf("12.50", "+370 612 34567")))
        assertFalse(shown.toString(), shown.contains(context.getString(R.string.usage_widget_no_plans_title)))
    }

    @Test
    fun withoutPlansShowsTheNoPlansText() {
        assertTrue(texts("""{"orderedPlans":[]}""").contains(context.getString(R.string.usage_widget_no_plans_title)))
    }

    @Test
    fun aPendingActivationShowsTheLoadingState() {
        val shown = texts("""{"orderedPlans":[],"pendingOperations":{"lastActivationStartedAt":"2026-12-16T10:00:00"}}""")
        assertTrue(shown.toString(), shown.contains(context.getString(R.string.usage_widget_loading_message)))
    }

    @Test
    fun withoutUsageDataShowsTheEmptyState() {
        val shown = texts(null)
        assertTrue(shown.toString(), shown.contains(context.getString(R.string.usage_widget_empty_widget_message)))
    }

    @Test
    fun refreshActionAsksTheAppInTheBackground() {
        runBlocking { InteractiveAction().onAction(context, object : GlanceId {}, actionParametersOf()) }
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.single()
        assertEquals(BackgroundIntent.ACTION, sent.action)
        assertEquals("commonUsageWidget://action?refresh=true", sent.dataString)
    }

    @Test
    fun mainActivityPassesTheConsentResultToItsChannel() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val registry = (activity as ComponentActivity).activityResultRegistry
        val codes = registry.javaClass.superclass.getDeclaredField("mRcToKey").apply { isAccessible = true }.get(registry) as Map<*, *>
        // the consent screen's answer, as the device hands it back to the launcher the activity registered
        registry.dispatchResult(codes.keys.single() as Int, Activity.RESULT_OK,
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
                override fun success(result: Any?) { answers.add("shown") }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answers.add("$errorCode $errorMessage") }
                override fun notImplemented() { answers.add("notImplemented") }
            })
        for (i in 0 until 100) {
            if (answers.isNotEmpty()) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // this device has no Play services: the Identity API answers that it is unavailable
        assertTrue(answers.toString(), answers.single().startsWith("unavailable") && answers.single().contains("Identity"))
    }
}
