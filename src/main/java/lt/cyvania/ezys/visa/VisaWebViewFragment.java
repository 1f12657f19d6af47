/*
 * Child screen that opens the application's top-up URL inside an embedded WebView with JavaScript
 * and DOM storage enabled. Setting a plain WebViewClient keeps followed links inside this view
 * instead of handing them to a browser. A wide viewport with overview mode and an initial scale of
 * 1 opens the page zoomed out to fit the screen width.
 */
package lt.cyvania.ezys.visa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;

public class VisaWebViewFragment extends BaseFragment {
    private static final String TAG = "VisaWebViewFragment";

    @BindView(R.id.f_v_wv_visa_webview)
    WebView mWvVisa;

    public static VisaWebViewFragment newInstance() {
        return new VisaWebViewFragment();
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_visa_webview, container, false);
        ButterKnife.bind(this, rootView);

        mWvVisa.setWebViewClient(new WebViewClient());
        mWvVisa.getSettings().setJavaScriptEnabled(true);
        mWvVisa.getSettings().setDomStorageEnabled(true);
        mWvVisa.getSettings().setLoadWithOverviewMode(true);
        mWvVisa.getSettings().setUseWideViewPort(true);
        mWvVisa.setInitialScale(1);
        mWvVisa.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // getActivity() is non-null during onCreateView, and the application is cast to
        // BaseApplication to read the URL.
        mWvVisa.loadUrl(((BaseApplication) getActivity().getApplication()).getTopUpUrl());

        return rootView;
    }
}
