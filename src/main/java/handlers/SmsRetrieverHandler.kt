/*
 * Waits for a single SMS through Play services' SMS User Consent API and, when it arrives with a
 * success status, opens the consent screen from the activity given to setup. setup must run first,
 * because it stores the activity and installs the channel handler; without an activity,
 * startListening returns at once. The one receiver field is shared by start and stop, so each
 * start replaces any earlier registration, and stop or dispose unregisters it.
 */
package handlers

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * The "sms_retriever" channel: "startListening" asks Play services for the next SMS through the SMS
 * User Consent API; when it arrives, the consent screen is shown. "stopListening" stops waiting.
 */
class SmsRetrieverHandler {
    private var channel: MethodChannel? = null
    private var activity: Activity? = null
    private var receiver: BroadcastReceiver? = null

    fun setup(messenger: BinaryMessenger, activity: Activity) {
        this.activity = activity
        channel = MethodChannel(messenger, "sms_retriever").also {
            it.setMethodCallHandler { call, result ->
                when (call.method) {
                    "startListening" -> {
                        startListening()
                        result.success(null)
                    }
                    "stopListening" -> {
                        stopListening()
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }

    private fun startListening() {
        // Before setup or after dispose nothing is registered, yet the channel call still answers
        // success.
        val activity = activity ?: return
        // Drops a receiver left by an earlier start, so two starts never leave two receivers
        // registered.
        stopListening()
        val smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A broadcast without a Status extra is ignored, and the receiver stays registered
                // for the next one.
                val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                val consentIntent = intent.getParcelableExtra<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                // Only a success status that carries a consent intent opens the screen; any other
                // status just ends the wait.
                if (status.statusCode == CommonStatusCodes.SUCCESS && consentIntent != null) {
                    activity.startActivityForResult(consentIntent, CONSENT_REQUEST)
                }
                // Listening ends after one message, so a later SMS needs another startListening.
                stopListening()
            }
        }
        // SEND_PERMISSION limits the broadcasts to senders that hold Play services' permission;
        // the receiver is exported so that Play services' own process can reach it.
        ContextCompat.registerReceiver(activity, smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
        // Stored only after registration, so stopListening unregisters only a receiver that was
        // really registered.
        receiver = smsReceiver
        // A null sender lets a message from any number reach the consent step.
        SmsRetriever.getClient(activity).startSmsUserConsent(null)
    }

    private fun stopListening() {
        // Unregisters from the same activity that registered it; with no receiver this does
        // nothing, so repeated calls are harmless.
        receiver?.let { activity?.unregisterReceiver(it) }
        receiver = null
    }

    fun dispose() {
        // Runs before the activity is dropped, since stopListening needs that activity to
        // unregister.
        stopListening()
        channel?.setMethodCallHandler(null)
        channel = null
        activity = null
    }

    companion object {
        /**
         * The request code that the consent screen's result carries back to the activity's
         * onActivityResult.
         */
        const val CONSENT_REQUEST = 2
    }
}
