/*
 * Shows the bank payment page for a top-up in a WebView and turns the page's final status redirect
 * into an analytics event and an on-screen result. newInstance packs the bank id, phone number and
 * amount into arguments. onCreate reads them, builds the payment URL and notes whether the plans
 * screen hosts this fragment, and onCreateView loads that URL. The fromPlans flag decides where
 * results go and whether the action bar is shown.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;

public class FillAccountBankWebViewFragment extends BaseFragment implements BackPress
{
    @BindView(value = R.id.fillAccountBankWebView) WebView fillAccountBankWebView;

    private String phoneNumber;

    private String bankId;
    private int    amount;

    /**
     * True when the fragment in accountContainer was a PlansFragment at creation time; it routes
     * success and pending results to that fragment and hides the action bar.
     */
    private boolean fromPlans;

    /**
     * Relative path plus the start of the query; onCreate replaces it with the full URL.
     */
    private String paymentUrl = "saskaitos-papildymas/apmokejimas?";

    private FirebaseAnalytics analytics;

    @Override
    protected int showToolbarLogo()
    {
        return 1;
    }

    @Override
    protected String getActionBarTitleString()
    {
        return this.getFormattedNumber();
    }

    @Override
    public boolean onBackPress()
    {
        return true;
    }

    public static FillAccountBankWebViewFragment newInstance(String bankId, String phoneNumber, int amount)
    {
        FillAccountBankWebViewFragment fragment = new FillAccountBankWebViewFragment();

        Bundle args = new Bundle();
        args.putString("arg_id", bankId);
        args.putString("arg_number", phoneNumber);
        args.putInt("arg_amount", amount);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments come from newInstance; if the fragment is created another way, getArguments()
        // is null and this line throws.
        bankId = getArguments().getString("arg_id");
        phoneNumber = getArguments().getString("arg_number");
        amount = getArguments().getInt("arg_amount");

        fromPlans = (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment);

        BaseApplication baseApp = (BaseApplication)getContext().getApplicationContext();
        // Parameters are appended as given. For example, amount 10 gives
        // phone=<number>&amount=10&bank=<id> after the base URL and path.
        paymentUrl = baseApp.getBaseUrl() + paymentUrl + "phone=" + phoneNumber + "&amount=" + Integer.toString(amount) + "&bank=" + bankId;

        analytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_fill_account_bank_webview, container, false);
        ButterKnife.bind(this, view);

        // Progress stays up until the first onPageFinished call.
        this.showProgress();

        fillAccountBankWebView.setWebChromeClient(new WebChromeClient());
        fillAccountBankWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                hideProgress();
                super.onPageFinished(view, url);

                // getResources() throws once the fragment is detached, so the resize runs only
                // while it is still added; any exception from the resize is swallowed.
                if(isAdded())
                {
                    try
                    {
                        // The new height is the WebView's current height plus a dimension
                        // converted from a fresh TypedValue using the display metrics.
                        int contentHeight = fillAccountBankWebView.getHeight() +
                                            TypedValue.complexToDimensionPixelSize(new TypedValue().data, getResources().getDisplayMetrics());

                        fillAccountBankWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight));
                    }
                    catch(Exception ignored)
                    {

                    }
                }
            }

            // The payment page reports its outcome by redirecting to an ezys:// status URL
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // The URL is lowercased and matched by substring, so extra query parameters after
                // the status path still match. Returning true keeps the WebView from trying to
                // load the custom scheme itself.
                if(url.toLowerCase().contains("ezys://payment/status/success"))
                {
                    logPurchase(true);
                    showPaymentResult(1, ResourcesHandler.getResource("payment success"));
                    return true;
                }
                else if(url.toLowerCase().contains("ezys://payment/status/pending"))
                {
                    // A pending result is logged as a successful purchase and passed on with
                    // result code 2.
                    logPurchase(true);
                    showPaymentResult(2, ResourcesHandler.getResource("payment pending"));
                    return true;
                }
                else if(url.toLowerCase().contains("ezys://payment/status/failed"))
                {
                    logPurchase(false);
                    showPaymentResult(0, ResourcesHandler.getResource("payment failed"));
                    return true;
                }

                // Any other URL goes to the default client, which lets the WebView load it.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebSettings webSettings = fillAccountBankWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        fillAccountBankWebView.loadUrl(paymentUrl);

        return view;
    }

    /**
     * Result codes are 0 for failed, 1 for success and 2 for pending. From plans, a success or
     * pending result goes to PlansFragment.openTab, and nothing happens if the container no longer
     * holds one. A failure, or any result outside plans, opens My account in the AccountFragment
     * found in R.id.container and then shows the message.
     */
    public void showPaymentResult(int resultCode, String text)
    {
        if(fromPlans && (resultCode != 0))
        {
            Fragment plansFragment = getFragmentManager().findFragmentById(R.id.accountContainer);

            if(plansFragment instanceof PlansFragment == false)
            {
                return;
            }

            ((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer)).openTab(resultCode, text);
        }
        else
        {
            FragmentActivity activity = getActivity();

            if(activity != null)
            {
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                AccountFragment accountFragment = (AccountFragment)fragmentManager.findFragmentById(R.id.container);
                accountFragment.openChildFragment(MyAccountFragment.newInstance());
            }
            else
            {
                // Without an activity, the page is blanked by loading empty HTML instead of
                // navigating.
                fillAccountBankWebView.loadData("", "text/html; charset=UTF-8", null);
            }

            showMessage(activity, resultCode, text);
        }
    }

    /**
     * Logs a purchase event with the amount as the value in EUR, the bank id in the item name and
     * the success flag.
     */
    private void logPurchase(boolean success)
    {
        Bundle params = new Bundle();

        params.putLong(FirebaseAnalytics.Param.VALUE, amount);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "EUR");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sąskaitos papildymas per " + bankId);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Sąskaitos papildymas");
        params.putBoolean("success", success);

        analytics.logEvent("purchase", params);
    }

    @Override
    protected boolean hasActionBar()
    {
        // The action bar is hidden when the fragment is shown inside the plans screen.
        return !fromPlans;
    }
}
