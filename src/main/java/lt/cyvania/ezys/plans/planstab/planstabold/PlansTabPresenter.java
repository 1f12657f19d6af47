/*
 * Keeps the plan-tab state for bundle, voice, data and promo plans: lists filled through the add
 * methods, one selected position each for bundle, voice and data, and a list of selected positions
 * into the full promo list. Selection calls only record positions and flags. refreshPlans and
 * getPlansData later read them to sum a basket price, and clearSelection rebuilds the visible
 * promo list by hiding promos whose id appears in the exclusion id lists of the selected plans.
 * Positions must be set after the matching lists are filled, since pricing calls get on the lists
 * with them. fetchPlans only returns the service request and adds nothing to the lists.
 */
package lt.cyvania.ezys.plans.planstab.planstabold;

import java.util.ArrayList;

import lt.cyvania.ezys.base.ReadableErrorTransformer;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.network.PlansAndPromosService;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

import rx.schedulers.Schedulers;

/**
 * Implements PlansTabView but holds the tab state itself; the superclass supplies
 * addReadableErrors, which fetchPlans uses, and takes the NetworkManager passed to the
 * constructor.
 */
public class PlansTabPresenter extends ReadableErrorTransformer implements PlansTabView {

    /**
     * Tag passed to LoggingHelper for every message this class writes.
     */
    private static final String TAG = "b";

    /**
     * Created once from the NetworkManager in the constructor and used only by fetchPlans.
     */
    private final PlansAndPromosService plansService;

    /**
     * These lists keep insertion order and the stored selection positions index into them, so
     * removing or reordering entries elsewhere would make a stored position point at a different
     * plan. The getters hand out these same list objects.
     */
    private ArrayList<PlansTabPlan> bundlePlans = new ArrayList<>();
    private ArrayList<PlansTabPlan> voicePlans = new ArrayList<>();
    private ArrayList<PlansTabPlan> extraPlans = new ArrayList<>();
    /**
     * allPromoPlans holds every added promo and is the list that selected promo positions refer
     * to; visiblePromoPlans starts as the same sequence and is rebuilt by clearSelection, so its
     * positions can differ once promos are hidden.
     */
    private ArrayList<PlansTabPlan> allPromoPlans = new ArrayList<>();
    private ArrayList<PlansTabPlan> visiblePromoPlans = new ArrayList<>();

    /**
     * -1 means nothing chosen; every pricing path tests for -1 before calling get, so any other
     * value must be a valid position in its list or get throws.
     */
    private int selectedBundleIndex = -1;
    private int selectedVoiceIndex = -1;
    private int selectedExtraIndex = -1;
    /**
     * Positions in allPromoPlans, kept free of duplicates by selectPromoPlan and removed by
     * selectOrderPlan; their order is the order in which promos are added to the basket.
     */
    private ArrayList<Integer> selectedPromoIndexes = new ArrayList<>();

    /**
     * Holds the total only after refreshPlans or getPlansData has run; both reset it to 0 and
     * re-sum the current selections.
     */
    private float basketPrice;

    public PlansTabPresenter(NetworkManager networkManager) {
        super(networkManager);
        plansService = networkManager.createService(PlansAndPromosService.class);
    }

    /**
     * The only callers are the two visibility checks, so these messages trace decisions rather
     * than report failures.
     */
    private void logError(String text) {
        LoggingHelper.loge(false, TAG, text);
    }

    @Override
    public ArrayList<PlansTabPlan> getBundlePlans() {
        return bundlePlans;
    }

    @Override
    public rx.Observable<NetworkResponse<ArrayList<PlansTabPlan>>> fetchPlans(String type, String simOrder) {
        // Runs the service request on the io scheduler and passes it through addReadableErrors;
        // the returned plans are not stored in any of the lists here.
        return addReadableErrors(plansService.getPlansList(type, simOrder).subscribeOn(Schedulers.io()));
    }

    /**
     * Stores the position and sets the selected flag on exactly the plan at that position, and on
     * its cheaper variant when present, clearing the flag on all others. Passing -1 clears every
     * flag; for example index 1 in a list of three marks only the second plan.
     */
    @Override
    public void selectBundlePlan(int index) {
        selectedBundleIndex = index;

        for (int i = 0; i < bundlePlans.size(); i++) {
            bundlePlans.get(i).setSelectedInList(i == index);
            if (bundlePlans.get(i).getCheaperPlanInfo() != null) {
                bundlePlans.get(i).getCheaperPlanInfo().setSelectedInList(i == index);
            }
        }
    }

    @Override
    public void addBundlePlan(PlansTabPlan plan) {
        // Nulls are dropped, so later get calls never yield a null plan; duplicates are kept.
        if (plan == null) {
            return;
        }

        bundlePlans.add(plan);
    }

    @Override
    public ArrayList<PlansTabPlan> getVoicePlans() {
        return voicePlans;
    }

    /**
     * Same flag update as selectBundlePlan, applied to the voice list.
     */
    @Override
    public void selectVoicePlan(int index) {
        selectedVoiceIndex = index;

        for (int i = 0; i < voicePlans.size(); i++) {
            voicePlans.get(i).setSelectedInList(i == index);
            if (voicePlans.get(i).getCheaperPlanInfo() != null) {
                voicePlans.get(i).getCheaperPlanInfo().setSelectedInList(i == index);
            }
        }
    }

    @Override
    public void addVoicePlan(PlansTabPlan plan) {
        if (plan == null) {
            return;
        }

        voicePlans.add(plan);
    }

    @Override
    public ArrayList<PlansTabPlan> getDataPlans() {
        return extraPlans;
    }

    /**
     * Same flag update as selectBundlePlan, applied to extraPlans, which is the data list.
     */
    @Override
    public void selectDataPlan(int index) {
        selectedExtraIndex = index;

        for (int i = 0; i < extraPlans.size(); i++) {
            extraPlans.get(i).setSelectedInList(i == index);
            if (extraPlans.get(i).getCheaperPlanInfo() != null) {
                extraPlans.get(i).getCheaperPlanInfo().setSelectedInList(i == index);
            }
        }
    }

    @Override
    public void addDataPlan(PlansTabPlan plan) {
        if (plan == null) {
            return;
        }

        extraPlans.add(plan);
    }

    @Override
    public ArrayList<PlansTabPlan> getPromoPlans() {
        return allPromoPlans;
    }

    /**
     * Only records the position; no plan flag changes and no price is recomputed until
     * refreshPlans or getPlansData runs. A position already present is not added twice.
     */
    @Override
    public void selectPromoPlan(int index) {
        if (!selectedPromoIndexes.contains(index)) {
            selectedPromoIndexes.add(index);
        }
    }

    @Override
    public void addPromoPlan(PlansTabPlan plan) {
        if (plan == null) {
            return;
        }

        // A new promo is visible until clearSelection decides otherwise.
        allPromoPlans.add(plan);
        visiblePromoPlans.add(plan);
    }

    @Override
    public ArrayList<PlansTabPlan> getSelectedPlans() {
        // Returns the filtered promo list, not the selected positions.
        return visiblePromoPlans;
    }

    /**
     * Removes the first stored entry equal to index: the comparison unboxes the stored value, then
     * remove(i) removes by position i. A value that is not stored leaves the list unchanged.
     */
    @Override
    public void selectOrderPlan(int index) {
        for (int i = 0; i < selectedPromoIndexes.size(); i++) {
            if (index == selectedPromoIndexes.get(i)) {
                selectedPromoIndexes.remove(i);
                break;
            }
        }
    }

    /**
     * Rebuilds only visiblePromoPlans; the stored selected positions are left as they are. Each
     * promo's numeric id is turned into a decimal string and compared with the exclusion id lists
     * of the selected bundle, voice and data plans, and a match in any of them hides it. Example:
     * promo id 42 with the selected bundle listing "7" and "42" gives "42" equal to "42", so the
     * promo is left out.
     */
    @Override
    public void clearSelection() {
        visiblePromoPlans.clear();
        boolean isPromoVisible;
        for (PlansTabPlan plan : allPromoPlans) {
            isPromoVisible = true;

            // Jei choosintas purksas - isijungia isskirtumines promokcijas
            if (getBundleCount() != -1) {
                // A null or empty id list leaves the promo visible for this plan kind.
                ArrayList<String> promosIds = bundlePlans.get(getBundleCount()).getCustomGainsPromosIds();
                if (promosIds != null && promosIds.size() > 0) {
                    for (String customGainsPromoId : promosIds) {
                        if (customGainsPromoId.equals(Integer.toString(plan.getId()))) {
                            isPromoVisible = false;
                            break;
                        }
                    }
                }
            }
            // Jei choosintas telefonijos planas - isijungia isskirtumines promokcijas
            if (getVoiceCount() != -1) {
                ArrayList<String> promosIds = voicePlans.get(getVoiceCount()).getCustomGainsPromosIds();
                if (promosIds != null && promosIds.size() > 0) {
                    for (String customGainsPromoId : promosIds) {
                        if (customGainsPromoId.equals(Integer.toString(plan.getId()))) {
                            isPromoVisible = false;
                            break;
                        }
                    }
                }
            }
            // Jei choosintas interneto planas - isijungia isskirtumines promokcijas
            if (getDataCount() != -1) {
                ArrayList<String> promosIds = extraPlans.get(getDataCount()).getCustomGainsPromosIds();
                if (promosIds != null && promosIds.size() > 0) {
                    for (String customGainsPromoId : promosIds) {
                        if (customGainsPromoId.equals(Integer.toString(plan.getId()))) {
                            isPromoVisible = false;
                            break;
                        }
                    }
                }
            }

            // Visible promos keep their relative order from allPromoPlans.
            if (isPromoVisible) {
                visiblePromoPlans.add(plan);
            }
        }
    }

    /**
     * Returns the selected bundle position, or -1 when none, not a number of plans.
     */
    @Override
    public int getBundleCount() {
        return selectedBundleIndex;
    }

    @Override
    public int getVoiceCount() {
        return selectedVoiceIndex;
    }

    @Override
    public int getDataCount() {
        return selectedExtraIndex;
    }

    @Override
    public ArrayList<Integer> getSelectedIndexes() {
        return selectedPromoIndexes;
    }

    /**
     * A bundle counts as visible when one is selected or when any bundle plan in the list is
     * flagged main or ordered, even with no selection; for example no selection plus an ordered
     * second plan still gives true. Each call writes a log line.
     */
    @Override
    public boolean isBundleVisible() {
        boolean anyBundlePlanSelected = getBundleCount() != -1 ? true : false;
        boolean anyBundlePlanOrdered = false;
        for (int i = 0; i < bundlePlans.size(); i++) {
            if (bundlePlans.get(i).isMain() || bundlePlans.get(i).isOrdered()) {
                anyBundlePlanOrdered = true;
                break;
            }
        }

        boolean visible = (anyBundlePlanSelected || anyBundlePlanOrdered) ? true : false;

        logError("isBundlePlanOrderedOrSelected() anyBundlePlanSelected=" + anyBundlePlanSelected + "; anyBundlePlanOrdered=" + anyBundlePlanOrdered);

        return visible;
    }

    /**
     * Same rule as isBundleVisible, applied to the voice list.
     */
    @Override
    public boolean isVoiceVisible() {
        boolean anyVoicePlanSelected = getVoiceCount() != -1 ? true : false;
        boolean anyVoicePlanOrdered = false;
        for (int i = 0; i < voicePlans.size(); i++) {
            if (voicePlans.get(i).isMain() || voicePlans.get(i).isOrdered()) {
                anyVoicePlanOrdered = true;
                break;
            }
        }

        boolean visible = (anyVoicePlanSelected || anyVoicePlanOrdered) ? true : false;

        logError("isVoicePlanOrderedOrSelected() anyVoicePlanSelected=" + anyVoicePlanSelected + "; anyVoicePlanOrdered=" + anyVoicePlanOrdered);

        return visible;
    }

    /**
     * Recomputes basketPrice from scratch: each selected plan adds its discounted price when set,
     * otherwise its regular price, otherwise nothing. Example: a bundle with discount 9.99 and
     * price 12.99 adds 9.99, and a voice plan with only price 5 adds 5, giving 14.99 before data
     * and promos.
     */
    @Override
    public void refreshPlans() {
        basketPrice = 0;

        PlansTabPlan bundlePlan = null;
        PlansTabPlan voicePlan = null;
        PlansTabPlan extraPlan = null;

        if (getBundleCount() != -1) {
            bundlePlan = bundlePlans.get(getBundleCount());
            if (bundlePlan.getPriceDiscount() != null) {
                basketPrice += bundlePlan.getPriceDiscount();
            } else if (bundlePlan.getPrice() != null) {
                basketPrice += bundlePlan.getPrice();
            }
        }
        if (getVoiceCount() != -1) {
            voicePlan = voicePlans.get(getVoiceCount());

            if (voicePlan.getPriceDiscount() != null) {
                basketPrice += voicePlan.getPriceDiscount();
            } else if (voicePlan.getPrice() != null) {
                basketPrice += voicePlan.getPrice();
            }
        }

        if (getDataCount() != -1) {
            extraPlan = extraPlans.get(getDataCount());
            // With neither voice nor bundle visible, the data plan is charged at its own price;
            // otherwise its cheaper variant is charged when it has one. Since visibility also
            // counts main or ordered plans, an ordered bundle alone triggers the cheaper price.
            // Example: data price 10, cheaper variant discount 6, bundle selected adds 6. When
            // isVoiceVisible returns true the && stops, so isBundleVisible is not called and
            // writes no log.
            if (!isVoiceVisible() && !isBundleVisible()) {
                if (extraPlan.getPriceDiscount() != null) {
                    basketPrice += extraPlan.getPriceDiscount();
                } else if (extraPlan.getPrice() != null) {
                    basketPrice += extraPlan.getPrice();
                }
            } else {
                if (extraPlan.getCheaperPlanInfo() != null) {
                    if (extraPlan.getCheaperPlanInfo().getPriceDiscount() != null) {
                        basketPrice += extraPlan.getCheaperPlanInfo().getPriceDiscount();
                    } else if (extraPlan.getCheaperPlanInfo().getPrice() != null) {
                        basketPrice += extraPlan.getCheaperPlanInfo().getPrice();
                    }
                } else {
                    if (extraPlan.getPriceDiscount() != null) {
                        basketPrice += extraPlan.getPriceDiscount();
                    } else if (extraPlan.getPrice() != null) {
                        basketPrice += extraPlan.getPrice();
                    }
                }
            }
        }

        PlansTabPlan orderPlan;
        boolean canBeEnabled;
        // Promos are priced in selection order by their position in allPromoPlans, regardless of
        // visiblePromoPlans; a promo whose id appears in the exclusion list of the selected
        // bundle, voice or data plan adds nothing.
        for (int i : getSelectedIndexes()) {
            orderPlan = allPromoPlans.get(i);

            canBeEnabled = true;
            // Patikrina ar promociju galima lierti kartu su pasirinktu purksu
            if (bundlePlan != null) {
                ArrayList<String> promoIds = bundlePlan.getCustomGainsPromosIds();
                if (promoIds != null && promoIds.size() > 0) {
                    for (String promoId : promoIds) {
                        if (promoId.equals(Integer.toString(orderPlan.getId()))) {
                            canBeEnabled = false;
                            break;
                        }
                    }
                }
            }
            // Patikrina ar paikptu balso promociju galima lierti kartu su pasirinktu purksu
            if (voicePlan != null) {
                ArrayList<String> promoIds = voicePlan.getCustomGainsPromosIds();
                if (promoIds != null && promoIds.size() > 0) {
                    for (String promoId : promoIds) {
                        if (promoId.equals(Integer.toString(orderPlan.getId()))) {
                            canBeEnabled = false;
                            break;
                        }
                    }
                }
            }

            if (canBeEnabled) {
                if (extraPlan != null) {
                    // Patikrina ar paikptu duomenu (interneto) promociju galima lierti kartu su pasirinktu purksu
                    ArrayList<String> promoIds = extraPlan.getCustomGainsPromosIds();
                    if (promoIds != null && promoIds.size() > 0) {
                        for (String promoId : promoIds) {
                            if (promoId.equals(Integer.toString(orderPlan.getId()))) {
                                canBeEnabled = false;
                                break;
                            }
                        }
                    }
                }
            }

            if (canBeEnabled) {
                if (orderPlan.getPriceDiscount() != null) {
                    basketPrice += orderPlan.getPriceDiscount();
                } else if (orderPlan.getPrice() != null) {
                    basketPrice += orderPlan.getPrice();
                }
            }
        }
    }

    /**
     * Returns the last computed sum without recomputing, so it lags behind selection changes until
     * refreshPlans or getPlansData runs again.
     */
    @Override
    public float getTotalAmount() {
        return basketPrice;
    }

    @Override
    public PlansTabData getPlansData() {
        // Rebuilds the order from the current selections and overwrites basketPrice, so
        // getTotalAmount afterwards returns this total. As in refreshPlans, a selected bundle and
        // voice plan are both priced, and selected promos are checked against the bundle's
        // exclusion list.
        PlansTabData data = new PlansTabData();

        // plansForOrder receives bundle, voice, data, then enabled promos; icons are added only
        // when non-null, so the icon list can be shorter and its positions need not line up with
        // plansForOrder.
        ArrayList<PlansTabPlan> plansForOrder = new ArrayList<>();
        ArrayList<String> plansForOrderIcons = new ArrayList<>();

        basketPrice = 0;
        // Units come from the bundle, then a voice plan's units replace them when set; data and
        // promo units only fill a value that is still null.
        String priceUnits = null;
        String priceTipsUnits = null;

        // Tips are summed by the same discount-first rule as the price, from the same plans.
        int priceTips = 0;

        PlansTabPlan bundlePlan = null;
        PlansTabPlan voicePlan = null;
        PlansTabPlan extraPlan = null;

        if (getBundleCount() != -1) {
            bundlePlan = bundlePlans.get(getBundleCount());
            plansForOrder.add(bundlePlan);
            if (bundlePlan.getOrderIcon() != null) {
                plansForOrderIcons.add(bundlePlan.getOrderIcon());
            }

            if (bundlePlan.getPriceDiscount() != null) {
                basketPrice += bundlePlan.getPriceDiscount();
            } else if (bundlePlan.getPrice() != null) {
                basketPrice += bundlePlan.getPrice();
            }

            if (bundlePlan.getPriceTipsDiscount() != null) {
                priceTips += bundlePlan.getPriceTipsDiscount();
            } else if (bundlePlan.getPriceTips() != null) {
                priceTips += bundlePlan.getPriceTips();
            }

            if (bundlePlan.getPriceUnits() != null) {
                priceUnits = bundlePlan.getPriceUnits();
            }
            if (bundlePlan.getPriceTipsUnits() != null) {
                priceTipsUnits = bundlePlan.getPriceTipsUnits();
            }
        }
        if (getVoiceCount() != -1) {
            voicePlan = voicePlans.get(getVoiceCount());
            plansForOrder.add(voicePlan);
            if (voicePlan.getOrderIcon() != null) {
                plansForOrderIcons.add(voicePlan.getOrderIcon());
            }

            if (voicePlan.getPriceDiscount() != null) {
                basketPrice += voicePlan.getPriceDiscount();
            } else if (voicePlan.getPrice() != null) {
                basketPrice += voicePlan.getPrice();
            }

            if (voicePlan.getPriceTipsDiscount() != null) {
                priceTips += voicePlan.getPriceTipsDiscount();
            } else if (voicePlan.getPriceTips() != null) {
                priceTips += voicePlan.getPriceTips();
            }

            if (voicePlan.getPriceUnits() != null) {
                priceUnits = voicePlan.getPriceUnits();
            }
            if (voicePlan.getPriceTipsUnits() != null) {
                priceTipsUnits = voicePlan.getPriceTipsUnits();
            }
        }

        if (getDataCount() != -1) {
            extraPlan = extraPlans.get(getDataCount());

            // Same visibility choice as refreshPlans, so both methods charge the same data price.
            if (!isVoiceVisible() && !isBundleVisible()) {
                plansForOrder.add(extraPlan);
                if (extraPlan.getOrderIcon() != null) {
                    plansForOrderIcons.add(extraPlan.getOrderIcon());
                }

                if (extraPlan.getPriceDiscount() != null) {
                    basketPrice += extraPlan.getPriceDiscount();
                } else if (extraPlan.getPrice() != null) {
                    basketPrice += extraPlan.getPrice();
                }

                if (extraPlan.getPriceTipsDiscount() != null) {
                    priceTips += extraPlan.getPriceTipsDiscount();
                } else if (extraPlan.getPriceTips() != null) {
                    priceTips += extraPlan.getPriceTips();
                }

                if (priceUnits == null && extraPlan.getPriceUnits() != null) {
                    priceUnits = extraPlan.getPriceUnits();
                }
                if (priceTipsUnits == null && extraPlan.getPriceTipsUnits() != null) {
                    priceTipsUnits = extraPlan.getPriceTipsUnits();
                }
            } else {
                // In the cheaper-variant case the order list still receives the data plan itself,
                // while its icon, prices and units come from the cheaper variant.
                if (extraPlan.getCheaperPlanInfo() != null) {
                    plansForOrder.add(extraPlan);
                    if (extraPlan.getCheaperPlanInfo().getOrderIcon() != null) {
                        plansForOrderIcons.add(extraPlan.getCheaperPlanInfo().getOrderIcon());
                    }

                    if (extraPlan.getCheaperPlanInfo().getPriceDiscount() != null) {
                        basketPrice += extraPlan.getCheaperPlanInfo().getPriceDiscount();
                    } else if (extraPlan.getCheaperPlanInfo().getPrice() != null) {
                        basketPrice += extraPlan.getCheaperPlanInfo().getPrice();
                    }

                    if (extraPlan.getCheaperPlanInfo().getPriceTipsDiscount() != null) {
                        priceTips += extraPlan.getCheaperPlanInfo().getPriceTipsDiscount();
                    } else if (extraPlan.getCheaperPlanInfo().getPriceTips() != null) {
                        priceTips += extraPlan.getCheaperPlanInfo().getPriceTips();
                    }

                    if (priceUnits == null && extraPlan.getCheaperPlanInfo().getPriceUnits() != null) {
                        priceUnits = extraPlan.getCheaperPlanInfo().getPriceUnits();
                    }
                    if (priceTipsUnits == null && extraPlan.getCheaperPlanInfo().getPriceTipsUnits() != null) {
                        priceTipsUnits = extraPlan.getCheaperPlanInfo().getPriceTipsUnits();
                    }
                } else {
                    plansForOrder.add(extraPlan);
                    if (extraPlan.getOrderIcon() != null) {
                        plansForOrderIcons.add(extraPlan.getOrderIcon());
                    }

                    if (extraPlan.getPriceDiscount() != null) {
                        basketPrice += extraPlan.getPriceDiscount();
                    } else if (extraPlan.getPrice() != null) {
                        basketPrice += extraPlan.getPrice();
                    }

                    if (extraPlan.getPriceTipsDiscount() != null) {
                        priceTips += extraPlan.getPriceTipsDiscount();
                    } else if (extraPlan.getPriceTips() != null) {
                        priceTips += extraPlan.getPriceTips();
                    }

                    if (priceUnits == null && extraPlan.getPriceUnits() != null) {
                        priceUnits = extraPlan.getPriceUnits();
                    }
                    if (priceTipsUnits == null && extraPlan.getPriceTipsUnits() != null) {
                        priceTipsUnits = extraPlan.getPriceTipsUnits();
                    }
                }
            }
        }

        // Becomes true when any enabled promo has neither a tips discount nor a tips price, and is
        // never reset inside the loop; it is passed to the order data below.
        boolean isSpotifyPromoOrdered = false;

        PlansTabPlan orderPlan;
        boolean canBeEnabled;
        // Same exclusion checks as refreshPlans, so both methods agree on which promos are
        // charged.
        for (int i : getSelectedIndexes()) {
            orderPlan = allPromoPlans.get(i);

            canBeEnabled = true;
            if (bundlePlan != null) {
                ArrayList<String> promoIds = bundlePlan.getCustomGainsPromosIds();
                if (promoIds != null && promoIds.size() > 0) {
                    for (String promoId : promoIds) {
                        if (promoId.equals(Integer.toString(orderPlan.getId()))) {
                            canBeEnabled = false;
                            break;
                        }
                    }
                }
            }
            // Patikrina ar paikptu balso promociju galima lierti kartu su pasirinktu purksu
            if (voicePlan != null) {
                ArrayList<String> promoIds = voicePlan.getCustomGainsPromosIds();
                if (promoIds != null && promoIds.size() > 0) {
                    for (String promoId : promoIds) {
                        if (promoId.equals(Integer.toString(orderPlan.getId()))) {
                            canBeEnabled = false;
                            break;
                        }
                    }
                }
            }

            if (canBeEnabled) {
                if (extraPlan != null) {
                    // Patikrina ar paikptu duomenu (interneto) promociju galima lierti kartu su pasirinktu purksu
                    ArrayList<String> promoIds = extraPlan.getCustomGainsPromosIds();
                    if (promoIds != null && promoIds.size() > 0) {
                        for (String promoId : promoIds) {
                            if (promoId.equals(Integer.toString(orderPlan.getId()))) {
                                canBeEnabled = false;
                                break;
                            }
                        }
                    }
                }
            }

            if (canBeEnabled) {
                plansForOrder.add(orderPlan);
                if (orderPlan.getOrderIcon() != null) {
                    plansForOrderIcons.add(orderPlan.getOrderIcon());
                }

                if (orderPlan.getPriceDiscount() != null) {
                    basketPrice += orderPlan.getPriceDiscount();
                } else if (orderPlan.getPrice() != null) {
                    basketPrice += orderPlan.getPrice();
                }

                if (orderPlan.getPriceTipsDiscount() != null) {
                    priceTips += orderPlan.getPriceTipsDiscount();
                } else if (orderPlan.getPriceTips() != null) {
                    priceTips += orderPlan.getPriceTips();
                } else {
                    // Example: a promo with price 4 and no tips values adds 4 to the price,
                    // nothing to tips, and sets the flag.
                    isSpotifyPromoOrdered = true;
                }

                if (priceUnits == null && orderPlan.getPriceUnits() != null) {
                    priceUnits = orderPlan.getPriceUnits();
                }
                if (priceTipsUnits == null && orderPlan.getPriceTipsUnits() != null) {
                    priceTipsUnits = orderPlan.getPriceTipsUnits();
                }
            }
        }

        data.setPlansForOrder(plansForOrder);
        data.setBasketPrice(basketPrice);
        data.setBasketPriceInTips(priceTips);
        data.setSpotifySelected(isSpotifyPromoOrdered);
        data.setPriceUnits(priceUnits);
        data.setPriceTipsUnits(priceTipsUnits);
        data.setPlansForOrderIcons(plansForOrderIcons);

        return data;
    }

    /**
     * Reports true as soon as any plan or promo position is selected, and false only when all
     * three positions are -1 and no promo position is stored; it reads selection state only.
     * Because && binds tighter than ||, the null check guards only the size test on the promo
     * positions.
     */
    @Override
    public boolean isLoading() {
        boolean loading = false;

        if (getBundleCount() != -1 ||
                getVoiceCount() != -1 ||
                getDataCount() != -1 ||
                getSelectedIndexes() != null && getSelectedIndexes().size() > 0) {
            loading = true;
        }

        return loading;
    }
}
