/*
 * Holds the plan lists of a plans tab and the user's picks among them, and turns those picks into
 * a price total and an order. Callers fill the lists through the add methods, record picks through
 * the select and deselect methods, then call refreshPlans for the running total or getPlansTabData
 * for the full order. The maxi, mini and data picks are single indexes where -1 means none, while
 * promo picks are a set of positions in the promo list. A data plan is priced from its
 * cheaper-plan info only when a maxi, mini or call plan is already main or ordered, or a maxi or
 * mini plan is picked. Both pricing methods rewrite the shared basketPrice field, which
 * getPlanPriceScale reads back.
 */
package lt.cyvania.ezys.plans.planstab.setplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

/**
 * Implements SetPlansTabView. Every list getter returns the live field, so a caller that edits a
 * returned list edits this state directly.
 */
public class PlansTabSelectionState implements SetPlansTabView {

    /**
     * Tag passed to LoggingHelper with every message this class logs.
     */
    private static final String logTag = "b";
    /**
     * Maxi bundle plans in add order; selectedMaxiIndex is a position in this list.
     */
    private ArrayList<PlansTabPlan> bundleMaxiPlans = new ArrayList<>();
    /**
     * Mini bundle plans in add order; selectedMiniIndex is a position in this list.
     */
    private ArrayList<PlansTabPlan> bundleMiniPlans = new ArrayList<>();
    /**
     * Call plans are only read by isSelectedPlansVisible, which checks whether any of them is main
     * or ordered.
     */
    private ArrayList<PlansTabPlan> callPlans = new ArrayList<>();
    /**
     * Data plans in add order; selectedExtraIndex is a position in this list.
     */
    private ArrayList<PlansTabPlan> extraPlans = new ArrayList<>();
    /**
     * Every promo plan ever added. Promo picks are stored as positions in this list, so its order
     * must stay fixed once promos are picked.
     */
    private ArrayList<PlansTabPlan> allPlans = new ArrayList<>();
    /**
     * Promos still shown after clearPlans hides those listed by a picked plan. addPromoPlan also
     * appends here, so a new promo shows until the next rebuild.
     */
    private ArrayList<PlansTabPlan> visiblePlans = new ArrayList<>();
    /**
     * These three indexes use -1 for no pick. Any other value must be a valid position, because
     * the pricing methods call get on the list with it.
     */
    private int selectedMaxiIndex = -1;
    private int selectedMiniIndex = -1;
    private int selectedExtraIndex = -1;
    /**
     * Picked promo positions in allPlans, kept free of duplicates by selectPromoPlan. Their order
     * is the order of picking, and promos join the order list in that order.
     */
    private ArrayList<Integer> selectedGainIndexes = new ArrayList<>();
    /**
     * Last total from refreshPlans or getPlansTabData, whichever ran most recently; it starts at
     * 0.
     */
    private float basketPrice;

    private void logMessage(String message) {
        LoggingHelper.loge(false, logTag, message);
    }

    /**
     * Returns true at the first maxi plan that is main or ordered and logs once. An empty list
     * yields false. Unlike isBundleLoaded, it ignores the picked index.
     */
    private boolean hasMaxiPlanOrdered() {
        for (PlansTabPlan bundleMaxi : bundleMaxiPlans) {
            if (bundleMaxi.isMain() || bundleMaxi.isOrdered()) {
                logMessage("BundleMaxiPlanOrdered()");
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasMaxiPlanOrdered, over the mini list.
     */
    private boolean hasMiniPlanOrdered() {
        for (PlansTabPlan bundleMini : bundleMiniPlans) {
            if (bundleMini.isMain() || bundleMini.isOrdered()) {
                logMessage("BundleMiniPlanOrdered()");
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live maxi list, not a copy.
     */
    @Override
    public ArrayList<PlansTabPlan> getBundlePlans() {
        return bundleMaxiPlans;
    }

    /**
     * Stores the index and sets the selected flag only on the maxi plan at that position, clearing
     * it on every other one. Each plan's cheaper-plan info, when present, gets the same flag.
     * Example: three plans and index 1 give false, true, false. Index -1 clears every flag.
     * Callers must pass -1 or a valid position, because the index is stored as given and later
     * read back with get.
     */
    @Override
    public void selectBundlePlan(int index) {
        selectedMaxiIndex = index;
        for (int i = 0; i < bundleMaxiPlans.size(); i++) {
            bundleMaxiPlans.get(i).setSelectedInList(i == index);
            if (bundleMaxiPlans.get(i).getCheaperPlanInfo() != null)
                bundleMaxiPlans.get(i).getCheaperPlanInfo().setSelectedInList(i == index);
        }
    }

    @Override
    public void addBundlePlan(PlansTabPlan item) {
        if (item != null)
            bundleMaxiPlans.add(item);
    }

    @Override
    public ArrayList<PlansTabPlan> getBundleMiniPlans() {
        return bundleMiniPlans;
    }

    /**
     * Same pattern as selectBundlePlan, over the mini list. A maxi pick and a mini pick can
     * coexist, since neither select method clears the other.
     */
    @Override
    public void selectBundleMiniPlan(int index) {
        selectedMiniIndex = index;
        for (int i = 0; i < bundleMiniPlans.size(); i++) {
            bundleMiniPlans.get(i).setSelectedInList(i == index);
            if (bundleMiniPlans.get(i).getCheaperPlanInfo() != null)
                bundleMiniPlans.get(i).getCheaperPlanInfo().setSelectedInList(i == index);
        }
    }

    @Override
    public void addBundleMiniPlan(PlansTabPlan item) {
        if (item != null)
            bundleMiniPlans.add(item);
    }

    /**
     * Returns the live data plan list.
     */
    @Override
    public ArrayList<PlansTabPlan> getDataPlans() {
        return extraPlans;
    }

    /**
     * Same pattern as selectBundlePlan, over the data list.
     */
    @Override
    public void selectDataPlan(int index) {
        selectedExtraIndex = index;
        for (int i = 0; i < extraPlans.size(); i++) {
            extraPlans.get(i).setSelectedInList(i == index);
            if (extraPlans.get(i).getCheaperPlanInfo() != null)
                extraPlans.get(i).getCheaperPlanInfo().setSelectedInList(i == index);
        }
    }

    /**
     * Null items are skipped. Call plans only feed isSelectedPlansVisible.
     */
    @Override
    public void addCallPlan(PlansTabPlan item) {
        if (item != null)
            callPlans.add(item);
    }

    /**
     * Returns the full promo list, not the filtered one that getSelectedPlans gives.
     */
    @Override
    public ArrayList<PlansTabPlan> getPromoPlans() {
        return allPlans;
    }

    /**
     * Records a promo position once, so picking the same index twice leaves one entry. The index
     * is not checked here, but the pricing methods call allPlans.get on it, so it must be a valid
     * position.
     */
    @Override
    public void selectPromoPlan(int index) {
        if (!selectedGainIndexes.contains(index))
            selectedGainIndexes.add(index);
    }

    @Override
    public void addDataPlan(PlansTabPlan item) {
        // Data plans land in extraPlans, the list that getDataPlans returns and getDataPosition
        // indexes.
        if (item != null)
            extraPlans.add(item);
    }

    /**
     * Returns visiblePlans, the filtered promo list rebuilt by clearPlans.
     */
    @Override
    public ArrayList<PlansTabPlan> getSelectedPlans() {
        return visiblePlans;
    }

    @Override
    public void deselectPromoPlan(int index) {
        // The loop finds the list position of the matching value, because remove(int) removes by
        // position and not by value. Only the first match is removed; selectPromoPlan keeps the
        // values unique anyway.
        for (int i = 0; i < selectedGainIndexes.size(); i++) {
            // The comparison between int and Integer unboxes the list entry, so it compares values
            // rather than references. An index that is not in the list leaves the list unchanged.
            if (index == selectedGainIndexes.get(i)) {
                selectedGainIndexes.remove(i);
                break;
            }
        }
    }

    /**
     * Null items are skipped. A promo goes into both the full list and the visible list, so it
     * shows until clearPlans rebuilds the visible list.
     */
    @Override
    public void addPromoPlan(PlansTabPlan item) {
        if (item != null) {
            allPlans.add(item);
            visiblePlans.add(item);
        }
    }

    /**
     * Rebuilds visiblePlans from allPlans instead of only emptying it. A promo stays unless its
     * id, written as a decimal string, appears in the custom promo id list of the picked maxi,
     * mini or data plan. Example: if the picked maxi lists "7" and "12", a promo whose getId is 12
     * matches Integer.toString(12) and is left out, while a promo with id 5 stays. With no picks,
     * every promo is shown again in allPlans order.
     */
    @Override
    public void clearPlans() {
        visiblePlans.clear();
        for (PlansTabPlan gain : allPlans) {
            boolean show = true;
            // Each of the three checks runs only when its index is not -1. A null or empty id list
            // hides nothing.
            if (getBundlePosition() != -1) {
                ArrayList<String> gainIds = bundleMaxiPlans.get(getBundlePosition()).getCustomGainsPromosIds();
                if (gainIds != null && gainIds.size() > 0) {
                    for (String id : gainIds) {
                        if (id.equals(Integer.toString(gain.getId()))) {
                            show = false;
                            break;
                        }
                    }
                }
            }
            if (getBundleMiniPosition() != -1) {
                ArrayList<String> gainIds = bundleMiniPlans.get(getBundleMiniPosition()).getCustomGainsPromosIds();
                if (gainIds != null && gainIds.size() > 0) {
                    for (String id : gainIds) {
                        if (id.equals(Integer.toString(gain.getId()))) {
                            show = false;
                            break;
                        }
                    }
                }
            }
            if (getDataPosition() != -1) {
                ArrayList<String> gainIds = extraPlans.get(getDataPosition()).getCustomGainsPromosIds();
                if (gainIds != null && gainIds.size() > 0) {
                    for (String id : gainIds) {
                        if (id.equals(Integer.toString(gain.getId()))) {
                            show = false;
                            break;
                        }
                    }
                }
            }
            if (show) {
                visiblePlans.add(gain);
            }
        }
    }

    /**
     * Clears every picked promo position. The maxi, mini and data picks and the visible promo list
     * stay as they are.
     */
    @Override
    public void showMessage() {
        selectedGainIndexes.clear();
    }

    /**
     * Returns -1 when no maxi plan is picked.
     */
    @Override
    public int getBundlePosition() {
        return selectedMaxiIndex;
    }

    @Override
    public int getBundleMiniPosition() {
        return selectedMiniIndex;
    }

    @Override
    public int getDataPosition() {
        return selectedExtraIndex;
    }

    /**
     * Returns the live list, so a caller's changes alter the promo picks.
     */
    @Override
    public ArrayList<Integer> getPromoPositions() {
        return selectedGainIndexes;
    }

    /**
     * True when a maxi plan is picked or any maxi plan is main or ordered, and it logs both parts
     * on every call. With an empty maxi list and no pick it returns false. The pricing methods use
     * it, among other checks, to decide whether the data plan's cheaper-plan info supplies the
     * price.
     */
    @Override
    public boolean isBundleLoaded() {
        boolean anyBundlePlanSelected = getBundlePosition() != -1;
        boolean anyBundlePlanOrdered = false;
        for (PlansTabPlan bundleMaxi : bundleMaxiPlans) {
            if (bundleMaxi.isMain() || bundleMaxi.isOrdered()) {
                anyBundlePlanOrdered = true;
                break;
            }
        }
        final boolean isBundlePlanOrderedOrSelected = anyBundlePlanSelected || anyBundlePlanOrdered;
        logMessage("isBundlePlanOrderedOrSelected() anyBundlePlanSelected=" + anyBundlePlanSelected + "; anyBundlePlanOrdered=" + anyBundlePlanOrdered);
        return isBundlePlanOrderedOrSelected;
    }

    /**
     * Tests the mini list in the same way isBundleLoaded tests the maxi list: true when a mini
     * plan is picked or any mini plan is main or ordered, and it logs both parts.
     */
    @Override
    public boolean isDataLoaded() {
        boolean anyBundleMiniPlanSelected = getBundleMiniPosition() != -1;
        boolean anyBundleMiniPlanOrdered = false;
        for (PlansTabPlan bundleMini : bundleMiniPlans) {
            if (bundleMini.isMain() || bundleMini.isOrdered()) {
                anyBundleMiniPlanOrdered = true;
                break;
            }
        }
        final boolean isBundleMiniPlanOrderedOrSelected = anyBundleMiniPlanSelected || anyBundleMiniPlanOrdered;
        logMessage("isBundleMiniPlanOrderedOrSelected() anyBundleMiniPlanSelected=" + anyBundleMiniPlanSelected + "; anyBundleMiniPlanOrdered=" + anyBundleMiniPlanOrdered);
        return isBundleMiniPlanOrderedOrSelected;
    }

    /**
     * Recomputes basketPrice from zero. The maxi pick is priced if present, otherwise the mini
     * pick, so with both picked only the maxi price counts here, while getPlansTabData adds both.
     * Each item adds its discount price when set, else its regular price, else nothing. Example: a
     * maxi with discount 9.99 and price 12, plus one unfiltered promo with only price 3, gives
     * 12.99.
     */
    @Override
    public void refreshPlans() {
        basketPrice = 0;
        PlansTabPlan bundlePlan = null;
        PlansTabPlan bundleMiniPlan = null;
        PlansTabPlan selectedDataPlan = null;

        if (getBundlePosition() != -1) {
            bundlePlan = bundleMaxiPlans.get(getBundlePosition());
            if (bundlePlan.getPriceDiscount() != null)
                basketPrice += bundlePlan.getPriceDiscount();
            else if (bundlePlan.getPrice() != null)
                basketPrice += bundlePlan.getPrice();

        } else if (getBundleMiniPosition() != -1) {
            bundleMiniPlan = bundleMiniPlans.get(getBundleMiniPosition());
            if (bundleMiniPlan.getPriceDiscount() != null)
                basketPrice += bundleMiniPlan.getPriceDiscount();
            else if (bundleMiniPlan.getPrice() != null)
                basketPrice += bundleMiniPlan.getPrice();
        }
        // The data pick uses the prices of its cheaper-plan info when that info exists and
        // isDataLoaded, isBundleLoaded or isSelectedPlansVisible is true. Otherwise it uses its
        // own prices. The checks stop at the first true one, so the later ones do not log.
        if (getDataPosition() != -1) {
            selectedDataPlan = extraPlans.get(getDataPosition());
            if (isDataLoaded() || isBundleLoaded() || isSelectedPlansVisible()) {
                if (extraPlans.get(getDataPosition()).getCheaperPlanInfo() != null) {
                    if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceDiscount() != null)
                        basketPrice += extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceDiscount();
                    else if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPrice() != null)
                        basketPrice += extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPrice();
                } else {
                    if (extraPlans.get(getDataPosition()).getPriceDiscount() != null)
                        basketPrice += extraPlans.get(getDataPosition()).getPriceDiscount();
                    else if (extraPlans.get(getDataPosition()).getPrice() != null)
                        basketPrice += extraPlans.get(getDataPosition()).getPrice();
                }
            } else {
                if (extraPlans.get(getDataPosition()).getPriceDiscount() != null)
                    basketPrice += extraPlans.get(getDataPosition()).getPriceDiscount();
                else if (extraPlans.get(getDataPosition()).getPrice() != null)
                    basketPrice += extraPlans.get(getDataPosition()).getPrice();
            }
        }
        // Each picked promo is priced unless the picked maxi, mini or data plan lists its id.
        // Because of the else-if above, bundlePlan and bundleMiniPlan are never both set, so the
        // mini's id list is read only when no maxi is picked. The data check is skipped once show
        // is already false.
        for (Integer index : getPromoPositions()) {
            boolean show = true;
            PlansTabPlan gain = allPlans.get(index);
            if (bundlePlan != null) {
                ArrayList<String> bleh = bundlePlan.getCustomGainsPromosIds();
                if (bleh != null && bleh.size() > 0) {
                    for (String id : bleh) {
                        if (id.equals(Integer.toString(gain.getId()))) {
                            show = false;
                            break;
                        }
                    }
                }
            }
            if (bundleMiniPlan != null) {
                ArrayList<String> bleh = bundleMiniPlan.getCustomGainsPromosIds();
                if (bleh != null && bleh.size() > 0) {
                    for (String id : bleh) {
                        if (id.equals(Integer.toString(gain.getId()))) {
                            show = false;
                            break;
                        }
                    }
                }
            }
            if (show && selectedDataPlan != null) {
                ArrayList<String> bleh = selectedDataPlan.getCustomGainsPromosIds();
                if (bleh != null && bleh.size() > 0) {
                    for (String id : bleh) {
                        if (id.equals(Integer.toString(gain.getId()))) {
                            show = false;
                            break;
                        }
                    }
                }
            }
            if (show) {
                if (gain.getPriceDiscount() != null)
                    basketPrice += gain.getPriceDiscount();
                else if (gain.getPrice() != null)
                    basketPrice += gain.getPrice();
            }
        }
    }

    /**
     * Returns the stored total without recomputing it. After any pick changes, call refreshPlans
     * or getPlansTabData first.
     */
    @Override
    public float getPlanPriceScale() {
        return basketPrice;
    }

    /**
     * Builds the order. It holds the picked plans in the order maxi, mini, data, then the shown
     * promos, along with their order icons where set, the summed regular and tips prices, and the
     * price units. Unlike refreshPlans, it includes both a maxi pick and a mini pick when both
     * exist. It also rewrites basketPrice, so getPlanPriceScale then returns this total.
     */
    @Override
    public PlansTabData getPlansTabData() {
        PlansTabData data = new PlansTabData();
        ArrayList<PlansTabPlan> plansForOrder = new ArrayList<>();
        ArrayList<String> plansForOrderIcons = new ArrayList<>();
        int basketPriceInTips = 0;
        String priceUnits = null, priceTipsUnits = null;
        PlansTabPlan bundlePlan = null;
        PlansTabPlan bundleMiniPlan = null;
        PlansTabPlan selectedDataPlan = null;
        boolean isSpotifySelected = false;

        basketPrice = 0;

        if (getBundlePosition() != -1) {
            bundlePlan = bundleMaxiPlans.get(getBundlePosition());
            plansForOrder.add(bundlePlan);
            if (bundlePlan.getOrderIcon() != null)
                plansForOrderIcons.add(bundlePlan.getOrderIcon());

            if (bundlePlan.getPriceDiscount() != null)
                basketPrice += bundlePlan.getPriceDiscount();
            else if (bundlePlan.getPrice() != null)
                basketPrice += bundlePlan.getPrice();

            // Tips prices follow the same rule as regular prices: the discount when set, else the
            // plain tips price, else nothing.
            if (bundlePlan.getPriceTipsDiscount() != null)
                basketPriceInTips += bundlePlan.getPriceTipsDiscount();
            else if (bundlePlan.getPriceTips() != null)
                basketPriceInTips += bundlePlan.getPriceTips();

            if (bundlePlan.getPriceUnits() != null)
                priceUnits = bundlePlan.getPriceUnits();

            if (bundlePlan.getPriceTipsUnits() != null)
                priceTipsUnits = bundlePlan.getPriceTipsUnits();
        }
        if (getBundleMiniPosition() != -1) {
            bundleMiniPlan = bundleMiniPlans.get(getBundleMiniPosition());
            plansForOrder.add(bundleMiniPlan);
            if (bundleMiniPlan.getOrderIcon() != null)
                plansForOrderIcons.add(bundleMiniPlan.getOrderIcon());

            if (bundleMiniPlan.getPriceDiscount() != null)
                basketPrice += bundleMiniPlan.getPriceDiscount();
            else if (bundleMiniPlan.getPrice() != null)
                basketPrice += bundleMiniPlan.getPrice();

            if (bundleMiniPlan.getPriceTipsDiscount() != null)
                basketPriceInTips += bundleMiniPlan.getPriceTipsDiscount();
            else if (bundleMiniPlan.getPriceTips() != null)
                basketPriceInTips += bundleMiniPlan.getPriceTips();

            // The mini's units replace any units set by the maxi, since this step does not check
            // for null first. The data plan and the promos below only fill units that are still
            // null.
            if (bundleMiniPlan.getPriceUnits() != null)
                priceUnits = bundleMiniPlan.getPriceUnits();

            if (bundleMiniPlan.getPriceTipsUnits() != null)
                priceTipsUnits = bundleMiniPlan.getPriceTipsUnits();
        }
        if (getDataPosition() != -1) {
            selectedDataPlan = extraPlans.get(getDataPosition());
            // When the cheaper-plan info is used, the order still lists the data plan itself, but
            // the icon, both prices and the units come from the cheaper info.
            if (isDataLoaded() || isBundleLoaded() || isSelectedPlansVisible()) {
                if (extraPlans.get(getDataPosition()).getCheaperPlanInfo() != null) {
                    plansForOrder.add(extraPlans.get(getDataPosition()));
                    if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getOrderIcon() != null)
                        plansForOrderIcons.add(extraPlans.get(getDataPosition()).getCheaperPlanInfo().getOrderIcon());

                    if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceDiscount() != null)
                        basketPrice += extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceDiscount();
                    else if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPrice() != null)
                        basketPrice += extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPrice();

                    if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceTipsDiscount() != null)
                        basketPriceInTips += extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceTipsDiscount();
                    else if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceTips() != null)
                        basketPriceInTips += extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceTips();

                    if (priceUnits == null)
                        if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceUnits() != null)
                            priceUnits = extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceUnits();
                    if (priceTipsUnits == null)
                        if (extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceTipsUnits() != null)
                            priceTipsUnits = extraPlans.get(getDataPosition()).getCheaperPlanInfo().getPriceTipsUnits();
                } else {
                    plansForOrder.add(extraPlans.get(getDataPosition()));
                    if (extraPlans.get(getDataPosition()).getOrderIcon() != null)
                        plansForOrderIcons.add(extraPlans.get(getDataPosition()).getOrderIcon());

                    if (extraPlans.get(getDataPosition()).getPriceDiscount() != null)
                        basketPrice += extraPlans.get(getDataPosition()).getPriceDiscount();
                    else if (extraPlans.get(getDataPosition()).getPrice() != null)
                        basketPrice += extraPlans.get(getDataPosition()).getPrice();

                    if (extraPlans.get(getDataPosition()).getPriceTipsDiscount() != null)
                        basketPriceInTips += extraPlans.get(getDataPosition()).getPriceTipsDiscount();
                    else if (extraPlans.get(getDataPosition()).getPriceTips() != null)
                        basketPriceInTips += extraPlans.get(getDataPosition()).getPriceTips();

                    if (priceUnits == null)
                        if (extraPlans.get(getDataPosition()).getPriceUnits() != null)
                            priceUnits = extraPlans.get(getDataPosition()).getPriceUnits();
                    if (priceTipsUnits == null)
                        if (extraPlans.get(getDataPosition()).getPriceTipsUnits() != null)
                            priceTipsUnits = extraPlans.get(getDataPosition()).getPriceTipsUnits();
                }
            } else {
                plansForOrder.add(extraPlans.get(getDataPosition()));
                if (extraPlans.get(getDataPosition()).getOrderIcon() != null)
                    plansForOrderIcons.add(extraPlans.get(getDataPosition()).getOrderIcon());

                if (extraPlans.get(getDataPosition()).getPriceDiscount() != null)
                    basketPrice += extraPlans.get(getDataPosition()).getPriceDiscount();
                else if (extraPlans.get(getDataPosition()).getPrice() != null)
                    basketPrice += extraPlans.get(getDataPosition()).getPrice();

                if (extraPlans.get(getDataPosition()).getPriceTipsDiscount() != null)
                    basketPriceInTips += extraPlans.get(getDataPosition()).getPriceTipsDiscount();
                else if (extraPlans.get(getDataPosition()).getPriceTips() != null)
                    basketPriceInTips += extraPlans.get(getDataPosition()).getPriceTips();

                if (priceUnits == null)
                    if (extraPlans.get(getDataPosition()).getPriceUnits() != null)
                        priceUnits = extraPlans.get(getDataPosition()).getPriceUnits();
                if (priceTipsUnits == null)
                    if (extraPlans.get(getDataPosition()).getPriceTipsUnits() != null)
                        priceTipsUnits = extraPlans.get(getDataPosition()).getPriceTipsUnits();
            }
        }
        // Promos are dropped when the selected maxi, mini or data plan lists their id, as in
        // refreshPlans. Each shown promo adds itself, its icon and both prices to the order.
        for (Integer index : getPromoPositions()) {
            boolean show = true;
            PlansTabPlan gain = allPlans.get(index);
            // contains on the id list matches the same way as the loops below: promo id 12 is
            // hidden when the list holds the string "12". Unlike refreshPlans, the mini check
            // below also runs when a maxi is picked.
            if (bundlePlan != null && bundlePlan.getCustomGainsPromosIds() != null
                    && bundlePlan.getCustomGainsPromosIds().contains(Integer.toString(gain.getId()))) {
                show = false;
            }
            if (bundleMiniPlan != null) {
                ArrayList<String> gainIds = bundleMiniPlan.getCustomGainsPromosIds();
                if (gainIds != null && gainIds.size() > 0) {
                    for (String id : gainIds) {
                        if (id.equals(Integer.toString(gain.getId()))) {
                            show = false;
                            break;
                        }
                    }
                }
            }
            if (show && selectedDataPlan != null) {
                ArrayList<String> bleh = selectedDataPlan.getCustomGainsPromosIds();
                if (bleh != null && bleh.size() > 0) {
                    for (String id : bleh) {
                        if (id.equals(Integer.toString(gain.getId()))) {
                            show = false;
                            break;
                        }
                    }
                }
            }
            if (show) {
                plansForOrder.add(gain);
                if (gain.getOrderIcon() != null)
                    plansForOrderIcons.add(gain.getOrderIcon());

                if (gain.getPriceDiscount() != null)
                    basketPrice += gain.getPriceDiscount();
                else if (gain.getPrice() != null)
                    basketPrice += gain.getPrice();

                // A shown promo with neither a tips discount nor a tips price sets the boolean
                // flag declared at the top of the method. Once set, the flag stays set, and it is
                // copied into the order data.
                if (gain.getPriceTipsDiscount() != null)
                    basketPriceInTips += gain.getPriceTipsDiscount();
                else if (gain.getPriceTips() != null)
                    basketPriceInTips += gain.getPriceTips();
                else
                    isSpotifySelected = true;

                if (priceUnits == null)
                    if (gain.getPriceUnits() != null)
                        priceUnits = gain.getPriceUnits();
                if (priceTipsUnits == null)
                    if (gain.getPriceTipsUnits() != null)
                        priceTipsUnits = gain.getPriceTipsUnits();
            }
        }
        // The order data receives the local lists built in this call, not this object's fields.
        data.setPlansForOrder(plansForOrder);
        data.setBasketPrice(basketPrice);
        data.setBasketPriceInTips(basketPriceInTips);
        data.setSpotifySelected(isSpotifySelected);
        data.setPriceUnits(priceUnits);
        data.setPriceTipsUnits(priceTipsUnits);
        data.setPlansForOrderIcons(plansForOrderIcons);
        return data;
    }

    /**
     * True when any pick exists: a maxi, mini or data index other than -1, or at least one promo
     * position. It reads only picks, not the main or ordered flags.
     */
    @Override
    public boolean isMessageVisible() {
        boolean isBundleSelected = getBundlePosition() != -1;
        boolean isBundleMiniSelected = getBundleMiniPosition() != -1;
        boolean isDataSelected = getDataPosition() != -1;
        boolean isGainSelected = getPromoPositions() != null && getPromoPositions().size() > 0;
        return isBundleSelected || isBundleMiniSelected || isDataSelected || isGainSelected;
    }

    /**
     * True when any call plan, maxi plan or mini plan is main or ordered; picks are not
     * considered. Evaluation stops at the first true check, so the later checks and their log
     * lines are skipped.
     */
    @Override
    public boolean isPromoLoaded() {
        return isSelectedPlansVisible() || hasMaxiPlanOrdered() || hasMiniPlanOrdered();
    }

    /**
     * Scans callPlans, not the visible promo list. It returns true at the first call plan that is
     * main or ordered and logs once; an empty call list gives false.
     */
    @Override
    public boolean isSelectedPlansVisible() {
        for (PlansTabPlan bundleMaxi : callPlans) {
            if (bundleMaxi.isMain() || bundleMaxi.isOrdered()) {
                logMessage("CallPlanOrdered()");
                return true;
            }
        }
        return false;
    }
}
