/*
 * Exercises the plans hub against the server: how it opens, which tabs it builds, how picking
 * cards sums the basket's price, and how a basket or a non-EU plan reaches the order screen. Tests
 * log in through openPlans, which keeps the activity in main for the helpers. tapCard reaches a
 * card through the tag the pager adapter gives each page fragment. pickCountry runs the country
 * picker as a separate activity and feeds its result back to main.
 */
package lt.cyvania.ezys.plans;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import lt.cyvania.ezys.order.OrderFragment;
import lt.cyvania.ezys.plans.planstab.PlansTabFragment;
import lt.cyvania.ezys.plans.planstab.noneuplantab.CountrySelectionActivity;
import lt.cyvania.ezys.plans.planstab.noneuplantab.NonEuPlanFragment;
import lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected.CountrySelectedFragment;
import lt.cyvania.ezys.plans.planstab.ownplantab.OwnPlansTabFragment;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlansTabFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlansJobsTest {
    /**
     * Set by openPlans or by a test's own login; pickCountry reads the started intent and delivers
     * the result through it.
     */
    private MainActivity main;

    private PlansFragment openPlans() {
        main = startLoggedIn("61234567", "Password1");
        await(main, AccountFragment.class);
        main.findViewById(R.id.plansTab).performClick();
        return await(main, PlansFragment.class);
    }

    /** Taps the card at that position of a carousel (a pager in the tab fragment). */
    private static void tapCard(Fragment tab, int pagerId, int position) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds only a page the pager has already created; for any other the lookup gives null and
        // the next line throws.
        Fragment card = tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
        card.getView().findViewById(R.id.f_pt_pli_ll_main_info_box).performClick();
        // Lets the click's work run before the caller checks the order bar.
        idle();
    }

    @Test
    public void dashboardOpensTheHubAtTheNonEuPlans() {
        main = startLoggedIn("61234567", "Password1");
        // The dashboard's more icons open the hub straight at the non-EU tab.
        await(main, MyAccountFragment.class).openMoreIcons();
        PlansFragment plans = await(main, PlansFragment.class);
        TabLayout tabs = plans.getView().findViewById(R.id.plansTabLayout);
        String[] titles = main.getResources().getStringArray(R.array.plans_tabs);
        // All four titles come from the plans_tabs array, in order.
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        assertNotNull(await(main, NonEuPlanFragment.class));
        // The redirect flag is expected to be off once the hub shows the non-EU tab.
        assertFalse(plans.isRedirectToNonEu());
    }

    @Test
    public void plansLoadIntoSubTabsWithTheNonEuTab() {
        PlansFragment plans = openPlans();
        SetPlansTabFragment set = await(main, SetPlansTabFragment.class);
        assertNotNull(find(main, PlansTabFragment.class));
        TabLayout sub = plans.getView().findViewById(R.id.promotionsTabLayout);
        // The plans tab's own sub-tabs number three, the last for plans outside the EU.
        assertEquals(3, sub.getTabCount());
        assertEquals("Outside the EU", sub.getTabAt(2).getText().toString());
        assertTrue(shows(set.getView(), "Maxi plans"));
        assertTrue(shows(set.getView(), "Mini plans"));
    }

    @Test
    public void setPlanSelectionShowsTheTotalAndOpensTheOrder() {
        openPlans();
        SetPlansTabFragment set = await(main, SetPlansTabFragment.class);
        View orderBar = main.findViewById(R.id.f_pt_b_orderPlans);
        // Prices add up on the order bar: the mini at 2,49, then a data plan making 4,48, so the
        // data plan counts 1,99.
        tapCard(set, R.id.f_spt_vp_bundle_mini_plans_list_content, 0);
        waitUntil(() -> orderBar.isShown());
        assertTrue(shows(orderBar, "To pay 2,49 EUR"));
        // The more-plans link reveals the data and add-on carousels that the next tap needs.
        set.getView().findViewById(R.id.tvBottomMorePlans).performClick();
        idle();
        assertTrue(shows(set.getView(), "Data plans") && shows(set.getView(), "Add-ons"));
        tapCard(set, R.id.f_spt_vp_data_plans_list_content, 0);
        assertTrue(shows(orderBar, "To pay 4,48 EUR"));
        // a maxi plan replaces the mini one (the first maxi is the account's own, so the second)
        ((ViewPager) set.getView().findViewById(R.id.f_spt_vp_bundle_plans_list_content)).setCurrentItem(1);
        tapCard(set, R.id.f_spt_vp_bundle_plans_list_content, 1);
        // 10,98 less the data plan's 1,99 puts the maxi at 8,99, with the mini's 2,49 no longer
        // counted.
        assertTrue(shows(orderBar, "To pay 10,98 EUR"));
        // Tapping the bar opens the order screen with the same two plans and the same total.
        orderBar.performClick();
        assertNotNull(await(main, OrderFragment.class));
        // the basket holds the maxi and the data plan
        TextView total = main.findViewById(R.id.orderPriceTextView);
        waitUntil(() -> total.length() > 0);
        assertEquals("10,98", total.getText().toString());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void ownPlanSelectionShowsTheTotalAndResetsOrOrders() {
        PlansFragment plans = openPlans();
        await(main, SetPlansTabFragment.class);
        ((TabLayout) plans.getView().findViewById(R.id.promotionsTabLayout)).getTabAt(1).select();
        OwnPlansTabFragment own = await(main, OwnPlansTabFragment.class);
        View orderBar = main.findViewById(R.id.f_pt_b_orderPlans);
        // Starts from an empty basket on the own-plans sub-tab, where the voice card alone costs
        // 1,99.
        tapCard(own, R.id.f_opt_vp_voice_plans_list_content, 0);
        waitUntil(() -> orderBar.isShown());
        assertTrue(shows(orderBar, "To pay 1,99 EUR"));
        // the account's own maxi plan makes data cheaper (1,99 instead of 2,99)
        tapCard(own, R.id.f_opt_vp_data_plans_list_content, 0);
        assertTrue(shows(orderBar, "To pay 3,98 EUR"));
        // The bar's cancel button empties the basket and hides the bar, so the data plan alone
        // then costs 1,99 again.
        main.findViewById(R.id.f_pt_ibCancel).performClick();
        idle();
        assertFalse(orderBar.isShown());
        tapCard(own, R.id.f_opt_vp_data_plans_list_content, 0);
        assertTrue(shows(orderBar, "To pay 1,99 EUR"));
        orderBar.performClick();
        assertNotNull(await(main, OrderFragment.class));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // a message handed back (as after a payment) closes the screens above the tabs and shows
        // on the next tab that opens
        plans.openTab(0, "Payment received");
        idle();
        TabLayout sub = plans.getView().findViewById(R.id.promotionsTabLayout);
        // Selecting tab 0 and then tab 1 makes the own-plans tab open anew, and that is where the
        // message is expected.
        sub.getTabAt(0).select();
        sub.getTabAt(1).select();
        waitUntil(() -> find(main, OwnPlansTabFragment.class) != null && shows(find(main, OwnPlansTabFragment.class).getView(), "Payment received"));
    }

    /** Taps the search field of the non-EU tab, picks in the country list that opens and hands its result back. */
    private void pickCountry(Fragment from, View tap, String filter, String name) {
        tap.performClick();
        // A one-element array, so that the lambda below can store the intent it finds.
        Intent[] open = new Intent[1];
        waitUntil(() -> (open[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The picker is created from the very intent main started, so its result can be delivered
        // as the answer to that start.
        CountrySelectionActivity picker = Robolectric.buildActivity(CountrySelectionActivity.class, open[0]).setup().get();
        if (name == null) {
            // A null name means leaving the list through its clear-filter button, the path the
            // test below uses to cancel.
            picker.findViewById(R.id.btn_clear_filter).performClick();
        } else {
            ((EditText) picker.findViewById(R.id.et_search)).setText(filter);
            idle();
            RecyclerView list = picker.findViewById(R.id.rv_countries);
            // The filter must leave exactly two countries; the row showing the name is the one
            // tapped.
            assertEquals(2, list.getAdapter().getItemCount());
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), name)) list.getChildAt(i).findViewById(R.id.country_item).performClick();
            }
        }
        // Either path must finish the picker; its result code and intent are then handed to main
        // as the answer to the start.
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(open[0], shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void nonEuPlanFromCountryToOrder() {
        PlansFragment plans = openPlans();
        await(main, SetPlansTabFragment.class);
        ((TabLayout) plans.getView().findViewById(R.id.promotionsTabLayout)).getTabAt(2).select();
        NonEuPlanFragment nonEu = await(main, NonEuPlanFragment.class);
        pickCountry(nonEu, nonEu.getView().findViewById(R.id.edittext), "united", "United States");
        CountrySelectedFragment zone = await(main, CountrySelectedFragment.class);
        assertTrue(shows(zone.getView(), "United States"));
        // The chosen country's zone offers two plans in its carousel.
        assertEquals(2, zone.vpRowPlansList.getAdapter().getCount());
        // change country, then cancel the list: the previous country stays
        View change = zone.getView().findViewById(R.id.non_eu_tv_row_plans_back_button);
        pickCountry(zone, change, null, null);
        CountrySelectedFragment again = await(main, CountrySelectedFragment.class);
        assertTrue(shows(again.getView(), "United States"));
        // The second plan card is found by the same pager tag that tapCard uses.
        Fragment card = again.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.non_eu_vp_row_plans_list_content + ":1");
        card.getView().findViewById(R.id.f_pt_pli_row_plans_button).performClick();
        OrderFragment order = await(main, OrderFragment.class);
        assertEquals(4, order.getArguments().getInt(OrderFragment.ARG_TYPE));
    }
}
