package lt.cyvania.ezys.ezys_mobile.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import unnamed.HomeWidgetGlanceStateDefinition

class CommonUsageWidget : GlanceAppWidget() {
    override val sizeMode: SizeMode = SizeMode.Single
    /**
     * currentState() in provideGlance reads state through this definition.
     */
    override val stateDefinition = HomeWidgetGlanceStateDefinition()

    /**
     * Content is rebuilt from the current state each time the widget is provided.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) = provideContent {
        GlanceContent(context, currentState())
    }
}
