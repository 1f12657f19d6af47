/*
 * Tracks choices on a plans tab and turns them into a price total and an order summary. There are
 * three selections: one index into callPlans, one index into voicePlans, and any set of positions
 * into allPlans, with -1 meaning no index is chosen. The click and add callbacks fill the lists,
 * the selected callbacks record the indices, and refreshPlans, confirmOrder and getPlansData read
 * the indices back against those lists. A plan from allPlans is left out of the visible list, the
 * price and the order when its id is among the custom gains promo ids of either chosen indexed
 * plan. The getters hand out the live lists, so callers and this class share and mutate the same
 * objects.
 */
package lt.cyvania.ezys.plans.planstab.ownplantab;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public class PlansTabSelection implements OwnPlansTabView {

    private static final String logTag = "b";
    /**
     * Appended to only by onVoicePlanClicked and read only by hasOrderedBundleMaxi, so its sole
     * effect here is on isLoading.
     */
    private ArrayList<PlansTabPlan> bundleMaxiPlans;
    /**
     * Appended to only by onDataPlanClicked and read only by hasOrderedBundleMini for isLoading.
     */
    private ArrayList<PlansTabPlan> bundleMiniPlans;
    /**
     * Filled by onPromoPlanClicked and returned by getVoicePlans; selectedCallIndex indexes into
     * it.
     */
    private ArrayList<PlansTabPlan> callPlans;
    /**
     * Filled by onSelectedPlanAdded and returned by getDataPlans; selectedVoiceIndex indexes into
     * it.
     */
    private ArrayList<PlansTabPlan> voicePlans;
    /**
     * Grows through removePlan and is returned by getPromoPlans; the positions in selectedIndices
     * point into it.
     */
    private ArrayList<PlansTabPlan> allPlans;
    /**
     * Holds the plans of allPlans that refreshPlans keeps after the gains filter; removePlan also
     * appends directly.
     */
    private ArrayList<PlansTabPlan> visiblePlans;
    /**
     * Index into callPlans, or -1 for none; it is stored without a bounds check, so an
     * out-of-range value throws IndexOutOfBoundsException in refreshPlans, confirmOrder or
     * getPlansData.
     */
    private int selectedCallIndex;
    private int selectedVoiceIndex;
    /**
     * Positions into allPlans in the order they were selected; onPromoPlanSelected skips a value
     * already present, so each position is counted at most once.
     */
    private ArrayList<Integer> selectedIndices;
    /**
     * Overwritten by both confirmOrder and getPlansData, so getTotalPrice reports whichever ran
     * last, or 0 before either.
     */
    private float totalPrice;

    public PlansTabSelection() {
        bundleMaxiPlans = new ArrayList<>();
        bundleMiniPlans = new ArrayList<>();
        callPlans = new ArrayList<>();
        voicePlans = new ArrayList<>();
        allPlans = new ArrayList<>();
        visiblePlans = new ArrayList<>();
        // Both indices start at -1, the no-selection value every reader compares against.
        selectedCallIndex = -1;
        selectedVoiceIndex = -1;
        selectedIndices = new ArrayList<>();
    }

    /* Log info */

    private void logMessage(String message) {
        LoggingHelper.loge(false, logTag, message);
    }

    /* Status checks */

    private boolean hasOrderedCallPlan() {
        // A plan counts when it is main or ordered; the loop returns at the first match, so the
        // message is logged at most once per call, and an empty list gives false.
        for (PlansTabPlan plan : callPlans) {
            if (plan.isMain() || plan.isOrdered()) {
                logMessage("CallPlanOrdered()");
                return true;
            }
        }
        return false;
    }

    /**
     * Same main-or-ordered rule as hasOrderedCallPlan, applied to bundleMaxiPlans.
     */
    private boolean hasOrderedBundleMaxi() {
        for (PlansTabPlan plan : bundleMaxiPlans) {
            if (plan.isMain() || plan.isOrdered()) {
                logMessage("BundleMaxiPlanOrdered()");
                return true;
            }
        }
        return false;
    }

    private boolean hasOrderedBundleMini() {
        for (PlansTabPlan plan : bundleMiniPlans) {
            if (plan.isMain() || plan.isOrdered()) {
                logMessage("BundleMiniPlanOrdered()");
                return true;
            }
        }
        return false;
    }

    /* Plan data interaction */

    @Override
    public ArrayList<PlansTabPlan> getVoicePlans() {
        // Returns callPlans itself, so a caller that reorders it changes which plan
        // selectedCallIndex points at.
        return callPlans;
    }

    @Override
    public void onVoicePlanSelected(int position) {
        // The position is kept as given and later used as an index into callPlans.
        selectedCallIndex = position;

        // Sets the flag on the entry at position and clears it on every other entry, mirroring it
        // onto each cheaper-plan info; with position -1 every flag is cleared.
        for (int i = 0; i < callPlans.size(); i++) {
            callPlans.get(i).setSelectedInList(i == position);
            if (callPlans.get(i).getCheaperPlanInfo() != null) {
                callPlans.get(i).getCheaperPlanInfo().setSelectedInList(i == position);
            }
        }
    }

    @Override
    public void onVoicePlanClicked(PlansTabPlan plan) {
        if (plan != null) {
            // A null plan is ignored; the same plan may be added more than once.
            bundleMaxiPlans.add(plan);
        }
    }

    @Override
    public ArrayList<PlansTabPlan> getDataPlans() {
        return voicePlans;
    }

    @Override
    public void onDataPlanSelected(int position) {
        // Stored unchecked and used later as an index into voicePlans.
        selectedVoiceIndex = position;

        // Same single-flag marking as onVoicePlanSelected, applied to voicePlans and their
        // cheaper-plan infos.
        for (int i = 0; i < voicePlans.size(); i++) {
            voicePlans.get(i).setSelectedInList(i == position);
            if (voicePlans.get(i).getCheaperPlanInfo() != null) {
                voicePlans.get(i).getCheaperPlanInfo().setSelectedInList(i == position);
            }
        }
    }

    @Override
    public void onDataPlanClicked(PlansTabPlan plan) {
        if (plan != null) {
            bundleMiniPlans.add(plan);
        }
    }

    @Override
    public ArrayList<PlansTabPlan> getPromoPlans() {
        return allPlans;
    }

    @Override
    public void onPromoPlanSelected(int position) {
        // position is autoboxed, so contains compares by value; selecting the same position twice
        // leaves one entry.
        if (!selectedIndices.contains(position)) {
            selectedIndices.add(position);
        }
    }

    @Override
    public void onPromoPlanClicked(PlansTabPlan plan) {
        if (plan != null) {
            callPlans.add(plan);
        }
    }

    @Override
    public ArrayList<PlansTabPlan> getSelectedPlans() {
        return visiblePlans;
    }

    @Override
    public void onSelectedPlanChanged(int position) {
        // The == compares an int with an unboxed Integer, so it matches by value, and remove(i)
        // then removes by index. Removing shifts later elements, so the loop must stop. Since
        // entries are unique, one removal deselects the position.
        for (int i = 0; i < selectedIndices.size(); i++) {
            if (position == selectedIndices.get(i)) {
                selectedIndices.remove(i);
                break;
            }
        }
    }

    @Override
    public void onSelectedPlanAdded(PlansTabPlan plan) {
        if (plan != null) {
            // A null plan is ignored, so voicePlans holds no null entries from this path.
            voicePlans.add(plan);
        }
    }

    @Override
    public void refreshPlans() {
        // Rebuilt from allPlans on each call, so earlier direct additions from removePlan are
        // dropped unless they pass the filter again.
        visiblePlans.clear();

        for (PlansTabPlan plan : allPlans) {
            boolean planAdded = true;
            // Ids are matched as strings. For example, if the chosen call plan lists gains ids
            // "12" and "40", a plan with id 40 gives "40", matches, and is hidden, while an id
            // written "040" would not match.
            if (getPlansCount() != -1) {
                ArrayList<String> customGainsPromoIds = callPlans.get(getPlansCount())
                        .getCustomGainsPromosIds();
                if (customGainsPromoIds != null && customGainsPromoIds.size() > 0) {
                    for (String id : customGainsPromoIds) {
                        if (id.equals(Integer.toString(plan.getId()))) {
                            planAdded = false;
                            break;
                        }
                    }
                }
            }

            // This second check runs even when the first already hid the plan; it can only turn
            // planAdded false, never back to true.
            if (getCurrentPlanType() != -1) {
                ArrayList<String> customGainsPromoIds = voicePlans.get(getCurrentPlanType())
                        .getCustomGainsPromosIds();
                if (customGainsPromoIds != null && customGainsPromoIds.size() > 0) {
                    for (String id : customGainsPromoIds) {
                        if (id.equals(Integer.toString(plan.getId()))) {
                            planAdded = false;
                            break;
                        }
                    }
                }
            }

            if (planAdded) {
                visiblePlans.add(plan);
            }
        }
    }

    @Override
    public void removePlan(PlansTabPlan plan) {
        if (plan != null) {
            // The plan goes into both lists, so it shows at once; the next refreshPlans rebuilds
            // visiblePlans and may filter it out.
            allPlans.add(plan);
            visiblePlans.add(plan);
        }
    }

    @Override
    public void clearPlans() {
        // Only the allPlans positions are cleared; the two single indices stay as they were.
        selectedIndices.clear();
    }

    @Override
    public int getPlansCount() {
        // Returns selectedCallIndex, an index into callPlans or -1, not a count.
        return selectedCallIndex;
    }

    @Override
    public int getCurrentPlanType() {
        // Returns selectedVoiceIndex, an index into voicePlans or -1.
        return selectedVoiceIndex;
    }

    @Override
    public ArrayList<Integer> getPositionList() {
        return selectedIndices;
    }

    @Override
    public boolean isOrderable() {
        // anyVoicePlanOrdered stays false, so the result is true exactly when a callPlans index is
        // set or isLoading finds a main or ordered plan.
        boolean anyVoicePlanSelected = getPlansCount() != -1;
        boolean anyVoicePlanOrdered = false;

        boolean isAnyVoicePlanOrderedOrSelected = anyVoicePlanSelected || anyVoicePlanOrdered
                || isLoading();
        logMessage("isVoicePlanOrderedOrSelected() anyVoicePlanSelected=" + anyVoicePlanSelected
                + "; anyVoicePlanOrdered=" + anyVoicePlanOrdered);
        return isAnyVoicePlanOrderedOrSelected;
    }

    @Override
    public void confirmOrder() {
        PlansTabPlan mainPlan = null;
        PlansTabPlan iddPlan = null;
        // Resetting first keeps repeated calls from piling onto the previous total.
        this.totalPrice = 0.0f;

        if (getPlansCount() != -1) {
            mainPlan = callPlans.get(getPlansCount());

            // A discount price wins over the regular one, and nothing is added when both are null.
            // For example, a discount of 9.99 and a price of 14.99 add 9.99.
            if (mainPlan.getPriceDiscount() != null) {
                totalPrice = totalPrice + mainPlan.getPriceDiscount();
            } else if (mainPlan.getPrice() != null) {
                totalPrice = totalPrice + mainPlan.getPrice();
            }
        }

        if (getCurrentPlanType() != -1) {
            iddPlan = voicePlans.get(getCurrentPlanType());
            // When orderable, a voice plan with cheaper-plan info is priced from that info.
            // Picking callPlans index 0, for instance, makes isOrderable true, so the cheaper
            // price is used.
            if (isOrderable()) {
                if (iddPlan.getCheaperPlanInfo() != null) {
                    if (iddPlan.getCheaperPlanInfo().getPriceDiscount() != null) {
                        totalPrice = totalPrice + iddPlan.getCheaperPlanInfo().getPriceDiscount();
                    } else if (iddPlan.getCheaperPlanInfo().getPrice() != null) {
                        totalPrice = totalPrice + iddPlan.getCheaperPlanInfo().getPrice();
                    }
                } else if (iddPlan.getPriceDiscount() != null) {
                    totalPrice = totalPrice + iddPlan.getPriceDiscount();
                } else if (iddPlan.getPrice() != null) {
                    totalPrice = totalPrice + iddPlan.getPrice();
                }
            } else if (iddPlan.getPriceDiscount() != null) {
                totalPrice = totalPrice + iddPlan.getPriceDiscount();
            } else if (iddPlan.getPrice() != null) {
                totalPrice = totalPrice + iddPlan.getPrice();
            }
        }

        // Each position must be a valid index into allPlans, or get throws.
        for (int position : getPositionList()) {
            PlansTabPlan plan = allPlans.get(position);
            // don't add plan to total price if it is among the selected plans' gains
            boolean addToPrice = true;
            if (mainPlan != null) {
                ArrayList<String> customGainsPromoIds = mainPlan.getCustomGainsPromosIds();
                if (customGainsPromoIds != null && customGainsPromoIds.size() > 0) {
                    for (String id : customGainsPromoIds) {
                        if (id.equals(Integer.toString(plan.getId()))) {
                            addToPrice = false;
                            break;
                        }
                    }
                }
            }
            // The second list is checked only while the plan is still counted, so a plan hidden by
            // the main plan is not scanned again.
            if (addToPrice && iddPlan != null) {
                ArrayList<String> customGainsPromoIds = iddPlan.getCustomGainsPromosIds();
                if (customGainsPromoIds != null && customGainsPromoIds.size() > 0) {
                    for (String id : customGainsPromoIds) {
                        if (id.equals(Integer.toString(plan.getId()))) {
                            addToPrice = false;
                            break;
                        }
                    }
                }
            }

            if (addToPrice) {
                if (plan.getPriceDiscount() != null) {
                    totalPrice = totalPrice + plan.getPriceDiscount();
                } else if (plan.getPrice() != null) {
                    totalPrice = totalPrice + plan.getPrice();
                }
            }
        }
    }

    @Override
    public float getTotalPrice() {
        return totalPrice;
    }

    @Override
    public PlansTabData getPlansData() {
        // Applies the same selection, discount-first and gains-exclusion rules as confirmOrder,
        // and also collects plans, icons, tips totals and units.
        PlansTabData data = new PlansTabData();

        PlansTabPlan mainPlan = null;
        PlansTabPlan iddPlan = null;
        ArrayList<PlansTabPlan> plansForOrder = new ArrayList<>();
        ArrayList<String> plansForOrderIcons = new ArrayList<>();
        // Tips are summed as int, separate from the float money total.
        int basketPriceInTips = 0;
        boolean isSpotifySelected = false;
        String priceUnits = null;
        String priceTipsUnits = null;
        // This overwrites the shared field, so getTotalPrice afterwards returns this method's
        // total.
        totalPrice = 0.0f;

        if (getPlansCount() != -1) {
            mainPlan = callPlans.get(getPlansCount());
            plansForOrder.add(mainPlan);
            if (mainPlan.getOrderIcon() != null) {
                plansForOrderIcons.add(mainPlan.getOrderIcon());
            }

            if (mainPlan.getPriceDiscount() != null) {
                totalPrice = totalPrice + mainPlan.getPriceDiscount();
            } else if (mainPlan.getPrice() != null) {
                totalPrice = totalPrice + mainPlan.getPrice();
            }

            if (mainPlan.getPriceTipsDiscount() != null) {
                basketPriceInTips = basketPriceInTips + mainPlan.getPriceTipsDiscount();
            } else if (mainPlan.getPriceTips() != null) {
                basketPriceInTips = basketPriceInTips + mainPlan.getPriceTips();
            }

            // Units go first-non-null-wins in order: main plan, then voice plan, then allPlans
            // picks, because later plans fill a unit only while it is still null.
            if (mainPlan.getPriceUnits() != null) {
                priceUnits = mainPlan.getPriceUnits();
            }

            if (mainPlan.getPriceTipsUnits() != null) {
                priceTipsUnits = mainPlan.getPriceTipsUnits();
            }
        }

        if (getCurrentPlanType() != -1) {
            iddPlan = voicePlans.get(getCurrentPlanType());
            if (isOrderable()) {
                if (iddPlan.getCheaperPlanInfo() != null) {
                    // The voice plan object itself is put in the order list, while its icon,
                    // prices and units below come from its cheaper-plan info.
                    plansForOrder.add(iddPlan);
                    if (iddPlan.getCheaperPlanInfo().getOrderIcon() != null) {
                        plansForOrderIcons.add(iddPlan.getCheaperPlanInfo().getOrderIcon());
                    }

                    if (iddPlan.getCheaperPlanInfo().getPriceDiscount() != null) {
                        totalPrice = totalPrice + iddPlan.getCheaperPlanInfo().getPriceDiscount();
                    } else if (iddPlan.getCheaperPlanInfo().getPrice() != null) {
                        totalPrice = totalPrice + iddPlan.getCheaperPlanInfo().getPrice();
                    }

                    if (iddPlan.getCheaperPlanInfo().getPriceTipsDiscount() != null) {
                        basketPriceInTips = basketPriceInTips + iddPlan.getCheaperPlanInfo()
                                .getPriceTipsDiscount();
                    } else if (iddPlan.getCheaperPlanInfo().getPriceTips() != null) {
                        basketPriceInTips = basketPriceInTips + iddPlan.getCheaperPlanInfo()
                                .getPriceTips();
                    }

                    if (priceUnits == null && iddPlan.getCheaperPlanInfo().getPriceUnits() != null) {
                        priceUnits = iddPlan.getCheaperPlanInfo().getPriceUnits();
                    }
                    if (priceTipsUnits == null && iddPlan.getCheaperPlanInfo().getPriceTipsUnits()
                            != null) {
                        priceTipsUnits = iddPlan.getCheaperPlanInfo().getPriceTipsUnits();
                    }
                } else {
                    plansForOrder.add(iddPlan);
                    if (iddPlan.getOrderIcon() != null) {
                        plansForOrderIcons.add(iddPlan.getOrderIcon());
                    }

                    if (iddPlan.getPriceDiscount() != null) {
                        totalPrice = totalPrice + iddPlan.getPriceDiscount();
                    } else if (iddPlan.getPrice() != null) {
                        totalPrice = totalPrice + iddPlan.getPrice();
                    }

                    if (iddPlan.getPriceTipsDiscount() != null) {
                        basketPriceInTips = basketPriceInTips + iddPlan.getPriceTipsDiscount();
                    } else if (iddPlan.getPriceTips() != null) {
                        basketPriceInTips = basketPriceInTips + iddPlan.getPriceTips();
                    }

                    if (priceUnits == null && iddPlan.getPriceUnits() != null) {
                        priceUnits = iddPlan.getPriceUnits();
                    }
                    if (priceTipsUnits == null && iddPlan.getPriceTipsUnits() != null) {
                        priceTipsUnits = iddPlan.getPriceTipsUnits();
                    }
                }
            } else {
                // Same handling as the no-cheaper-info branch above: the plan's own icon, prices
                // and units are used.
                plansForOrder.add(iddPlan);
                if (iddPlan.getOrderIcon() != null) {
                    plansForOrderIcons.add(iddPlan.getOrderIcon());
                }

                if (iddPlan.getPriceDiscount() != null) {
                    totalPrice = totalPrice + iddPlan.getPriceDiscount();
                } else if (iddPlan.getPrice() != null) {
                    totalPrice = totalPrice + iddPlan.getPrice();
                }

                if (iddPlan.getPriceTipsDiscount() != null) {
                    basketPriceInTips = basketPriceInTips + iddPlan.getPriceTipsDiscount();
                } else if (iddPlan.getPriceTips() != null) {
                    basketPriceInTips = basketPriceInTips + iddPlan.getPriceTips();
                }

                if (priceUnits == null && iddPlan.getPriceUnits() != null) {
                    priceUnits = iddPlan.getPriceUnits();
                }
                if (priceTipsUnits == null && iddPlan.getPriceTipsUnits() != null) {
                    priceTipsUnits = iddPlan.getPriceTipsUnits();
                }
            }
        }

        // Order entries follow selectedIndices order, after the main and voice plans.
        for (int position : getPositionList()) {
            PlansTabPlan plan = allPlans.get(position);
            // don't add plan to the order if it is among the selected plans' gains
            boolean addToPrice = true;
            if (mainPlan != null) {
                ArrayList<String> customGainsPromoIds = mainPlan.getCustomGainsPromosIds();
                if (customGainsPromoIds != null && customGainsPromoIds.size() > 0) {
                    for (String id : customGainsPromoIds) {
                        if (id.equals(Integer.toString(plan.getId()))) {
                            addToPrice = false;
                            break;
                        }
                    }
                }
            }
            if (addToPrice && iddPlan != null) {
                ArrayList<String> customGainsPromoIds = iddPlan.getCustomGainsPromosIds();
                if (customGainsPromoIds != null && customGainsPromoIds.size() > 0) {
                    for (String id : customGainsPromoIds) {
                        if (id.equals(Integer.toString(plan.getId()))) {
                            addToPrice = false;
                            break;
                        }
                    }
                }
            }

            if (addToPrice) {
                plansForOrder.add(plan);
                if (plan.getOrderIcon() != null) {
                    plansForOrderIcons.add(plan.getOrderIcon());
                }

                if (plan.getPriceDiscount() != null) {
                    totalPrice = totalPrice + plan.getPriceDiscount();
                } else if (plan.getPrice() != null) {
                    totalPrice = totalPrice + plan.getPrice();
                }

                if (plan.getPriceTipsDiscount() != null) {
                    basketPriceInTips = basketPriceInTips + plan.getPriceTipsDiscount();
                } else if (plan.getPriceTips() != null) {
                    basketPriceInTips = basketPriceInTips + plan.getPriceTips();
                } else {
                    // Set when an added plan has neither a tips discount nor a tips price; once
                    // true it stays true for the rest of the loop.
                    isSpotifySelected = true;
                }

                if (priceUnits == null && plan.getPriceUnits() != null) {
                    priceUnits = plan.getPriceUnits();
                }
                if (priceTipsUnits == null && plan.getPriceTipsUnits() != null) {
                    priceTipsUnits = plan.getPriceTipsUnits();
                }
            }
        }

        // Every collected value is written to a fresh PlansTabData, so each call returns an
        // independent summary object.
        data.setPlansForOrder(plansForOrder);
        data.setBasketPrice(totalPrice);
        data.setBasketPriceInTips(basketPriceInTips);
        data.setSpotifySelected(isSpotifySelected);
        data.setPriceUnits(priceUnits);
        data.setPriceTipsUnits(priceTipsUnits);
        data.setPlansForOrderIcons(plansForOrderIcons);

        return data;
    }

    @Override
    public boolean hasPlans() {
        boolean hasCallPlan = getPlansCount() != -1;
        boolean hasVoicePlan = getCurrentPlanType() != -1;
        // True when a callPlans index, a voicePlans index or at least one allPlans position is
        // selected.
        boolean hasPromoPlans = getPositionList() != null && getPositionList().size() > 0;

        return hasCallPlan || hasVoicePlan || hasPromoPlans;
    }

    @Override
    public boolean isLoading() {
        // Short-circuits in order callPlans, bundleMaxiPlans, bundleMiniPlans, so only the first
        // list with a main or ordered plan logs.
        return hasOrderedCallPlan() || hasOrderedBundleMaxi() || hasOrderedBundleMini();
    }
}
