package handlers

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * The "phone_number_hint" channel: "requestPhoneNumberHint" asks Play services for the phone number
 * hint screen and shows it through the launcher the activity registered, whose callback gets the
 * answer. The call itself answers once the screen is shown, or with the error of the request.
 */
class PhoneNumberHintHandler {
    private var channel: MethodChannel? = null
    private var launcher: ActivityResultLauncher<IntentSenderRequest>? = null

    fun setup(messenger: BinaryMessenger, activity: Activity, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        this.launcher = launcher
        channel = MethodChannel(messenger, "phone_number_hint").also {
            it.setMethodCallHandler { call, result ->
                if (call.method != "requestPhoneNumberHint") {
                    result.notImplemented()
                    return@setMethodCallHandler
                }
                Identity.getSignInClient(activity)
                    .getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest.builder().build())
                    .addOnSuccessListener { hint ->
                        this.launcher?.launch(IntentSenderRequest.Builder(hint).build())
                        result.success(null)
                    }
                    .addOnFailureListener { e -> result.error("unavailable", e.message, null) }
            }
        }
    }

    fun dispose() {
        channel?.setMethodCallHandler(null)
        channel = null
        launcher = null
    }
}
