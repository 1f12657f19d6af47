/*
 * Display model for one custom gain, copying the description and icon from either an
 * OrderedPlanCustomGain or a Benefit. promoId is null after either constructor and has no getter;
 * only toString shows it.
 */
package lt.cyvania.ezys.myaccount.baseremaindersview;

import lt.cyvania.ezys.myaccount.response.OrderedPlanCustomGain;
import lt.cyvania.ezys.myaccount.response.Remainders.Benefit;

public class CustomGainRemainder {

    private String description;
    private String dashboardIcon;
    private Long promoId;

    /**
     * A null source leaves all three fields null.
     */
    public CustomGainRemainder(OrderedPlanCustomGain orderedPlanCustomGain) {
        if (orderedPlanCustomGain != null) {
            setDescription(orderedPlanCustomGain.getDescription());
            setDashboardIcon(orderedPlanCustomGain.getIcon());
            setPromoId(null);
        }
    }

    /**
     * Same mapping as the constructor above, for the benefit type; a null benefit leaves all
     * fields null.
     */
    public CustomGainRemainder(Benefit customGainBenefit) {
        if (customGainBenefit != null) {
            setDescription(customGainBenefit.getDescription());
            setDashboardIcon(customGainBenefit.getIcon());
            setPromoId(null);
        }
    }

    public String getDescription() {
        return description;
    }

    public void setPromoId(Long promoId) {
        this.promoId = promoId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDashboardIcon() {
        return dashboardIcon;
    }

    public void setDashboardIcon(String dashboardIcon) {
        this.dashboardIcon = dashboardIcon;
    }

    /**
     * The only place promoId is exposed.
     */
    @Override
    public String toString() {
        return "CustomGainRemainder{" +
                "mDescription='" + description + '\'' +
                ", mDashboardIcon='" + dashboardIcon + '\'' +
                ", mPromoId=" + promoId +
                '}';
    }
}
