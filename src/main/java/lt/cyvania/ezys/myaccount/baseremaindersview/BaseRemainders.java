/*
 * Groups the remainders one view shows: five fixed slots for calls, data, SMS, EU data and
 * rest-of-world data, plus a list of custom gains. Nothing is filled on construction, so every
 * slot and the list stay null until their setters run, and readers must check for null.
 */
package lt.cyvania.ezys.myaccount.baseremaindersview;

import java.util.List;

public class BaseRemainders {
    private BaseGainRemainder callGainRemainder;
    private BaseGainRemainder dataGainRemainder;
    private BaseGainRemainder smsGainRemainder;
    /**
     * Data slots for EU and rest-of-world use; unlike the other three slots, toString does not
     * print them.
     */
    private BaseGainRemainder dataEuGainRemainder;
    private BaseGainRemainder dataRowGainRemainder;

    /**
     * Null until setCustomGains runs, which stores the list it is given, not a copy.
     */
    private List<CustomGainRemainder> customGains;

    /**
     * Leaves every slot and the custom gain list null.
     */
    public BaseRemainders() {

    }

    public BaseGainRemainder getCallGainRemainder() {
        return callGainRemainder;
    }

    public void setCustomGains(List<CustomGainRemainder> customGains) {
        this.customGains = customGains;
    }

    public void setCallGainRemainder(BaseGainRemainder callGainRemainder) {
        this.callGainRemainder = callGainRemainder;
    }

    public BaseGainRemainder getDataGainRemainder() {
        return dataGainRemainder;
    }

    public void setDataGainRemainder(BaseGainRemainder dataGainRemainder) {
        this.dataGainRemainder = dataGainRemainder;
    }

    public BaseGainRemainder getSmsGainRemainder() {
        return smsGainRemainder;
    }

    public void setSmsGainRemainder(BaseGainRemainder smsGainRemainder) {
        this.smsGainRemainder = smsGainRemainder;
    }

    public BaseGainRemainder getDataEuGainRemainder() {
        return dataEuGainRemainder;
    }

    public void setDataEuGainRemainder(BaseGainRemainder dataEuGainRemainder) {
        this.dataEuGainRemainder = dataEuGainRemainder;
    }

    public BaseGainRemainder getDataRowGainRemainder() {
        return dataRowGainRemainder;
    }

    public void setDataRowGainRemainder(BaseGainRemainder dataRowGainRemainder) {
        this.dataRowGainRemainder = dataRowGainRemainder;
    }

    public List<CustomGainRemainder> getCustomGains() {
        return customGains;
    }

    /**
     * Prints only the call, data and SMS slots and the custom gains, showing null as null; the EU
     * and rest-of-world slots are left out.
     */
    @Override
    public String toString() {
        return "BaseRemainders{" +
                "mCallGainRemainder=" + (callGainRemainder != null ? callGainRemainder.toString() : "null") +
                ", mDataGainRemainder=" + (dataGainRemainder != null ? dataGainRemainder.toString() : "null") +
                ", mSmsGainRemainder=" + (smsGainRemainder != null ? smsGainRemainder.toString() : "null") +
                ", mCustomGains=" + (customGains != null ? customGains.toString() : "null") +
                '}';
    }
}
