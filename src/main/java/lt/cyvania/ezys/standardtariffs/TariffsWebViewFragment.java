/*
 * Shows one of two tariff web pages inside a WebView, picked by an integer type in the fragment
 * arguments. newInstance stores the type. onCreateView reads it, wires progress to the page-load
 * callbacks, and loads the standard tariffs URL for type 0 or the international one otherwise.
 * Both URLs come from BaseApplication.
 */
package lt.cyvania.ezys.standardtariffs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.other.helper.LoggingHelper;

public class TariffsWebViewFragment extends BaseFragment {
    /**
     * 0 selects the standard tariffs page; any other value selects the international one.
     */
    private int tariffsType;

    @BindView(R.id.f_v_wv_tariffs_webview)
    WebView webViewTariffs;

    /**
     * Public no-argument constructor so the system can recreate the fragment; its state travels
     * only in the arguments bundle.
     */
    public TariffsWebViewFragment() {
    }

    public static Fragment newInstance(int tariffsType) {
        TariffsWebViewFragment fragment = new TariffsWebViewFragment();
        final Bundle b = new Bundle();
        b.putInt("ARG_TARIFFS_TYPE", tariffsType);
        fragment.setArguments(b);
        return fragment;
    }

    private void logDebug(String message) {
        LoggingHelper.AddDebugInfo("TariffsWebViewFragment", message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tariffs_webview, container, false);
        ButterKnife.bind(this, v);

        // A missing bundle or key leaves tariffsType at 0, so the standard page loads.
        if ((getArguments() != null) && (getArguments().containsKey("ARG_TARIFFS_TYPE"))) {
            tariffsType = getArguments().getInt("ARG_TARIFFS_TYPE", 0);
        }

        // Progress opens before the client is set and is closed by either onPageFinished or
        // onReceivedError.
        showProgress();

        webViewTariffs.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                logDebug("Finished loading URL: " + url);
                hideProgress();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                logDebug("Error: " + description);
                hideProgress();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                logDebug("Processing webview url click...");
                // Links load in this same WebView, and returning true tells it the app has handled
                // the URL itself.
                view.loadUrl(url);
                return true;
            }
        });


        webViewTariffs.getSettings().setJavaScriptEnabled(true);
        webViewTariffs.getSettings().setDomStorageEnabled(true);
        // Overview mode with a wide viewport and an initial scale of 1 percent opens the page
        // zoomed out to fit its full width on screen.
        webViewTariffs.getSettings().setLoadWithOverviewMode(true);
        webViewTariffs.getSettings().setUseWideViewPort(true);
        webViewTariffs.setInitialScale(1);
        webViewTariffs.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        if (tariffsType == 0) {
            // The cast requires the application object to be a BaseApplication; any other type
            // throws ClassCastException.
            webViewTariffs.loadUrl(((BaseApplication) getActivity().getApplication()).getStandardTariffsUrl());
        } else {
            webViewTariffs.loadUrl(((BaseApplication) getActivity().getApplication()).getInternationalTariffsUrl());
        }
        return v;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }
}
