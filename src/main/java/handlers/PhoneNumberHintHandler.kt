package handlers

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * The "phone_number_hint" channel: "requestPhoneNumberHint" shows Play services' phone number hint
 * through the launcher the activity registered. The hint's intent comes from play-services-auth's
 * Identity API, which is not in this build (its Google sign-in is a stand-in), so the call answers
 * "unavailable".
 */
class PhoneNumberHintHandler {
    private var channel: MethodChannel? = null
    private var launcher: ActivityResultLauncher<IntentSenderRequest>? = null

    fun setup(messenger: BinaryMessenger, activity: Activity, launcher: ActivityResultLauncher<IntentSenderRequest>) {
        this.launcher = launcher
        channel = MethodChannel(messenger, "phone_number_hint").also {
            it.setMethodCallHandler { call, result ->
                if (call.method == "requestPhoneNumberHint") {
                    result.error("unavailable", "The phone number hint needs play-services-auth's Identity API", null)
                } else {
                    result.notImplemented()
                }
            }
        }
    }

    fun dispose() {
        channel?.setMethodCallHandler(null)
        channel = null
        launcher = null
    }
}
