/*
 * Hosts two tabs, login at position 0 and register at position 1, in a ViewPager and connects the
 * screen to AuthPresenter, which runs the Google and Facebook sign-in flows. onCreateView builds
 * the presenter with the sign-in manager, the social profile updater and the social login
 * repository. Callbacks from those flows come back here and are forwarded to the presenter or
 * turned into fragment navigation. When a sign-in returns several phone numbers, a
 * NumberSelectDialog lets the user pick one, and the presenter retries with that choice. Arguments
 * can ask for the register tab or a one-time session-ended dialog.
 */
package lt.cyvania.ezys.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.authentication.numberselect.NumberSelectDialog;
import lt.cyvania.ezys.authentication.numberselect.NumberSelectListener;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.myinfo.MyInfoRepository;
import lt.cyvania.ezys.myinfoedit.AccountUserEditRepository;
import lt.cyvania.ezys.myinfoedit.MyInfoValidatorImpl;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.manager.thirdpartysignin.ThirdPartySignInManager;
import lt.cyvania.ezys.other.manager.thirdpartysignin.ThirdPartySignInView;
import lt.cyvania.ezys.other.signin.facebook.FacebookSignInManager;
import lt.cyvania.ezys.other.signin.google.GoogleApiWrapper;
import lt.cyvania.ezys.other.signin.google.GoogleSignInManager;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.other.validators.mailvalidator.MailValidatorImpl;
import lt.cyvania.ezys.other.validators.plaintextvalidator.PlainTextValidatorImpl;
import lt.cyvania.ezys.thirdpartysignin.SignIn;
import lt.cyvania.ezys.thirdpartysignin.SignInResult;
import lt.cyvania.ezys.thirdpartysignin.SocialProfileUpdater;
import lt.cyvania.ezys.thirdpartysignin.ThirdPartySignInFragment;

import rx.android.schedulers.AndroidSchedulers;

public class AuthenticationFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, AuthView, NumberSelectListener, BackPress, ThirdPartySignInView {

    /**
     * Created in onCreateView, so onResume, onPause and the sign-in callbacks all assume the view
     * has been created.
     */
    private AuthPresenter presenter;
    private GoogleSignInManager googleSignInManager;
    /**
     * True while a tab other than position 0 is selected. It is passed to the presenter with each
     * sign-in result.
     */
    private boolean nonFirstTabSelected = false;
    /**
     * Read from the arguments and cleared once the dialog is shown, so the dialog appears on the
     * first resume only.
     */
    private boolean sessionEnded = false;
    /**
     * Only the value 1 has an effect: onCreateView then selects the second tab.
     */
    private int initialTab = 0;

    public static Fragment newInstance() {
        return new AuthenticationFragment();
    }

    /**
     * Stores the tab index in the arguments, and onCreate reads it back. For example, tab 1 opens
     * on the second tab, and any other value leaves the first tab selected.
     */
    public static Fragment newInstanceWithTab(int tab) {
        AuthenticationFragment authenticationFragment = new AuthenticationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("arg_selected_tab", tab);
        authenticationFragment.setArguments(bundle);
        return authenticationFragment;
    }

    public static Fragment newInstanceWithSessionEnded(boolean sessionEnded) {
        AuthenticationFragment authenticationFragment = new AuthenticationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_session_ended", sessionEnded);
        authenticationFragment.setArguments(bundle);
        return authenticationFragment;
    }

    /**
     * Must run after setupWithViewPager, which creates one tab per adapter page. Each tab then
     * gets the adapter's custom view for its index.
     */
    private void setupTabViews(AuthPagerAdapter pagerAdapter) {
        TabLayout.Tab tab;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.getTabView(i));
            }
        }
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    private void logDebug(String msg) {
        LoggingHelper.AddCLDebugInfo("AuthenticationFragment", msg);
    }

    /**
     * The flag is reset before the dialog is shown, so a later resume does not open it again.
     */
    private void showSessionEndedDialogIfNeeded2() {
        logDebug("showSessionEndedDialogIfNeeded() mSessionEnded=" + sessionEnded);

        if (sessionEnded) {
            sessionEnded = false;

            final SessionEndedDialogFragment dialogFragment = new SessionEndedDialogFragment();
            dialogFragment.show(getActivity().getSupportFragmentManager(), "SessionEndedDialogFragment");
        }
    }

    @Override
    public void onNumberSelected(String selectedNumber) {
        logDebug("onNumberSelectLogin() selectedNumber=" + selectedNumber);
        presenter.retrySignIn(selectedNumber);
    }

    /**
     * Any NumberSelectDialog still showing under the same tag is dismissed first, so only one
     * dialog is on screen and it holds the latest numbers.
     */
    @Override
    public void showNumberChoices(List<String> phoneNumbers) {
        NumberSelectDialog dialog = (NumberSelectDialog) getFragmentManager()
                .findFragmentByTag("NumberSelectDialog");

        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }

        dialog = new NumberSelectDialog();
        dialog.setListener(this);
        dialog.setNumbers(phoneNumbers);
        dialog.show(getFragmentManager(), "NumberSelectDialog");
    }

    @Override
    public void openRegistration(SignIn signIn, String email, String id, String name, String accessToken) {
        openFragment(ThirdPartySignInFragment.newInstance(signIn, id, name, email, accessToken));
    }

    /**
     * Created on first call and then reused, so onCreateView and any later caller share one
     * instance.
     */
    public GoogleSignInManager getGoogleSignInManager() {
        if (googleSignInManager == null) {
            GoogleApiWrapper googleApiWrapper = new GoogleApiWrapper(getActivity());
            googleSignInManager = new GoogleSignInManager(googleApiWrapper, getContext());
        }

        return googleSignInManager;
    }

    public AuthPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onRegistrationDataReady() {
        openFragment(AccountFragment.newInstance());
    }

    public void selectLoginTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }

    public void selectRegisterTab() {
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * With no numbers to choose from, the pending sign-in is cancelled.
     */
    @Override
    public void onNoNumbers() {
        presenter.cancelSignIn();
    }

    @Override
    protected String getActionBarTitleString() {
        return NO_ACTION_BAR_TITLE;
    }

    /**
     * Closing the number dialog without a choice drops the presenter's subscriptions and resets
     * it.
     */
    @Override
    public void onDismissed() {
        logDebug("onNumberSelectCancel()");
        presenter.unsubscribeAndReset();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * Results of activities started through startWithRequestCode arrive here and are passed to the
     * presenter to continue the sign-in flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the whole host activity and reports the press as handled.
     */
    @Override
    public boolean onBackPress() {
        getActivity().finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDebug("onCreate()");

        Bundle bundle = getArguments();

        // containsKey keeps the field defaults when an argument was not supplied; for example,
        // newInstance() passes no arguments.
        if (bundle != null && bundle.containsKey("arg_session_ended")) {
            sessionEnded = bundle.getBoolean("arg_session_ended", false);
        }
        if (bundle != null && bundle.containsKey("arg_selected_tab")) {
            initialTab = bundle.getInt("arg_selected_tab", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_authentication, container, false);

        ButterKnife.bind(this, view);

        final AuthPagerAdapter pagerAdapter = new AuthPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        setupTabViews(pagerAdapter);
        // The listener is set before the register tab is selected, so that selection reaches
        // onTabSelected and sets nonFirstTabSelected.
        tabLayout.setOnTabSelectedListener(this);

        if (initialTab == 1) {
            selectRegisterTab();
        }

        // The sign-in manager reports back to this fragment as its ThirdPartySignInView. The
        // Google manager comes from the shared getter.
        ThirdPartySignInManager thirdPartySignInManager = new ThirdPartySignInManager(
                getGoogleSignInManager(),
                new FacebookSignInManager(getContext()),
                this
        );

        SocialProfileUpdater socialProfileUpdater = new SocialProfileUpdater(
                new AccountUserEditRepository(getNetworkManager()),
                new MyInfoRepository(getNetworkManager()),
                new MyInfoValidatorImpl(
                        new ErrorMessageHelper(getContext()),
                        new PlainTextValidatorImpl(),
                        new MailValidatorImpl()
                ),
                AndroidSchedulers.mainThread(),
                getUserDataHolder()
        );

        presenter = new AuthPresenter(
                this,
                thirdPartySignInManager,
                getUserDataHolder(),
                new SocialLoginRepositoryImpl(getNetworkManager()),
                AndroidSchedulers.mainThread(),
                socialProfileUpdater
        );

        return view;
    }

    @Override
    public void onGoogleSignInFailed(String message) {
        presenter.showError(message);
    }

    /**
     * Besides disconnecting Google and unsubscribing, this dismisses any open number dialog and
     * resets the presenter, so no old choice is left when the screen returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.disconnectGoogle();
        presenter.unsubscribe();

        NumberSelectDialog dialog = (NumberSelectDialog) getFragmentManager()
                .findFragmentByTag("NumberSelectDialog");

        if (dialog != null) {
            presenter.unsubscribeAndReset();
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The session-ended dialog is checked before the presenter resubscribes.
     */
    @Override
    public void onResume() {
        super.onResume();
        showSessionEndedDialogIfNeeded2();
        presenter.resubscribe();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // empty
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 gives false; any other position gives true.
        nonFirstTabSelected = tab.getPosition() != 0;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // empty
    }

    @Override
    public void showError(String message) {
        showMessage(0, message);
    }

    @Override
    protected int showToolbarLogo() {
        return 0;
    }

    /**
     * Adds the current tab state so the presenter can tell which tab the sign-in came from.
     */
    @Override
    public void signInResponse(boolean success, boolean cancelled, SignIn signIn, SignInResult result) {
        presenter.handleSignIn(success, cancelled, signIn, result, nonFirstTabSelected);
    }

    /**
     * Started from the fragment so the result comes back to onActivityResult here.
     */
    @Override
    public void startWithRequestCode(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

}
