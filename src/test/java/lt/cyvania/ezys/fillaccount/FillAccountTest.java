package lt.cyvania.ezys.fillaccount;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import com.b.a.a.b_2;
import com.google.android.material.tabs.TabLayout;
import java.net.HttpURLConnection;
import java.net.URL;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.fillaccount.fillaccountbank.FillAccountBankFragment;
import lt.cyvania.ezys.fillaccount.fillaccountbank.FillAccountBankWebViewFragment;
import lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist.FillAccountBankListFragment;
import lt.cyvania.ezys.fillaccount.fillaccountcard.FillAccountCardFragment;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Topping up from the dashboard's top-up link, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FillAccountTest {
    private static final String PAID = "The payment was successful. Your account has been topped up.";
    private MainActivity main;

    /** The dashboard's top-up link opens the form on its bank tab. */
    private View openForm() {
        main = startLoggedIn("61234567", "Password1");
        click(await(main, MyAccountFragment.class).getView(), R.id.fillAccountButton);
        return await(main, FillAccountBankFragment.class).getView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bank list that the form opens, once its banks are shown. */
    private TableLayout bankGrid() {
        TableLayout grid = await(main, FillAccountBankListFragment.class).getView().findViewById(R.id.listFillAccountBankListTableLayout);
        waitUntil(() -> grid.getChildCount() > 0);
        return grid;
    }

    /** 6 EUR to the form, then the first bank of the grid (SWEDBANK) and Next. */
    private void paySixEurosBySwedbank() {
        View form = openForm();
        click(form, R.id.plusFillAccountBankImageView);
        click(form, R.id.fillAccountBankButton);
        TableLayout grid = bankGrid();
        ((TableRow) grid.getChildAt(0)).getChildAt(0).performClick();
        click((View) grid.getParent(), R.id.nextFillAccountBankListButton);
    }

    /** The payment's message is up as the app reacts (the dashboard may put its own later), then My account. */
    private void assertPaidAndBackOnMyAccount() {
        assertEquals(PAID, text(main.getWindow().getDecorView(), R.id.f_pt_tv_message));
        await(main, MyAccountFragment.class);
    }

    @Test
    public void formTakesTheNumberAndAmountToTheBankList() {
        View form = openForm();
        assertEquals("61234567", text(form, R.id.numberFillAccountBankEditText));
        assertEquals("5 EUR", text(form, R.id.amountFillAccountBankEditText));
        click(form, R.id.plusFillAccountBankImageView);
        click(form, R.id.plusFillAccountBankImageView);
        click(form, R.id.minusFillAccountBankImageView);
        assertEquals("6 EUR", text(form, R.id.amountFillAccountBankEditText));
        click(form, R.id.fillAccountBankButton);
        TableLayout grid = bankGrid();
        assertEquals(3, grid.getChildCount());
        assertEquals(2, ((TableRow) grid.getChildAt(2)).getChildCount());
        assertFalse(((View) grid.getParent()).findViewById(R.id.nextFillAccountBankListButton).isEnabled());
    }

    @Test
    public void paymentPageTopsUpAndReturnsToMyAccount() throws Exception {
        double balance = SERVER.account("61234567").get("balance").getAsDouble();
        paySixEurosBySwedbank(); // the bank's app is not on the device: the payment page
        WebView page = await(main, FillAccountBankWebViewFragment.class).getView().findViewById(R.id.fillAccountBankWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals(BASE + "saskaitos-papildymas/apmokejimas?phone=61234567&amount=6&bank=SWEDBANK", url);
        // the browser's part: fetch the page and hand its redirect to the web view's client
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        String location = c.getHeaderField("Location");
        // the app takes the status address itself; the web view loads no page for it
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, location));
        assertPaidAndBackOnMyAccount();
        assertEquals(balance + 6, SERVER.account("61234567").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void bankAppPaysWithTheSignedParameters() {
        PackageInfo bankApp = new PackageInfo();
        bankApp.packageName = "lt.swedbank.mobile";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bankApp);
        paySixEurosBySwedbank();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && b_2.ACTION_PAY.equals(started[0].intent.getAction()));
        Intent pay = started[0].intent;
        assertEquals("lt.swedbank.mobile", pay.getPackage());
        assertEquals("6.00", pay.getStringExtra("VK_AMOUNT"));
        assertNotNull(pay.getStringExtra("VK_MAC"));
        // the device's part: the bank's app answers
        shadowOf(main).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra(b_2.EXTRA_STATUS, b_2.STATUS_SUCCESS));
        assertPaidAndBackOnMyAccount();
    }

    @Test
    public void cardTabLoadsTheCardPageForTheNumber() {
        openForm();
        TabLayout tabs = find(main, FillAccountFragment.class).getView().findViewById(R.id.fillAccountTabLayout);
        tabs.getTabAt(1).select();
        WebView page = await(main, FillAccountCardFragment.class).getView().findViewById(R.id.fillAccountCardWebView);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("number=61234567"));
    }

    @Test
    public void formRules() {
        View form = openForm();
        TextView number = form.findViewById(R.id.numberFillAccountBankEditText);
        TextView amount = form.findViewById(R.id.amountFillAccountBankEditText);
        String invalid = "Enter a valid Ezys number: 8 digits starting with 6.";
        for (String[] c : new String[][] {{"", "Enter your phone number."}, {"6123456", invalid}, {"71234567", invalid}}) {
            number.setText(c[0]);
            click(form, R.id.fillAccountBankButton);
            assertEquals(c[1], text(form, R.id.numberErrorTextView));
        }
        // + and - keep the amount within 1-50
        amount.setText("50 EUR");
        click(form, R.id.plusFillAccountBankImageView);
        assertEquals("50 EUR", amount.getText().toString());
        amount.setText("1 EUR");
        click(form, R.id.minusFillAccountBankImageView);
        assertEquals("1 EUR", amount.getText().toString());
        // a typed amount out of 1-50, or too long for a number, is refused once the number is checked
        number.setText("61234567");
        View amountError = form.findViewById(R.id.amountErrorTextView);
        for (String typed : new String[] {"0 EUR", "51 EUR", "99999999999 EUR"}) {
            amount.setText(typed);
            click(form, R.id.fillAccountBankButton);
            waitUntil(() -> amountError.getVisibility() == View.VISIBLE);
            assertEquals("Enter an amount from 1 to 50 EUR.", text(form, R.id.amountErrorTextView));
        }
        // a number unknown to the app (NumberNotFound) may still be topped up
        number.setText("65555555");
        amount.setText("5 EUR");
        click(form, R.id.fillAccountBankButton);
        bankGrid();
    }
}
