package lt.cyvania.ezys.order;

import static org.robolectric.Shadows.shadowOf;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlansTabFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ordering a basket of plans from the plans tab, paid by balance or by tips, and refused. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    static final int MAXI_M = 102, CALLS_200 = 121, DATA_3GB = 201, ZONE1_1GB = 401;

    /** A GET to the stand-in server's api, with the stored user's token, as the app sends it; its data. */
    static JsonElement get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + "api/" + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + BaseApplication.getUserDataHolder(RuntimeEnvironment.getApplication()).getAccessToken());
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in).getAsJsonObject().get("data");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The plans as the server lists them to the app: the plans tab's and the zones' (non-EU). */
    static JsonArray serverPlans(String number) {
        JsonArray all = get("plan?number=" + number).getAsJsonArray();
        for (JsonElement zone : get("roaming/countriesAndPlans?number=" + number).getAsJsonObject().getAsJsonArray("zonePlans")) {
            all.addAll(zone.getAsJsonObject().getAsJsonArray("plans"));
        }
        return all;
    }

    /** The PLANS tab of the account, then the basket handed to the order screen as the set-plan tab does. */
    static MainActivity openBasket(String number, String password, int type, int... plans) {
        MainActivity main = startLoggedIn(number, password);
        await(main, AccountFragment.class);
        settle();
        main.findViewById(R.id.plansTab).performClick();
        PlansFragment hub = await(main, PlansFragment.class);
        await(main, SetPlansTabFragment.class);
        settle();
        ArrayList<PlansTabPlan> basket = new ArrayList<>();
        for (int id : plans) {
            for (JsonElement p : serverPlans(number)) {
                if (p.getAsJsonObject().get("id").getAsInt() == id) basket.add(new Gson().fromJson(p, PlansTabPlan.class));
            }
        }
        PlansTabData data = new PlansTabData();
        data.setPlansForOrder(basket);
        data.setPriceUnits("€");
        data.updatePrice(false);
        hub.showFragment(OrderFragment.newPlansInstance(type, data, false));
        await(main, OrderFragment.class);
        waitUntil(() -> ((TextView) main.findViewById(R.id.orderPriceTextView)).length() > 0);
        return main;
    }

    /** A user's pause: the message bar's transition of what has just loaded runs to its end first. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void orderAndAwaitMyAccount(MainActivity main) {
        main.findViewById(R.id.orderButton).performClick();
        waitUntil(() -> find(main, MyAccountFragment.class) != null && find(main, OrderDialogFragment.class) != null);
        assertNull(find(main, OrderFragment.class));
    }

    @Test
    public void basketPaidByBalanceAfterARowIsRemoved() {
        MainActivity main = openBasket("61234567", "Password1", OrderFragment.TYPE.PLANS_TAB, MAXI_M, DATA_3GB);
        assertEquals("11,98", ((TextView) main.findViewById(R.id.orderPriceTextView)).getText().toString());
        // the X of the second row
        androidx.recyclerview.widget.RecyclerView rows = main.findViewById(R.id.recyclerView);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibCancel).performClick();
        waitUntil(() -> "8,99".equals(((TextView) main.findViewById(R.id.orderPriceTextView)).getText().toString()));
        assertEquals(1, rows.getAdapter().getItemCount());
        // 45 tips don't cover 90: money is chosen, the tips option can't be
        assertFalse(main.findViewById(R.id.orderPriceTipsLinearLayout).isClickable());
        orderAndAwaitMyAccount(main);
        JsonObject account = SERVER.account("61234567");
        assertEquals(3.51, account.get("balance").getAsDouble(), 1e-9);
    }

    @Test
    public void basketPaidByTips() {
        MainActivity main = openBasket("61234567", "Password1", OrderFragment.TYPE.PLANS_TAB, CALLS_200);
        assertEquals("20", ((TextView) main.findViewById(R.id.orderPriceTipsTextView)).getText().toString());
        main.findViewById(R.id.orderPriceTipsLinearLayout).performClick();
        idle();
        orderAndAwaitMyAccount(main);
        JsonObject account = SERVER.account("61234567");
        assertEquals(12.5, account.get("balance").getAsDouble(), 1e-9);
        int tips = 0;
        for (JsonElement t : account.getAsJsonArray("tips")) tips += t.getAsJsonObject().get("amount").getAsInt();
        assertEquals(25, tips);
    }

    @Test
    public void orderFailsForWantOfMoney() {
        // 0.40 EUR and no tips: the screen offers the top-up link and no order
        MainActivity poor = openBasket("63456789", "Password3", OrderFragment.TYPE.PLANS_TAB, CALLS_200);
        waitUntil(() -> shows(poor.findViewById(R.id.orderFillContainer), "Top up"));
        assertFalse(poor.findViewById(R.id.orderButton).isEnabled());
        assertEquals("Not enough funds: 1.59 EUR".replace('.', new java.text.DecimalFormatSymbols().getDecimalSeparator()),
                ((TextView) poor.findViewById(R.id.orderPriceMessageTextView)).getText().toString());
        assertTrue(poor.findViewById(R.id.orderPriceMessageTextView).isShown());

        // the money is spent elsewhere while the screen is open: the server refuses and its message shows
        MainActivity main = openBasket("61234567", "Password1", OrderFragment.TYPE.PLANS_TAB, MAXI_M);
        SERVER.account("61234567").addProperty("balance", 0.4);
        main.findViewById(R.id.orderButton).performClick();
        TextView message = main.findViewById(R.id.promotionsMessageTextView);
        waitUntil(() -> message.getText().toString().startsWith("There is not enough money in your account: 0.40 EUR"));
        assertEquals(main.findViewById(R.id.orderButton), find(main, OrderFragment.class).getView().findViewById(R.id.orderButton));
    }

    @Test
    public void roamingPlanOrderRemindsToSwitchRoamingOn() {
        MainActivity main = openBasket("61234567", "Password1", OrderFragment.TYPE.PLANS_ONLY, ZONE1_1GB);
        main.findViewById(R.id.orderButton).performClick();
        OrderDialogFragment dialog = await(main, OrderDialogFragment.class);
        // roaming is off: the dialog says so and the order screen stays under it
        waitUntil(() -> shows(dialog.getView(), "Remember to switch roaming on before you travel."));
        assertEquals(7.51, SERVER.account("61234567").get("balance").getAsDouble(), 1e-9);
        dialog.getView().findViewById(R.id.orderDialogRoamingRemainderLink).performClick();
        await(main, lt.cyvania.ezys.more.MoreFragment.class);
    }
}
