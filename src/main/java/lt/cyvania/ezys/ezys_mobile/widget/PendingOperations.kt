/*
 * A non-null lastActivationStartedAt makes the widget show its loading layout instead of the
 * plans.
 */
package lt.cyvania.ezys.ezys_mobile.widget

data class PendingOperations(
    val lastActivationStartedAt: String?,
)
