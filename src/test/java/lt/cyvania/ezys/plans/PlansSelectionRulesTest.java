/*
 * Drives the set-plan and own-plan presenters with a fixed catalogue of six plans and checks, step
 * by step, which plans each choice keeps, clears or hides and what total it shows. The presenters
 * reach their views only through dynamic proxies that copy every shown total into one slot, so
 * each assertion reads the latest total written by whichever presenter ran last. Prices are in
 * EUR, and each plan's tips value is ten times its price cut to an int, which the basket check
 * relies on.
 */
package lt.cyvania.ezys.plans;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import lt.cyvania.ezys.myaccount.response.OrderedPlanCustomGain;
import lt.cyvania.ezys.other.validators.floatvalidator.FloatValidatorImpl;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.ownplantab.OwnPlanTabPresenter;
import lt.cyvania.ezys.plans.planstab.ownplantab.OwnPlanTabView;
import lt.cyvania.ezys.plans.planstab.ownplantab.PlansTabSelection;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.setplantab.PlansTabSelectionState;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlanTabPresenter;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlanTabView;
import lt.cyvania.ezys.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The selection and price rules of the set-plan and own-plan tabs, through their presenters. */
@RunWith(RobolectricTestRunner.class)
public class PlansSelectionRulesTest {
    /**
     * Holds the last string passed to showTotal by any proxy view. JUnit makes a new test instance
     * per method, so each test starts with null here. In the test with two presenters, both views
     * write this same slot.
     */
    private final String[] total = new String[1];

    /**
     * Builds an orderable plan whose tips value is ten times the price cut to an int, so 5.99
     * gives 59. Any promo ids given become the promo list of a single custom gain, which is how a
     * plan marks the promos it already includes. With no ids, no custom gains are set.
     */
    private static PlansTabPlan plan(int id, String type, int sub, float price, String... includedPromos) {
        PlansTabPlan p = new PlansTabPlan();
        p.setId(id);
        p.setType(type);
        p.setSubType(sub);
        p.setPrice(price);
        p.setPriceTips((int) (price * 10));
        p.setPriceUnits("EUR");
        p.setCanOrder(true);
        if (includedPromos.length > 0) {
            OrderedPlanCustomGain gain = new OrderedPlanCustomGain();
            gain.setPromosIds(new ArrayList<>(Arrays.asList(includedPromos)));
            p.setCustomGains(new ArrayList<>(Arrays.asList(gain)));
        }
        return p;
    }

    /**
     * Attaches a cheaper variant with the same id, type, sub type and full price, plus the
     * discounted price and its tips (1.99 gives 19). It returns the original plan, not the
     * variant, so the call can sit directly in the catalogue list.
     */
    private static PlansTabPlan cheaper(PlansTabPlan p, float discount) {
        PlansTabPlan c = plan(p.getId(), p.getType(), p.getSubType(), p.getPrice());
        c.setPriceDiscount(discount);
        c.setPriceTipsDiscount((int) (discount * 10));
        p.setCheaperPlanInfo(c);
        return p;
    }

    /** A view that records the shown total and ignores the rest. */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        // Every interface call lands in this handler: showTotal's string argument is kept, boolean
        // methods answer false and all others answer null. A view method returning any other
        // primitive type would therefore fail on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            if (m.getName().equals("showTotal")) total[0] = (String) args[0];
            return m.getReturnType() == boolean.class ? false : null;
        });
    }

    // maxi 0: Maxi (includes promo 301), maxi 1; mini 0; data 0 (cheaper 1.99); promo 0: 301, promo 1: 302
    private ArrayList<PlansTabPlan> catalogue(boolean maxiOrdered) {
        // Only plan 101 can be marked ordered; the last test passes true so that an ordered bundle
        // can make data cheaper without any voice plan being chosen.
        PlansTabPlan ownMaxi = plan(101, "voice", 2, 5.99f, "301");
        ownMaxi.setOrdered(maxiOrdered);
        return new ArrayList<>(Arrays.asList(ownMaxi, plan(102, "voice", 2, 8.99f), plan(111, "voice", 3, 2.49f),
                cheaper(plan(201, "data", 0, 2.99f), 1.99f), plan(301, "promo", 0, 1.49f), plan(302, "promo", 0, 1.99f)));
    }

    @Test
    public void setPlanRules() {
        PlansTabSelectionState state = new PlansTabSelectionState();
        SetPlanTabPresenter p = new SetPlanTabPresenter(RuntimeEnvironment.getApplication(), state, view(SetPlanTabView.class),
                new FloatValidatorImpl(RuntimeEnvironment.getApplication()), catalogue(false));
        // After distribution, the set tab holds the two sub type 2 voice plans as bundles and the
        // sub type 3 one as a mini plan, while getSelectedPlans holds both promos.
        p.displayPlans();
        assertEquals(2, state.getBundlePlans().size());
        assertEquals(1, state.getBundleMiniPlans().size());
        assertEquals(2, state.getSelectedPlans().size());

        // data alone: its own price, no voice plan chosen or ordered
        p.onPlanSelected("data", 0, 0);
        // In each call the third argument matches the sub type the plan was built with (2 for
        // maxi, 3 for mini, 0 otherwise). Totals come with a comma decimal separator, so 2.99
        // shows as 2,99.
        assertEquals("2,99", total[0]);
        // a mini plan: the data plan takes its cheaper price
        p.onPlanSelected("voice", 0, 3);
        // 2.49 for the mini plan plus the data plan's cheaper 1.99 gives 4.48.
        assertEquals("4,48", total[0]);
        // a maxi plan clears the mini one
        p.onPlanSelected("voice", 1, 2);
        assertEquals(-1, state.getBundleMiniPosition());
        assertEquals(1, state.getBundlePosition());
        // 8.99 for the second maxi plan plus the cheaper 1.99 for data gives 10.98.
        assertEquals("10,98", total[0]);
        // and the mini one clears the maxi one
        p.onPlanSelected("voice", 0, 3);
        assertEquals(-1, state.getBundlePosition());
        assertTrue(p.isPlanSelected("voice", 0, 3));

        // promos chosen, then the maxi that includes promo 301: it is hidden and not priced
        p.onPlanSelected("promo", 0, 0);
        p.onPlanSelected("promo", 1, 0);
        // Back on the mini plan: 2.49 + 1.99 + 1.49 + 1.99 = 7.96.
        assertEquals("7,96", total[0]);
        p.onPlanSelected("voice", 0, 2);
        // Choosing maxi 101 drops promo 301 from the promo list, because 101's custom gain
        // includes it.
        assertEquals(Arrays.asList(302), ids(state.getSelectedPlans()));
        // 5.99 + 1.99 for data + 1.99 for promo 302 = 9.97; the earlier choice of 301 no longer
        // counts.
        assertEquals("9,97", total[0]);
        p.onPlanDeselected("promo", 1, 0);
        // Only 5.99 and 1.99 remain.
        assertEquals("7,98", total[0]);

        // the basket handed to the order screen
        PlansTabData basket = p.getPlansTabData();
        // The order list holds the maxi plan and then data, with no promo left in it.
        assertEquals(Arrays.asList(101, 201), ids(basket.getPlansForOrder()));
        assertEquals(7.98f, basket.getBasketPrice(), 0.001f);
        // The tips total adds the maxi plan's 59 to the data plan's discounted 19, not to its full
        // 29.
        assertEquals(59 + 19, basket.getBasketPriceInTips());
        assertEquals("EUR", basket.getPriceUnits());

        // reset drops every choice
        p.reset();
        // After reset, the total is recalculated explicitly so the view is sent a fresh value.
        p.calculateTotalAmount();
        assertFalse(state.isMessageVisible());
        assertEquals("0,00", total[0]);
    }

    @Test
    public void ownPlanRules() {
        PlansTabSelection state = new PlansTabSelection();
        ArrayList<PlansTabPlan> plans = catalogue(false);
        // Two sub type 1 voice plans are added; these are the only ones the own tab lists as voice
        // plans. Plan 122 includes promo 302.
        plans.add(plan(121, "voice", 1, 1.99f));
        plans.add(plan(122, "voice", 1, 4.99f, "302"));
        OwnPlanTabPresenter p = new OwnPlanTabPresenter(RuntimeEnvironment.getApplication(), state, view(OwnPlanTabView.class),
                new FloatValidatorImpl(RuntimeEnvironment.getApplication()), plans);
        p.distributePlans();
        assertEquals(2, state.getVoicePlans().size());
        assertEquals(1, state.getDataPlans().size());
        assertEquals(2, state.getSelectedPlans().size());

        p.onItemSelected("data", 0, 0);
        assertEquals("2,99", total[0]);
        // A data plan alone is not enough to proceed on this tab.
        assertFalse(p.canProceed());
        // a voice plan makes the data plan cheaper; one voice plan at a time
        p.onItemSelected("voice", 0, 1);
        // 1.99 for plan 121 plus the data plan's cheaper 1.99 gives 3.98.
        assertEquals("3,98", total[0]);
        p.onItemSelected("voice", 1, 1);
        assertTrue(p.isItemSelected("voice", 1, 1));
        assertFalse(p.isItemSelected("voice", 0, 1));
        // Plan 122 replaces 121: 4.99 + 1.99 = 6.98.
        assertEquals("6,98", total[0]);
        // voice plan 122 includes promo 302: hidden and not priced
        assertEquals(Arrays.asList(301), ids(state.getSelectedPlans()));
        p.onItemSelected("promo", 0, 0);
        p.onItemSelected("promo", 1, 0);
        // 4.99 + 1.99 + 1.49 for promo 301 = 8.47; selecting promo position 1 adds nothing to the
        // total.
        assertEquals("8,47", total[0]);
        // The order list holds the voice plan, data and promo 301 only.
        assertEquals(Arrays.asList(122, 201, 301), ids(p.getPlansData().getPlansForOrder()));

        p.clearSelection();
        p.updateTotalAmount();
        // hasPlans turns false once every choice has been cleared.
        assertFalse(state.hasPlans());
        assertEquals("0,00", total[0]);
    }

    @Test
    public void anOrderedBundleMakesDataCheaperOnBothTabs() {
        PlansTabSelectionState set = new PlansTabSelectionState();
        SetPlanTabPresenter sp = new SetPlanTabPresenter(RuntimeEnvironment.getApplication(), set, view(SetPlanTabView.class),
                new FloatValidatorImpl(RuntimeEnvironment.getApplication()), catalogue(true));
        sp.displayPlans();
        // catalogue(true) marks maxi 101 as ordered, so data alone takes its cheaper 1.99 and is
        // enough to proceed, unlike on the own tab without an ordered plan.
        sp.onPlanSelected("data", 0, 0);
        assertEquals("1,99", total[0]);
        assertTrue(sp.canProceed());

        // The second presenter gets a fresh catalogue, and from here the shared total slot holds
        // what this tab's view was sent.
        PlansTabSelection own = new PlansTabSelection();
        OwnPlanTabPresenter op = new OwnPlanTabPresenter(RuntimeEnvironment.getApplication(), own, view(OwnPlanTabView.class),
                new FloatValidatorImpl(RuntimeEnvironment.getApplication()), catalogue(true));
        op.distributePlans();
        op.onItemSelected("data", 0, 0);
        assertEquals("1,99", total[0]);
        assertTrue(op.canProceed());
    }

    /**
     * Maps plans to ids in list order, so the assertions that use it check order as well as
     * content.
     */
    private static ArrayList<Integer> ids(ArrayList<PlansTabPlan> plans) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (PlansTabPlan p : plans) ids.add(p.getId());
        return ids;
    }
}
