/*
 * The allowance kinds; data and dataOffPeak get the unit-by-unit label, and the others get the
 * formatted string.
 */
package lt.cyvania.ezys.ezys_mobile.widget

enum class GainType {
    data,

    dataOffPeak,

    sms,

    voice,

    unknown
}
