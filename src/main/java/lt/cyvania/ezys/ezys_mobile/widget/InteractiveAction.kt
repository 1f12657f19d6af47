package lt.cyvania.ezys.ezys_mobile.widget

import android.app.PendingIntent
import android.content.Context
import androidx.core.net.toUri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import background.BackgroundIntent

class InteractiveAction : ActionCallback {
    /**
     * Declared because PendingIntent.send() throws this exception when the intent has been
     * cancelled.
     */
    @Throws(PendingIntent.CanceledException::class)
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        // The refresh request is sent as a URI for background handling.
        BackgroundIntent.get(context, "commonUsageWidget://action?refresh=true".toUri()).send()
    }
}
