/*
 * Stand-in for the home_widget Flutter plugin's background intent: a broadcast to the app carrying
 * the widget's URI, which the Flutter host (not rebuilt here) handles in the background.
 */
package background

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

object BackgroundIntent {
    const val ACTION = "es.antonborri.home_widget.action.BACKGROUND"

    fun get(context: Context, uri: Uri?): PendingIntent {
        val intent = Intent(ACTION).setPackage(context.packageName).setData(uri)
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
