/*
 * Hosts the app's top-level fragment container and the shared chrome around it: the toolbar, a
 * message banner, a loading overlay and back navigation. onCreate binds the views, refreshes text
 * resources and registers a receiver for onAuthFailed broadcasts. On a fresh start it also adds
 * the account or the authentication fragment. Fragments reach this activity through the static
 * display and hide helpers, which cast the activity they are given. Back presses work from the
 * nested account container outward, and BackPress fragments can veto each step.
 */
package lt.cyvania.ezys.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.TransitionManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.Constants;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.base.BaseActivity;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.helper.MessageHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.resources.ResourcesModelImpl;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.view.CustomFrameLayout;

import rx.android.schedulers.AndroidSchedulers;

public class BaseMainActivity extends BaseActivity {

    /**
     * Created in onCreate with the network manager and the user data holder, then asked at once to
     * refresh resources.
     */
    ResourcesHandler resourcesHandler;
    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver authBroadcastReceiver;
    @BindView(R.id.f_pt_tv_message)
    AppCompatTextView messageTextView;
    @BindView(R.id.messageLayout)
    View messageLayout;
    @BindView(R.id.loadingLayout)
    View loadingLayout;
    @BindView(R.id.loadingLayoutProgressBar)
    ProgressBar loadingLayoutProgressBar;
    @BindView(R.id.container)
    CustomFrameLayout container;
    @BindView(R.id.toolbarContainer)
    FrameLayout toolbarContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.backButtonLayout)
    View backButtonLayout;
    @BindView(R.id.toolbarLogo)
    View toolbarLogo;
    @BindView(R.id.toolbarTitleTextView)
    TextView toolbarTitleTextView;

    /**
     * The window's content root, used as the scene for the dismiss transitions.
     */
    @BindView(android.R.id.content)
    ViewGroup parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        resourcesHandler = new ResourcesHandler(this,
                new ResourcesModelImpl(BaseApplication.getNetworkManager(this)),
                AndroidSchedulers.mainThread(),
                BaseApplication.getUserDataHolder(this));
        resourcesHandler.updateResources();

        setSupportActionBar(toolbar);

        // Registered before the early return below, so onDestroy always has a receiver to
        // unregister, even after a recreation.
        registerAuthFailedReceiver();

        // onSaveInstanceState keeps no fragments, so the container fragment is added again after a
        // recreation. Only a container that already holds one skips this and the progress bar tint.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }

        // add the account or the authentication fragment
        Fragment containerFragment = BaseApplication.getUserDataHolder(this).isValid() ?
                AccountFragment.newInstance() : AuthenticationFragment.newInstance();

        // A valid user data holder picks AccountFragment and anything else picks
        // AuthenticationFragment. Mode 0 shows the toolbar logo and hides the back button.
        setToolbarMode(0);
        getSupportFragmentManager().beginTransaction().add(R.id.container, containerFragment).commit();

        // set loading progress bar color
        Drawable progressDrawable = loadingLayoutProgressBar.getIndeterminateDrawable().mutate();
        // The drawable fetched above was mutated, so the tint changes only this progress bar's own
        // copy. Up to API 10 the tint uses MULTIPLY, and later versions use SRC_IN.
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mode = PorterDuff.Mode.MULTIPLY;
        }

        progressDrawable.setColorFilter(ContextCompat.getColor(this, R.color.mint_p), mode);
        loadingLayoutProgressBar.setIndeterminateDrawable(progressDrawable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Clearing after super discards everything super wrote, not only the fragment state, so
        // onCreate receives an empty bundle on recreation.
        super.onSaveInstanceState(outState);

        /* Remove the snapshot of the fragments state. */
        outState.clear();
    }

    @OnClick(R.id.backButtonLayout)
    public void onToolbarBackClick() {
        onBackPressed();
    }

    /**
     * Codes 2 and 3 use the long auto-close timer, and every other code uses the normal one.
     * Through setupMessageClick, a tap on a code 3 message also sends ACTION_FINISH_REGISTRATION.
     */
    private void showMessage(int pMessageCode, String pMessage) {
        messageTextView.setText(HtmlHelper.fromHtml(pMessage));
        setupMessageClick(pMessageCode);
        MessageHelper.setMessageType(messageTextView, pMessageCode);

        if (pMessageCode == 3 || pMessageCode == 2) {
            MessageHelper.showMessageAutoCloseLong(messageTextView, true);
        } else {
            MessageHelper.showMessageAutoClose(messageTextView, true);
        }
    }

    /**
     * Works like showMessage but on the caller's own text view and container, and always uses the
     * normal auto-close timer whatever the code.
     */
    private void showMessageInView(
            int pMessageCode, String pMessage, AppCompatTextView aMessageInTextView,
            View aMessageInView) {
        aMessageInTextView.setText(HtmlHelper.fromHtml(pMessage));
        setupDismissListener(aMessageInTextView, aMessageInView, pMessageCode);
        MessageHelper.setMessageType(aMessageInTextView, pMessageCode);
        MessageHelper.showMessageAutoClose(aMessageInTextView, true);
    }

    private void setupDismissListener(
            TextView aTextView, View aView, int pBigButtonMessageCode) {
        // hide it if viewed
        aTextView.setTag(pBigButtonMessageCode);
        // The code is stored as the view's tag, so the listener reads the code from the latest
        // call. A later call overwrites both the tag and the listener.
        aTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 3 sends ACTION_FINISH_REGISTRATION through LocalBroadcastManager, so only
                // receivers in this process get it, before the view hides.
                if (view.getTag() != null && view.getTag() instanceof Integer &&
                        ((Integer) view.getTag()) == 3) {
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast
                            (new Intent("ACTION_FINISH_REGISTRATION"));
                }

                // The transition starts on the content root before the visibility change, so the
                // hiding is animated.
                TransitionManager.beginDelayedTransition(parentView);
                aView.setVisibility(View.GONE);
            }
        });
    }

    public void setToolbarTitle(String aTitle) {
        toolbarTitleTextView.setText(aTitle);
    }

    /**
     * 0 shows only the logo, 1 shows only the back button, and any other value hides both.
     */
    public void setToolbarMode(int pMode) {
        int logoVisibility;
        int backButtonVisibility;

        switch (pMode) {
            case 0:
                logoVisibility = View.VISIBLE;
                backButtonVisibility = View.GONE;
                break;
            case 1:
                logoVisibility = View.GONE;
                backButtonVisibility = View.VISIBLE;
                break;
            default:
                logoVisibility = View.GONE;
                backButtonVisibility = View.GONE;
                break;
        }

        toolbarLogo.setVisibility(logoVisibility);
        backButtonLayout.setVisibility(backButtonVisibility);
    }

    /**
     * A null activity is ignored; an activity that is not a BaseMainActivity throws
     * ClassCastException at the cast.
     */
    public static void hideMessage(FragmentActivity aFragmentActivity) {
        if (aFragmentActivity == null) {
            return;
        }

        ((BaseMainActivity) aFragmentActivity).hideMessageLayout();
    }

    public static void displayMessage(
            FragmentActivity aFragmentActivity, int pMessageCode, String pMessage) {
        if (aFragmentActivity == null) {
            return;
        }

        // A null or empty message is replaced by the error resource text, so the banner is never
        // blank.
        if (pMessage == null || pMessage.length() == 0) {
            pMessage = ResourcesHandler.getResource("error", true);
        }

        ((BaseMainActivity) aFragmentActivity).showMessage(pMessageCode, pMessage);
    }

    public static void displayMessageInView(
            FragmentActivity aFragmentActivity, int pMessageCode, String pMessage,
            AppCompatTextView aMessageInTextView, View aMessageInView) {
        if (aFragmentActivity == null) {
            return;
        }

        ((BaseMainActivity) aFragmentActivity)
                .showMessageInView(pMessageCode, pMessage, aMessageInTextView, aMessageInView);
    }

    /**
     * Serves the activity-wide banner: the tag holds the code, and a tap hides the whole
     * messageLayout, not only the text view.
     */
    private void setupMessageClick(int messageCode) {
        // hide it if viewed
        messageTextView.setTag(messageCode);
        messageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null && view.getTag() instanceof Integer &&
                        ((Integer) view.getTag()) == 3) {
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast
                            (new Intent("ACTION_FINISH_REGISTRATION"));
                }

                TransitionManager.beginDelayedTransition(parentView);
                messageLayout.setVisibility(View.GONE);
            }
        });
    }

    private void registerAuthFailedReceiver() {
        // Receives onAuthFailed, which ActivateSpotifyFragment sends on an unauthorized status,
        // and opens AuthenticationFragment flagged as session ended through the navigation helper.
        authBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseApplication.getNavigationHelper(context).openFragment(BaseMainActivity.this,
                        AuthenticationFragment.newInstanceWithSessionEnded(true), true);
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("onAuthFailed");
        ContextCompat.registerReceiver(this, authBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, which happens on every creation.
        unregisterReceiver(authBroadcastReceiver);
        super.onDestroy();
    }

    private void hideMessageLayout() {
        messageLayout.setVisibility(View.GONE);
    }

    protected void logError(String aMessage) {
        LoggingHelper.AddCLErrorInfo("BaseMainActivity", aMessage);
    }

    /**
     * Returns quietly while the loading layout is not bound. The content container is disabled
     * while the overlay shows.
     */
    public void showLoading() {
        if (loadingLayout == null) {
            return;
        }

        loadingLayout.setVisibility(View.VISIBLE);
        container.setEnabled(false);
    }

    public void hideLoading() {
        if (loadingLayout == null) {
            return;
        }

        // INVISIBLE keeps the overlay's layout space, unlike GONE, and the container is enabled
        // again.
        loadingLayout.setVisibility(View.INVISIBLE);
        container.setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        try {
            // With no fragment in the container, the next line throws NullPointerException, which
            // the catch below logs, so the press does nothing.
            Fragment containerFragment = getSupportFragmentManager().findFragmentById(R.id.container);
            Fragment accountInnerFragment = containerFragment.getChildFragmentManager().findFragmentById(R.id.accountContainer);

            // This branch runs when an inner fragment exists and either does not implement
            // BackPress or its onBackPress returns true; it pops one entry of the child back
            // stack.
            if (accountInnerFragment != null && (!(accountInnerFragment instanceof BackPress) ||
                    ((accountInnerFragment instanceof BackPress) && ((BackPress) accountInnerFragment).onBackPress()))) {
                // let the account container step back
                containerFragment.getChildFragmentManager().popBackStack();
            } else if (containerFragment instanceof BackPress && ((BackPress) containerFragment).onBackPress()) {
                // Reached only when there is no inner fragment or the inner one returned false.
                // The inner fragment's onBackPress is called a second time, and a false result
                // finishes the activity, unless the inner fragment is a PlansFragment. For
                // example, an inner BackPress returning false and a container returning true ends
                // in finish().
                if (accountInnerFragment instanceof PlansFragment) {
                } else if (accountInnerFragment != null && accountInnerFragment instanceof BackPress &&
                        !((BackPress) accountInnerFragment).onBackPress()) {
                    finish();
                }
            } else {
                // Plain activity back handling, for example when the container fragment is not a
                // BackPress or returns false.
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception, including the null case above, is only logged, and stack traces print
            // when long logging is on.
            logError("onBackPressed Exception: " + e.getMessage());

            if (Constants.DO_LONG_LOGGING) {
                e.printStackTrace();
            }
        }
    }
}
