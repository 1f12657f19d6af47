/*
 * Walks a logged-in account through the plans hub's promotions, special offers and devices tabs,
 * checking what each tab lists and what ordering from it does. Orders go to the server, and the
 * test reads the account's balance back from it. Device orders and linked promotions leave the app
 * as browser intents, which the tests read from the activity's shadow.
 */
package lt.cyvania.ezys.order;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.devicestab.DevicesTabFragment;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlansTabFragment;
import lt.cyvania.ezys.plans.promotionstab.PromotionsFragment;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetailsFragment;
import lt.cyvania.ezys.plans.specialtab.SpecialFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The promotions, special offers and devices tabs of the plans hub, and ordering from them. */
@RunWith(RobolectricTestRunner.class)
public class PlansTabsTest {

    static MainActivity openTab(int tab) {
        MainActivity main = startLoggedIn("61234567", "Password1");
        await(main, AccountFragment.class);
        main.findViewById(R.id.plansTab).performClick();
        PlansFragment hub = await(main, PlansFragment.class);
        // The set-plans tab is awaited before another tab is selected; the tests use tabs 1, 2 and
        // 3 as promotions, special offers and devices.
        await(main, SetPlansTabFragment.class);
        ((TabLayout) hub.getView().findViewById(R.id.plansTabLayout)).getTabAt(tab).select();
        return main;
    }

    @Test
    public void promotionOrderedFromItsDetails() {
        MainActivity main = openTab(1);
        PromotionsFragment list = await(main, PromotionsFragment.class);
        TabLayout subTabs = main.findViewById(R.id.promotionsTabLayout);
        // Four sub-tabs, the first titled All; the list must show its five rows, laid out on
        // screen, before any row is tapped.
        assertEquals(4, subTabs.getTabCount());
        assertEquals("All", subTabs.getTabAt(0).getText().toString());
        ListView rows = list.getView().findViewById(R.id.promotionsListView);
        waitUntil(() -> rows.getChildCount() == 5 && onScreen(rows));
        assertTrue(shows(rows, "DOUBLE DATA WEEKEND"));
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.promotionLogoImageView)).getDrawable());

        // an "other" promotion with a link and no link text opens in the browser
        rows.performItemClick(rows.getChildAt(3), 3, 0);
        // Tapping row 3 starts a browser activity on its link instead of opening details, while
        // row 0 opens the details screen.
        assertEquals("https://partner.example/insurance", shadowOf(main).getNextStartedActivity().getDataString());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        PromotionDetailsFragment details = await(main, PromotionDetailsFragment.class);
        waitUntil(() -> shows(details.getView(), "0,99") && onScreen(details.getView()));
        assertTrue(shows(details.getView(), "DOUBLE DATA WEEKEND"));
        main.findViewById(R.id.f_pt_b_orderService).performClick();

        await(main, OrderFragment.class);
        // The order screen is ready once its button is enabled and its message marks the promotion
        // as one-time.
        waitUntil(() -> main.findViewById(R.id.orderButton).isEnabled() && shows(main.findViewById(R.id.orderMessageTextView), "One-time promotion"));
        main.findViewById(R.id.orderButton).performClick();
        waitUntil(() -> find(main, MyAccountFragment.class) != null && find(main, OrderDialogFragment.class) != null);
        // The account's 12,50 less the promotion's 0,99 leaves 11,51.
        assertEquals(11.51, SERVER.account("61234567").get("balance").getAsDouble(), 1e-9);
    }

    @Test
    public void specialOfferOrdered() {
        MainActivity main = openTab(2);
        SpecialFragment offers = await(main, SpecialFragment.class);
        waitUntil(() -> shows(offers.getView(), "Maxi M for less"));
        main.findViewById(R.id.i_so_btn_order).performClick();

        await(main, OrderFragment.class);
        waitUntil(() -> main.findViewById(R.id.orderButton).isEnabled() && shows(main.findViewById(R.id.orderPriceTextView), "4,49"));
        main.findViewById(R.id.orderButton).performClick();
        // After the order the dialog is open, and the special tab still exists but no longer shows
        // the ordered offer.
        waitUntil(() -> find(main, OrderDialogFragment.class) != null && find(main, SpecialFragment.class) != null
                && !shows(find(main, SpecialFragment.class).getView(), "Maxi M for less"));
        // 12,50 less the offer's 4,49 leaves 8,01.
        assertEquals(8.01, SERVER.account("61234567").get("balance").getAsDouble(), 1e-9);
    }

    /** Left for another tab before its offers arrive: the request ends with the tab's view, and nothing is put in that view. */
    @Test
    public void specialOffersLeftBeforeTheyArrive() {
        MainActivity main = openTab(2);
        // Pending transactions are run so that the special tab is attached and its view can be
        // kept after the tab changes.
        FragmentManager screens = find(main, PlansFragment.class).getFragmentManager();
        screens.executePendingTransactions();
        View left = screens.getFragments().stream().filter(f -> f instanceof SpecialFragment).findFirst().get().getView();
        ((TabLayout) main.findViewById(R.id.plansTabLayout)).getTabAt(3).select();
        screens.executePendingTransactions();
        ListView devices = await(main, DevicesTabFragment.class).getView().findViewById(R.id.devicesListView);
        // Waiting for the three devices gives the abandoned offers request time to answer; the
        // kept view's list must still have no adapter.
        waitUntil(() -> devices.getChildCount() == 3);
        assertNull(((ListView) left.findViewById(R.id.f_s_nslv_offers)).getAdapter());
    }

    @Test
    public void devicesListedAndOrderedOnTheSite() {
        MainActivity main = openTab(3);
        DevicesTabFragment devices = await(main, DevicesTabFragment.class);
        ListView rows = devices.getView().findViewById(R.id.devicesListView);
        waitUntil(() -> rows.getChildCount() == 3);
        assertTrue(shows(rows.getChildAt(0), "PHONE A5"));
        assertTrue(shows(rows.getChildAt(0), "14,99"));
        // The empty-state container stays hidden while devices are listed.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.f_d_ll_empty).getVisibility());
        // The first device's order button leaves the app: it starts a view intent on the site's
        // order page with id=1.
        rows.getChildAt(0).findViewById(R.id.l_device_btn_order).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(BASE + "irenginiai/uzsakymas?id=1", browser.getDataString());
    }
}
