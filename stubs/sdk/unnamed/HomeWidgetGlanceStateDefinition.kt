/*
 * Stand-in for the home_widget Flutter plugin's Glance state definition: the state of every widget
 * is the plugin's shared preferences file, read afresh each time.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.glance.state.GlanceStateDefinition
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import state.WidgetState

class HomeWidgetGlanceStateDefinition : GlanceStateDefinition<WidgetState> {
    override suspend fun getDataStore(context: Context, fileKey: String): DataStore<WidgetState> =
        PreferencesStore(context)

    override fun getLocation(context: Context, fileKey: String): File =
        File(context.applicationInfo.dataDir, "shared_prefs/$PREFERENCES.xml")

    private class PreferencesStore(private val context: Context) : DataStore<WidgetState> {
        override val data: Flow<WidgetState>
            get() = flow { emit(WidgetState(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))) }

        override suspend fun updateData(transform: suspend (t: WidgetState) -> WidgetState): WidgetState =
            transform(WidgetState(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)))
    }

    companion object {
        /** The preferences file that the Flutter side saves the widget data to. */
        const val PREFERENCES = "HomeWidgetPreferences"
    }
}
