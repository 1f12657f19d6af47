/*
 * The zone of a data allowance; only home, euPrep and uk get their own label.
 */
package lt.cyvania.ezys.ezys_mobile.widget

enum class RoamingZone {
    home,

    euPrep,

    uk,

    travelDestination1,

    travelDestination2,

    travelDestination3,

    restOfWorld,

    unknown
}
