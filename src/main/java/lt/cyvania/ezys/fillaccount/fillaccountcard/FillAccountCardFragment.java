/*
 * Shows a card top-up web page in a WebView for the user's number. On the first view creation the
 * URL template gets the number from the user data holder and is loaded. When the view is recreated
 * after onPause, the WebView state kept in savedState is restored instead, which keeps the page's
 * navigation. The action bar shows the formatted number and is hidden when a PlansFragment
 * occupies the account container at creation.
 */
package lt.cyvania.ezys.fillaccount.fillaccountcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.plans.PlansFragment;

public class FillAccountCardFragment extends BaseFragment {

    /**
     * String.replace substitutes every {0}, so the placeholder must appear exactly where the
     * number belongs.
     */
    private final String url = "https://card-topup.example/refill?number={0}&language=lt";
    @BindView(R.id.fillAccountCardWebView)
    WebView fillAccountCardWebView;
    /**
     * Computed once in onCreate; true makes hasActionBar() return false.
     */
    private boolean plansShown;

    /**
     * Null until the first onPause; after that it makes onCreateView restore the page instead of
     * loading the URL again.
     */
    private Bundle savedState;

    public static FillAccountCardFragment newInstance() {
        return new FillAccountCardFragment();
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return !plansShown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the fragment in the account container at creation time only; the value is not
        // refreshed later.
        plansShown = getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fill_account_card, container, false);
        ButterKnife.bind(this, view);

        fillAccountCardWebView.setWebChromeClient(new WebChromeClient());
        // JavaScript and DOM storage are enabled so scripted pages and their local storage work
        // inside the WebView.
        fillAccountCardWebView.getSettings().setJavaScriptEnabled(true);
        fillAccountCardWebView.getSettings().setDomStorageEnabled(true);
        fillAccountCardWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        fillAccountCardWebView.getSettings().setLoadWithOverviewMode(true);
        fillAccountCardWebView.getSettings().setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        fillAccountCardWebView.setWebViewClient(new WebViewClient());


        if (savedState == null) {
            String urlFormatted = url.replace("{0}", getUserDataHolder().getNumber());
            fillAccountCardWebView.loadUrl(urlFormatted);
        } else {
            fillAccountCardWebView.restoreState(savedState);
        }
        fabricContentView("Kortelės puslapis", "Turinio peržiūra", "");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep the page state so it can be restored when the view is recreated
        savedState = new Bundle();
        // A fresh Bundle each pause replaces the previous snapshot, so the latest page state is
        // the one restored.
        fillAccountCardWebView.saveState(savedState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        fillAccountCardWebView.saveState(outState);
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }
}
