/*
 * Amount units; data usage labels show the name uppercased, for example gb as GB.
 */
package lt.cyvania.ezys.ezys_mobile.widget

enum class Unit {
    gb,

    mb,

    kb,

    sms,

    min,

    unknown
}
