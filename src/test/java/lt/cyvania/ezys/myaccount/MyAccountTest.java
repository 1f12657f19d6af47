/*
 * Runs the logged-in account screens against the test server: tab switching, the order bar, and
 * the My account dashboard's balance, tips, carousels, messages and links. Most tests log in and
 * wait in dashboard() until the first plan and its carousel card exist. They then act on a view
 * and check either the screen or the account JSON that the server holds. The rules test edits that
 * JSON in place and returns to the tab so the dashboard shows the edited data. closeScreens runs
 * after each test and removes the screens so their requests end before the next test starts.
 */
package lt.cyvania.ezys.myaccount;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.LocalDateTime;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activatespotify.ActivateSpotifyFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.dialogs.ConsentDialog;
import lt.cyvania.ezys.dialogs.ConsentDialog2;
import lt.cyvania.ezys.dialogs.RolloverDialog;
import lt.cyvania.ezys.fillaccount.FillAccountFragment;
import lt.cyvania.ezys.involute.InvoluteFragment;
import lt.cyvania.ezys.more.MoreFragment;
import lt.cyvania.ezys.myaccount.cancelplan.CancelPlanDialogFragment;
import lt.cyvania.ezys.myinfo.MyInfoFragment;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetailsFragment;
import lt.cyvania.ezys.standardtariffs.TariffsWebViewFragment;
import lt.cyvania.ezys.visa.VisaFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account shell and the My account dashboard with its actions, from a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    /**
     * Kept in a field so closeScreens can reach the activity; a test that never sets it leaves
     * closeScreens nothing to do.
     */
    private MainActivity main;

    /** Removes the test's screens, so that their requests stop before the next test resets the server. */
    @After
    public void closeScreens() {
        if (main == null) return;
        FragmentTransaction t = main.getSupportFragmentManager().beginTransaction();
        // All fragments go in one transaction so no screen is left to send requests.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) t.remove(f);
        // commitNow applies the removal at once, and allowing state loss avoids the exception
        // raised when the activity's state was already saved. idle then drains the work that the
        // removal queued.
        t.commitNowAllowingStateLoss();
        idle();
    }

    private static MyAccountFragment dashboard(MainActivity main) {
        MyAccountFragment f = await(main, MyAccountFragment.class);
        // Both conditions are needed: the plan data can arrive before the pager has created and
        // laid out its first card. In these tests the first argument 1 goes with the plans pager
        // and 2 with the promos pager.
        waitUntil(() -> f.getOrderedPlan(1, 0) != null && card(f, R.id.v_madr_vp_plans, 0) != null);
        return f;
    }

    /** The carousel card at that position of a pager of the dashboard. */
    static OrderedPlansListItemFragment card(MyAccountFragment f, int pager, int pos) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // card is found by tag. A card not yet created or without a view yields null, which lets
        // the waits retry.
        Fragment c = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager + ":" + pos);
        return c != null && c.getView() != null ? (OrderedPlansListItemFragment) c : null;
    }

    private static void tab(MainActivity main, int id, Class<? extends Fragment> screen) {
        click(main.findViewById(id));
        await(main, screen);
    }

    private static JsonObject ordered(String number, int index) {
        // Reads one entry, by index, of the ordered array that the server keeps for that number.
        return SERVER.account(number).getAsJsonArray("ordered").get(index).getAsJsonObject();
    }

    @Test
    public void tabsOpenTheirScreensAndTheOrderBarReplacesThem() {
        main = startLoggedIn("61234567", "Password1");
        AccountFragment account = await(main, AccountFragment.class);
        await(main, MyAccountFragment.class);
        tab(main, R.id.plansTab, PlansFragment.class);
        // the plans screen puts its list into its tab container before another tab replaces it
        waitUntil(() -> account.getChildFragmentManager().findFragmentById(R.id.plansTabContainer) != null);
        tab(main, R.id.historyTab, InvoluteFragment.class);
        tab(main, R.id.ezioVisaTab, VisaFragment.class);
        tab(main, R.id.moreTab, MoreFragment.class);
        tab(main, R.id.myAccountTab, MyAccountFragment.class);
        assertTrue(main.findViewById(R.id.myAccountTab).isSelected());

        // Showing the order bar with a price of 3 hides the tab bar. The cancel button inside the
        // bar brings the tabs back.
        account.updateOrderButton("3", true, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_order_bottom_bar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.f_a_ll_tabs).getVisibility());
        assertTrue(shows(main.findViewById(R.id.ll_order_bottom_bar), "To pay 3 EUR"));
        click(main.findViewById(R.id.f_pt_ibCancel));
        assertEquals(View.VISIBLE, main.findViewById(R.id.f_a_ll_tabs).getVisibility());
    }

    @Test
    public void dashboardShowsBalanceTipsBenefitsCarouselsAndBanners() {
        main = startLoggedIn("61234567", "Password1");
        MyAccountFragment f = dashboard(main);
        assertEquals("12.50 EUR", f.tvRemainder.getText().toString());
        // Only the leading amount is fixed; the text after "45 " is not checked.
        assertTrue(f.tvRemainderTips.getText().toString().startsWith("45 "));
        assertEquals(2, f.llTipsValidListContainer.getChildCount());
        assertEquals(View.VISIBLE, f.tvAccountValidTillValue.getVisibility());
        assertTrue(shows(f.brvBaseRemainders, "Data in Lithuania"));
        assertTrue(shows(f.theme2Container, "Free calls to Ezys numbers this month"));
        assertEquals(2, f.rvCustomGains.getAdapter().getItemCount());
        assertEquals("MAXI S", card(f, R.id.v_madr_vp_plans, 0).tvOrderedName.getText().toString());
        assertEquals("Social networks", f.getOrderedPlan(2, 0).getName());
        assertTrue(shows(main.findViewById(R.id.dailyFeeMessage), "A daily fee of 0.10 EUR applies while no plan is active."));

        View info = main.findViewById(R.id.infoMessageMain);
        assertTrue(shows(info, "New: plans outside the EU are now in the app."));
        click(info.findViewById(R.id.infoMessageCloseButton));
        assertFalse(shows(info, "New: plans outside the EU are now in the app."));
        // Closing the info message also stores its id, "7", in the user data, so the closed state
        // outlives the view.
        assertEquals("7", BaseApplication.getUserDataHolder(RuntimeEnvironment.getApplication()).getClosedInfoMsgId());
    }

    @Test
    public void secondAccountShowsItsPlansTheNoPromosCardAndClosesThePlanInfo() {
        main = startLoggedIn("62345678", "Password2");
        MyAccountFragment f = dashboard(main);
        assertEquals("Mini 100", f.getOrderedPlan(1, 0).getName());
        assertEquals(Integer.valueOf(3), f.getOrderedPlan(1, 1).getOrderStatus());
        // The promos card is created separately from the plans card that dashboard() waited for.
        waitUntil(() -> card(f, R.id.v_madr_vp_promos, 0) != null);
        assertTrue(shows(card(f, R.id.v_madr_vp_promos, 0).getView(), "There are no promotions right now."));
        // closing the plan's info message is sent once
        click(card(f, R.id.v_madr_vp_plans, 0).getView().findViewById(R.id.f_opli_rl_info_msg_close_btn));
        // The close is recorded on the server as an info_closed field on that account's first
        // ordered entry.
        waitUntil(() -> ordered("62345678", 0).has("info_closed"));
    }

    @Test
    public void tipsPanelTogglesAndFinishRegistrationOpensMyInfo() {
        main = startLoggedIn("61234567", "Password1");
        MyAccountFragment f = dashboard(main);
        click(f.llTipsValid);
        assertEquals(View.VISIBLE, f.llTipsValidRoot.getVisibility());
        click(main.findViewById(R.id.f_my_account_rl_remainder_tips_valid_close));
        assertEquals(View.GONE, f.llTipsValidRoot.getVisibility());

        TextView message = main.findViewById(R.id.f_pt_tv_message);
        waitUntil(() -> "Finish your registration: fill in your personal data.".contentEquals(message.getText()));
        click(message);
        await(main, MyInfoFragment.class);
    }

    @Test
    public void cancellingTheOrderedPlanPostsAndReloads() {
        main = startLoggedIn("61234567", "Password1");
        MyAccountFragment f = dashboard(main);
        click(card(f, R.id.v_madr_vp_plans, 0).getView().findViewById(R.id.v_brv_rl_cancel));
        CancelPlanDialogFragment dialog = await(main, CancelPlanDialogFragment.class);
        assertTrue(shows(dialog.getView(), "The plan will stay active until the end of the paid period."));
        click(dialog.getView().findViewById(R.id.f_cpd_b_yes));
        // Waits for the reloaded dashboard to show status 3, then checks that the server entry
        // changed as well.
        waitUntil(() -> f.getOrderedPlan(1, 0) != null && f.getOrderedPlan(1, 0).getOrderStatus() == 3);
        assertEquals(3, ordered("61234567", 0).get("status").getAsInt());
    }

    @Test
    public void offerCancelAndDailyFeeClosePost() {
        main = startLoggedIn("61234567", "Password1");
        MyAccountFragment f = dashboard(main);
        click(main.findViewById(R.id.v_mabr_theme2_button_cancel));
        waitUntil(() -> f.theme2Container.getVisibility() == View.GONE);
        // Cancelling the offer empties the account's extra_benefits on the server, not only the
        // view.
        assertEquals(0, SERVER.account("61234567").getAsJsonArray("extra_benefits").size());

        click(main.findViewById(R.id.dailyFeeMessage).findViewById(R.id.infoMessageCloseButton));
        // Closing the daily-fee message is recorded as a df_closed field on the account.
        waitUntil(() -> SERVER.account("61234567").has("df_closed"));
    }

    @Test
    public void consentPromptSavesTheAnswer() {
        main = startLoggedIn("61234567", "Password1");
        ConsentDialog dialog = await(main, ConsentDialog.class);
        click(dialog.getView().findViewById(R.id.dlgBtnAccept));
        // Accepting the first consent prompt leads to the second one; the answer is saved as
        // consent_2 with state "1".
        await(main, ConsentDialog2.class);
        waitUntil(() -> SERVER.account("61234567").has("consent_2"));
        assertEquals("1", SERVER.account("61234567").getAsJsonObject("consent_2").get("state").getAsString());
    }

    @Test
    public void rolloverInfoOpensItsDialog() {
        main = startLoggedIn("61234567", "Password1");
        MyAccountFragment f = dashboard(main);
        // The rollover icon sits in the data block of the first plan card's balance view.
        View data = card(f, R.id.v_madr_vp_plans, 0).getView().findViewById(R.id.f_opli_brv).findViewById(R.id.v_brv_include_data);
        click(data.findViewById(R.id.v_brv_iv_init_information_icon));
        RolloverDialog dialog = await(main, RolloverDialog.class);
        assertTrue(shows(dialog.getView(), "Data rollover"));
    }

    @Test
    public void dashboardLinksReachTheirScreens() {
        main = startLoggedIn("62345678", "Password2");
        MyAccountFragment f = dashboard(main);
        waitUntil(() -> card(f, R.id.v_madr_vp_promos, 0) != null);
        click(card(f, R.id.v_madr_vp_promos, 0).getView().findViewById(R.id.f_opli_b_no_promos_order));
        await(main, PlansFragment.class);
        tab(main, R.id.myAccountTab, MyAccountFragment.class);
        click(main.findViewById(R.id.fillAccountButton));
        await(main, FillAccountFragment.class);
        tab(main, R.id.myAccountTab, MyAccountFragment.class);
        // The dashboard is looked up again after each return to the tab, since returning may bring
        // a different fragment instance.
        dashboard(main).openStandardTariffs();
        await(main, TariffsWebViewFragment.class);
        tab(main, R.id.myAccountTab, MyAccountFragment.class);
        dashboard(main).openMoreIcons();
        await(main, PlansFragment.class);
        tab(main, R.id.myAccountTab, MyAccountFragment.class);
        dashboard(main).openPlanDetails(501L);
        await(main, PromotionDetailsFragment.class);
        tab(main, R.id.myAccountTab, MyAccountFragment.class);
        dashboard(main).openActivateSpotify();
        await(main, ActivateSpotifyFragment.class);
    }

    private static JsonObject entry(long id, String kind, String refType, int ref, String name, int status) {
        // A time 20 days ahead, cut to whole seconds, with the ISO 'T' replaced by a space to read
        // as "yyyy-MM-dd HH:mm:ss".
        String until = LocalDateTime.now().plusDays(20).withNano(0).toString().replace('T', ' ');
        // Gson's parseString is lenient, so unquoted keys and values such as kind:PLAN or
        // order_code:EZ9001 parse as strings. Quotes are needed only around the name and the date,
        // which contain spaces.
        return JsonParser.parseString("{id:" + id + ",kind:" + kind + ",ref_type:" + refType + ",ref:" + ref + ",name:'" + name
                + "',price:1.0,until:'" + until + "',status:" + status + ",periodic:true,order_code:EZ" + id + "}").getAsJsonObject();
    }

    @Test
    public void rulesCarouselOrderPlaceholdersTipsLimitAndCancelEndpointByType() {
        main = startLoggedIn("61234567", "Password1");
        dashboard(main);
        JsonObject account = SERVER.account("61234567");
        JsonArray ordered = account.getAsJsonArray("ordered");
        // Sets up a pending plan (status 2) in place of the first entry, an active plan with
        // status 1 after it, and a Spotify promo.
        ordered.set(0, entry(9001, "PLAN", "plan", 203, "Data unlimited", 2));
        ordered.add(entry(9002, "PLAN", "plan", 101, "Maxi S", 1));
        ordered.add(entry(9003, "SPOTIFY", "promo", 502, "Spotify Premium", 1));
        // Seven tips valid 3 to 9 days ahead, more than the dashboard lists in rows.
        for (int k = 0; k < 7; k++) {
            account.getAsJsonArray("tips").add(JsonParser.parseString("{amount:10,valid_till:'" + LocalDate.now().plusDays(3 + k) + "'}"));
        }
        // Returning to the tab makes the dashboard show the account as just edited.
        tab(main, R.id.myAccountTab, MyAccountFragment.class);
        MyAccountFragment f = dashboard(main);
        // a pending order (status 2) goes after the others; no placeholder while calls and data are covered
        assertEquals("Maxi S", f.getOrderedPlan(1, 0).getName());
        assertEquals("Data unlimited", f.getOrderedPlan(1, 1).getName());
        assertNull(f.getOrderedPlan(1, 2));
        // at most 5 tips rows, and the "more tips" line
        assertEquals(5, f.llTipsValidListContainer.getChildCount());
        assertEquals(View.VISIBLE, f.tvTipsValidMore.getVisibility());

        // a promo is cancelled through promo/cancel, Spotify through spotify/cancel
        waitUntil(() -> card(f, R.id.v_madr_vp_promos, 1) != null);
        for (int pos = 0; pos < 2; pos++) {
            click(card(f, R.id.v_madr_vp_promos, pos).getView().findViewById(R.id.v_brv_rl_cancel));
            click(await(main, CancelPlanDialogFragment.class).getView().findViewById(R.id.f_cpd_b_yes));
            // The loop counter is copied because the lambda can only capture an effectively final
            // variable.
            int p = pos;
            waitUntil(() -> f.getOrderedPlan(2, p) != null && f.getOrderedPlan(2, p).getOrderStatus() == 3);
        }
        // Both cancels must reach the server entries behind the two promo cards, not only change
        // the cards.
        assertEquals(3, ordered.get(1).getAsJsonObject().get("status").getAsInt());
        assertEquals(3, ordered.get(3).getAsJsonObject().get("status").getAsInt());

        // without plans and promos the carousels show the placeholder cards
        while (ordered.size() > 0) ordered.remove(0);
        tab(main, R.id.myAccountTab, MyAccountFragment.class);
        MyAccountFragment g = dashboard(main);
        // With nothing ordered, the plans carousel holds a no-calls/SMS and a no-data placeholder,
        // and the promos carousel holds a no-promos one.
        assertTrue(g.getOrderedPlan(1, 0).getIsNoCallSmsPlan());
        assertTrue(g.getOrderedPlan(1, 1).getIsIsNoDataPlan());
        assertTrue(g.getOrderedPlan(2, 0).getIsNoPromosPlan());
    }
}
