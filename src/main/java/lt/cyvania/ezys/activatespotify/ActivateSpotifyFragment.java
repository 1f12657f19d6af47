/*
 * Runs Spotify activation inside a WebView. onCreate resolves the full page address and the user's
 * access token, onCreateView loads that page, and the WebView client checks each started URL for
 * status addresses. A success or failure status goes to onActivationResult, which either shows it
 * here or hands it to a PlansFragment and then steps back. An unauthorized status is broadcast as
 * onAuthFailed, which BaseMainActivity answers by opening the authentication screen.
 */
package lt.cyvania.ezys.activatespotify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.Constants;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;

public class ActivateSpotifyFragment extends BaseFragment {

    private static final String ARG_CAME_FROM_MY_ACCOUNT = "ARG_CAME_FROM_MY_ACCOUNT";

    @BindView(R.id.activateSpotifyMessageTextView)
    AppCompatTextView activateSpotifyMessageTextView;
    @BindView(R.id.activateSpotifyMessageLayout)
    View activateSpotifyMessageLayout;
    @BindView(R.id.activateSpotifyWebView)
    WebView activateSpotifyWebView;

    private String accessToken;
    /**
     * Holds a relative path until onCreate prefixes the application base URL; the token is
     * appended at load time, right after token=.
     */
    private String spotifyUrl = "spotify-aktyvavimas/isorinis?token=";

    /**
     * Decides both whether the action bar shows and how onActivationResult reports the outcome.
     */
    private boolean cameFromMyAccount = false;

    /**
     * Sets no arguments, so cameFromMyAccount stays false and results go to a PlansFragment.
     */
    public static ActivateSpotifyFragment newInstance() {
        return new ActivateSpotifyFragment();
    }

    public static ActivateSpotifyFragment newInstanceFromAccount(boolean isFromMyAccount) {
        ActivateSpotifyFragment activateSpotifyFragment = new ActivateSpotifyFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_CAME_FROM_MY_ACCOUNT, isFromMyAccount);
        activateSpotifyFragment.setArguments(bundle);

        return activateSpotifyFragment;
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return cameFromMyAccount;
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accessToken = getUserDataHolder().getAccessToken();
        spotifyUrl = ((BaseApplication) getContext().getApplicationContext()).getBaseUrl() + spotifyUrl;
        // False when there are no arguments, as with newInstance, or when the flag is absent.
        cameFromMyAccount = getArguments() != null && getArguments().containsKey(ARG_CAME_FROM_MY_ACCOUNT)
                && getArguments().getBoolean(ARG_CAME_FROM_MY_ACCOUNT, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_activate_spotify, container, false);
        ButterKnife.bind(this, root);

        // JavaScript is turned on for the activation page, and the client below sees the start of
        // each navigation.
        activateSpotifyWebView.getSettings().setJavaScriptEnabled(true);
        activateSpotifyWebView.setWebChromeClient(new WebChromeClient());
        activateSpotifyWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);

                if (Constants.DO_LONG_LOGGING) {
                    // the query string carries the access token, so it is left out of the log
                    int queryStart = url.indexOf('?');
                    LoggingHelper.AddErrorInfo("ActivateSpotifyFragment",
                            "onPageStarted: " + (queryStart < 0 ? url : url.substring(0, queryStart)));
                }

                // Matching is done by substring on the lowercased URL. The checks run in this
                // order, and only the first match acts.
                if (url.toLowerCase().contains("ezys://spotify/status/success")) {
                    onActivationResult(1, ResourcesHandler.getResource("spotify activated"));
                } else if (url.toLowerCase().contains("ezys://spotify/status/failed")) {
                    onActivationResult(0, ResourcesHandler.getResource("error"));
                } else if (url.toLowerCase().contains("ezys://spotify/unauthorized")
                        && getActivity() != null) {
                    // Only reached with an attached activity. The intent is sent with
                    // Context.sendBroadcast, which is why BaseMainActivity registers its receiver
                    // on the context and not with LocalBroadcastManager.
                    Intent intent = new Intent();
                    intent.setAction("onAuthFailed");
                    getActivity().sendBroadcast(intent);
                }
            }
        });

        activateSpotifyWebView.loadUrl(spotifyUrl + accessToken);

        return root;
    }

    /**
     * messageCode is 1 for success and 0 for failure, as passed above. If the fragment did not
     * come from my account and accountContainer does not hold a PlansFragment, the method returns
     * without navigating back, so the WebView stays open.
     */
    public void onActivationResult(int messageCode, String message) {
        if (cameFromMyAccount) {
            showMessage(messageCode, message);
        } else if (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) {
            PlansFragment fragmentTemp = (PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer);
            fragmentTemp.setPendingTab(messageCode, message);
        } else {
            return;
        }

        // Both handled cases then leave this screen through the activity's back handling.
        getActivity().onBackPressed();
    }
}
