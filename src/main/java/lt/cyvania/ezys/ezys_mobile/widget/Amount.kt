/*
 * A parsed allowance quantity in which every field is nullable; unit is this package's Unit enum,
 * not kotlin.Unit.
 */
package lt.cyvania.ezys.ezys_mobile.widget

data class Amount(
    val unlimited: Boolean?,
    val value: String?,
    val unit: Unit?,
)
