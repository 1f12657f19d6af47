/*
 * Contract for one entry in the plans list. It takes its list position, shows main and secondary
 * gain limits with optional discount info, and tracks whether it is selected.
 */
package lt.cyvania.ezys.plans.planstab;

public interface PlansItemView {

    void setPosition(int position);

    void showGainLimit(String title, int iconResource);

    void showGainLimitWithDiscount(String title, int infoResourceId, Integer iconResourceId);

    void showSecondaryGainLimit(String title, int iconResource, Integer discount);

    void setSelected(boolean selected);

    boolean isSelected();

    boolean hasGainLimit(String messages, int value, Integer position);
}
