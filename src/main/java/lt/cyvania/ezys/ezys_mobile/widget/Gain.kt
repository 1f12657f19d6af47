/*
 * One plan allowance, shown as a row with a progress bar; remainingPercentage is a numeric string.
 */
package lt.cyvania.ezys.ezys_mobile.widget

data class Gain(
    val remainingPercentage: String?,
    val periodAmount: Amount?,
    val rolloverAmount: Amount?,
    val remainingAmount: Amount?,
    val type: GainType?,
    val zone: RoamingZone?,
)
