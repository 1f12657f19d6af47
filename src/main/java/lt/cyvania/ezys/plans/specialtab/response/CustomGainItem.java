package lt.cyvania.ezys.plans.specialtab.response;

/**
 * SMS gain block of an offer, with the keys of RemainderItem.
 */
public class CustomGainItem extends RemainderItem {
}
