/*
 * Hosts the Flutter UI and connects two native handlers, one for SMS retrieval and one for phone
 * number hints, to the engine's binary messenger. configureFlutterEngine registers an
 * activity-result launcher, hands it to the hint handler, and forwards the launcher's result to
 * Dart over the sms_consent channel. onDestroy disposes both handlers before the superclass
 * teardown runs.
 */
package lt.cyvania.ezys.ezys_mobile

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.phone.SmsRetriever
import handlers.PhoneNumberHintHandler
import handlers.SmsRetrieverHandler
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterFragmentActivity() {
    private val smsRetrieverHandler = SmsRetrieverHandler()
    private val phoneNumberHintHandler = PhoneNumberHintHandler()

    override fun onDestroy() {
        smsRetrieverHandler.dispose()
        phoneNumberHintHandler.dispose()
        super.onDestroy()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Activity-result launchers have to be registered before the activity is started, so this
        // happens during engine configuration rather than at the moment a hint is requested.
        val requestPhoneHintLauncher =
            (this as ComponentActivity).registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                handleConsentResult(flutterEngine, result)
            }

        smsRetrieverHandler.setup(flutterEngine.dartExecutor.binaryMessenger, this)
        phoneNumberHintHandler.setup(
            flutterEngine.dartExecutor.binaryMessenger,
            this,
            requestPhoneHintLauncher
        )

        GeneratedPluginRegistrant.registerWith(flutterEngine)
    }

    private fun handleConsentResult(flutterEngine: FlutterEngine, result: ActivityResult?) {
        val channel: MethodChannel =
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "sms_consent")
        // A null result, any code other than RESULT_OK, or missing data all count as a denial.
        // Otherwise the SMS text extra is sent with onAllowed, and that extra may itself be null.
        if (result == null || result.resultCode != RESULT_OK || result.data == null) {
            // Consent denied.
            channel.invokeMethod("onDenied", null)
            return
        }
        val intent: Intent = result.data!! // Contains the SMS message.
        val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        channel.invokeMethod("onAllowed", message)
    }
}
