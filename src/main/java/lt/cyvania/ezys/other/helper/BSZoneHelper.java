/*
 * Fetches text for the roaming zone modal from ResourcesHandler, one getter per fixed key. The
 * getters hold no state, so each call returns whatever ResourcesHandler currently yields for that
 * key.
 */
package lt.cyvania.ezys.other.helper;

import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class BSZoneHelper {

    public static String getBSZoneModalCommonCountriesTitle() {
        return ResourcesHandler.getResource("roaming BS zone modal common countries title");
    }

    public static String getBSZoneCountries() {
        return ResourcesHandler.getResource("roaming BS zone countries list");
    }

    public static String getBSZoneModalPlanCountriesTitle() {
        return ResourcesHandler.getResource("roaming BS zone modal plan countries title");
    }

    public static String getBSZoneModalTitle() {
        return ResourcesHandler.getResource("roaming BS zone modal title");
    }
}
