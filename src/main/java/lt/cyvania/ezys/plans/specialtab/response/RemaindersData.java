package lt.cyvania.ezys.plans.specialtab.response;

/**
 * Data gain block of an offer, with the keys of RemainderItem.
 */
public class RemaindersData extends RemainderItem {
}
