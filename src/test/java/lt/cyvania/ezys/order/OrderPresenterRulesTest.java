/*
 * Drives OrderPresenter directly, with its view, api and user store faked by dynamic proxies that
 * record what they are asked. View calls go into shown and order calls into sent, while
 * getRemainder answers with the shared remainder that each test fills before building a basket.
 * Answers pass through a TestScheduler, so nothing reaches the presenter until triggerActions
 * runs. For that reason basket loads the balance, releases the answer and only then checks the
 * basket.
 */
package lt.cyvania.ezys.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.Observable;
import rx.schedulers.TestScheduler;

/** OrderPresenter's price and balance rules, against a recording view and an answering api. */
@RunWith(RobolectricTestRunner.class)
public class OrderPresenterRulesTest {
    /**
     * Each view call is kept as its name plus its arguments in brackets, e.g.
     * showEnoughBalance[true]; last() reads the newest.
     */
    private final List<String> shown = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    private final Remainder remainder = new Remainder();
    /** The server's answers arrive later, as they do on the main thread. */
    private final TestScheduler answers = new TestScheduler();
    /**
     * When false, each order call answers with success false and the message that the last test
     * expects to see shown.
     */
    private boolean orderSucceeds = true;

    /**
     * Builds an implementation of one interface whose every call goes to h; a null answer for a
     * method returning a primitive would throw NullPointerException.
     */
    private static <T> T fake(Class<T> type, InvocationHandler h) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h));
    }

    private final OrderView view = fake(OrderView.class, (p, m, a) -> {
        if (m.getName().equals("getContext2")) return RuntimeEnvironment.getApplication();
        // Progress calls are left out so that last() sees the presenter's verdict rather than a
        // spinner toggle.
        if (!m.getName().endsWith("Progress")) shown.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
        return null;
    });

    private final OrderApi api = fake(OrderApi.class, (p, m, a) -> {
        NetworkResponse<Object> r = new NetworkResponse<>();
        r.success = true;
        // Every answer starts as a success; only order calls can be made to fail, and only those
        // are recorded.
        if (m.getName().equals("getRemainder")) {
            r.data = remainder;
        } else {
            sent.add(m.getName() + Arrays.toString(a));
            r.success = orderSucceeds;
            r.message = orderSucceeds ? null : "Not enough money";
        }
        return Observable.just(r);
    });

    /**
     * getNumber gives the number and any other call gives token, which is why order calls carry
     * Bearer token.
     */
    private final UserDataHolder user = fake(UserDataHolder.class, (p, m, a) -> m.getName().equals("getNumber") ? "61234567" : "token");

    /**
     * The presenter formats amounts with the default locale, so expected decimals take that
     * locale's separator.
     */
    private static String dec(String s) {
        return s.replace('.', new DecimalFormatSymbols().getDecimalSeparator());
    }

    private OrderPresenter basket(float price, int tips, boolean spotify) {
        PlansTabData data = new PlansTabData();
        data.setPlansForOrder(new ArrayList<>());
        data.setBasketPrice(price);
        data.setBasketPriceInTips(tips);
        data.setSpotifySelected(spotify);
        data.setPriceUnits("€");
        OrderPresenter presenter = new OrderPresenter(view, api, answers, user, data, 1, RuntimeEnvironment.getApplication());
        // Without releasing the answer here, checkBasket would run before the balance had arrived.
        presenter.loadRemainder();
        answers.triggerActions();
        presenter.checkBasket(data);
        return presenter;
    }

    private String last() {
        return shown.get(shown.size() - 1);
    }

    @Test
    public void balanceAndTipsAgainstThePrice() {
        // Balance 12,50 and 45 tips throughout: 15 − 12,50 = 2,5 money short, 60 − 45 = 15 tips
        // short, and 66 − 45 = 21.
        remainder.setAccountRemainder("12,50");
        remainder.setAccountRemainderTips(45);
        basket(4.5f, 20, false);
        assertEquals("showEnoughBalance[true]", last());
        basket(15f, 20, false);
        assertEquals("showAmountShortage[" + dec("2.5") + ", €, true]", last());
        basket(4.5f, 60, false);
        assertEquals("showTipsShortage[15, tipsų, true]", last());
        basket(15f, 66, false);
        assertEquals("showShortage[" + dec("2.5") + ", 21, €, tipso]", last());
        // a Spotify basket reports only the money and then asks for the tips offer
        basket(15f, 66, true);
        // The shortage is now the call before last, sent with false where the non-Spotify cases
        // send true.
        assertEquals("showAmountShortage[" + dec("2.5") + ", €, false]", shown.get(shown.size() - 2));
        assertEquals("onRemainderChecked", last());
        // no tips at all count as none
        remainder.setAccountRemainderTips(null);
        // A null tips balance against a price of 1 tip gives a shortage of 1, the same as a
        // balance of 0.
        basket(1f, 1, false);
        assertEquals("showTipsShortage[1, tipso, true]", last());
    }

    @Test
    public void basketPriceFromItsPlans() {
        PlansTabData data = new PlansTabData();
        OrderPresenter presenter = new OrderPresenter(view, api, answers, user, data, 1, RuntimeEnvironment.getApplication());
        ArrayList<PlansTabPlan> plans = new ArrayList<>();
        // The first plan counts its discounted 8 rather than 10, and the third has no tips price,
        // so it adds 0: 8 + 5 + 1 = 14 and 100 + 50 = 150.
        plans.add(new Gson().fromJson("{type_new:1,price:10,price_discount:8,price_tips:100}", PlansTabPlan.class));
        plans.add(new Gson().fromJson("{type_new:3,price:5,price_tips:50,cheaper_plan_info:{price:3,price_tips:30}}", PlansTabPlan.class));
        plans.add(new Gson().fromJson("{type_new:5,price:1}", PlansTabPlan.class));
        presenter.applyPlans(plans, false);
        assertEquals(14f, data.getBasketPrice(), 1e-6);
        assertEquals(150, data.getBasketPriceInTips());
        assertTrue(data.isSpotifySelected());
        // with a voice plan the data plan costs its cheaper price
        presenter.applyPlans(plans, true);
        assertEquals(12f, data.getBasketPrice(), 1e-6);
        assertEquals(130, data.getBasketPriceInTips());
    }

    @Test
    public void orderSendsMoneyOrTipsAndReportsTheAnswer() {
        remainder.setAccountRemainder("12.50");
        remainder.setAccountRemainderTips(45);
        OrderPresenter presenter = basket(4.1f, 41, false);
        // false pays 4.1 in money and true pays the 41 tips; each order's answer is released
        // before the next order starts.
        presenter.orderBasket(false);
        answers.triggerActions();
        presenter.orderBasket(true);
        answers.triggerActions();
        assertEquals(Arrays.asList("getOrderPlans[Bearer token, 61234567, 4.1, false, []]",
                "getOrderPlans[Bearer token, 61234567, 41, true, []]"), sent);
        assertEquals("setSpotifyChecked[false]", last());

        OfferData offer = new Gson().fromJson("{offer_type:{name:plan},details:{id:601,type:plan,price:'4.005',price_units:'€'}}", OfferData.class);
        // The offer's price 4.005 goes out as 4.01, and the refusal's message reaches the view as
        // an error.
        orderSucceeds = false;
        new OrderPresenter(view, api, answers, user, offer, RuntimeEnvironment.getApplication()).orderOffer(false);
        answers.triggerActions();
        assertTrue(sent.get(2), sent.get(2).startsWith("getOrderPlans[Bearer token, 61234567, 4.01, false, "));
        assertEquals("showError[Not enough money]", last());
    }
}
