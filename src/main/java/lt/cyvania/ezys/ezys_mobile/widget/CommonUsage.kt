/*
 * The root object Gson builds from the widgetCommonUsage preference; a null orderedPlans selects
 * the empty layout.
 */
package lt.cyvania.ezys.ezys_mobile.widget

data class CommonUsage(
    val pendingOperations: PendingOperations?,
    val orderedPlans: List<Gain>?,
)
