/*
 * Runs a settings screen with a notifications switch, a roaming switch and buttons for personal
 * info, PIN/PUK and logout, handing each action to a MorePresenter that calls back through the
 * MoreView methods. onCreateView binds the views, builds the presenter, then wires the switch
 * listeners and loads the notification state, in that order because the listeners use the
 * presenter. onPause and onResume unsubscribe and resubscribe the presenter's requests, and
 * onResume also matches the notifications switch to the system setting before loading the service
 * status.
 */
package lt.cyvania.ezys.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.myinfo.MyInfoFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.notifications.NotificationsModelImpl;
import lt.cyvania.ezys.other.preferences.StorageManagerImpl;
import lt.cyvania.ezys.pinpuk.MyPinPukFragment;
import lt.cyvania.ezys.view.CustomSwitchLayout;

import rx.android.schedulers.AndroidSchedulers;

public class MoreFragment extends BaseFragment implements MoreView, BackPress {
    @BindView(R.id.notificationsSwitch) CustomSwitchLayout notificationsSwitch;
    @BindView(R.id.roamingSwitch) CustomSwitchLayout        roamingSwitch;
    @BindView(R.id.contactButton) CustomMoreButton contactButton;

    private MorePresenter presenter;
    /**
     * Taken from the detailed flag of the last showToggleState call; while true, roaming switch
     * changes are not passed to the presenter.
     */
    private boolean roamingUpdating = false;
    /**
     * Set when the system notification settings are opened from the switch; onResume clears it
     * once notifications are allowed there.
     */
    private boolean awaitingNotificationSettings = false;

    public static Fragment newInstance() {
        return new MoreFragment();
    }

    private void setupListeners() {
        notificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the system allows notifications the presenter gets the negation of the new
                // checked state; otherwise the system settings are opened and the presenter is not
                // called.
                if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
                    presenter.setNotificationsEnabled(!isChecked);
                } else {
                    Intent intent = new Intent();
                    // The settings intent depends on the API level: 26 and above use the
                    // platform's app-package extra, 21 to 25 use the app_package and app_uid
                    // extras, and older versions open the app details page by package URI; for
                    // example API 23 takes the middle branch.
                    if      (Build.VERSION.SDK_INT > 25)                           { intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName()); }
                    else if (Build.VERSION.SDK_INT >= 21)                          { intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("app_package", getContext().getPackageName()).putExtra("app_uid", getContext().getApplicationInfo().uid); }
                    else                                                           { intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS").addCategory(Intent.CATEGORY_DEFAULT).setData(Uri.parse("package:" + getContext().getPackageName())); }
                    // Set before leaving so onResume enables notifications if the user comes back
                    // with them allowed.
                    awaitingNotificationSettings = true;
                    startActivity(intent);
                }
            }
        });

        roamingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!roamingUpdating) {
                    presenter.setRoamingEnabled(!isChecked);
                }
            }
        });

        // Called after both listeners are set, so state the presenter pushes to the switches meets
        // listeners already in place.
        presenter.loadNotificationsStatus();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitleString() {
        // The title is the formatted number from BaseFragment, not a fixed string.
        return getFormattedNumber();
    }

    @Override
    protected int showToolbarLogo() { return 2; }

    @Override
    public void showError(String errorMessage) {
        showMessage(0, errorMessage);
    }

    @Override
    public void clearError() {// NOOP
    }

    @Override
    public void showStatusMessage(String message) {
        showMessage(2, message);
    }

    @Override
    public void clearStatus() {// NOOP
    }

    @Override
    public void setNotificationsState(boolean state) {
        // While system notifications are off the switch is left alone here; onResume forces it off
        // in that case.
        if (NotificationManagerCompat.from(getContext()).areNotificationsEnabled()) {
            notificationsSwitch.setChecked(state);
        }
    }

    @Override
    public void showToggleState(boolean state, boolean detailed) {
        roamingSwitch.setCheckedAnimated(state, detailed);
        // detailed both animates the change and sets roamingUpdating, which mutes the roaming
        // listener until a later call passes false.
        roamingUpdating = detailed;
    }

    @Override
    public void navigateBack() {
        openChildFragment(MyInfoFragment.newInstance());
    }

    @Override
    public void navigateToLogin() {
        // Stored user data is cleared before the authentication screen opens.
        getUserDataHolder().clear();
        openFragment(AuthenticationFragment.newInstance());
    }

    @Override
    public void navigateToPinPuk() {
        openChildFragment(MyPinPukFragment.newInstance());
    }

    @OnClick(R.id.myInformationButton)
    public void myInformationClicked() {
        presenter.onBackClicked();
    }

    @OnClick(R.id.myPinPukButton)
    public void myPinPukClicked() {
        presenter.onMyPinPukClicked();
    }

    @OnClick(R.id.f_pt_b_orderService)
    public void logoutClicked() {
        presenter.onLogoutClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("MoreFragment", "onCreateView()");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Binding must come before setupListeners, which uses the bound switches.
        ButterKnife.bind(this, view);

        // Preferences come from the app's default SharedPreferences.
        StorageManagerImpl storageManager = new StorageManagerImpl(PreferenceManager.getDefaultSharedPreferences(getContext()));

        // The presenter must exist before setupListeners, whose listeners and initial load call
        // it.
        presenter = new MorePresenter(getContext(),
                                      this,
                                      storageManager,
                                      new NotificationsModelImpl(getNetworkManager()),
                                      new RoamingRepositoryImpl(getNetworkManager()),
                                      AndroidSchedulers.mainThread(),
                                      getUserDataHolder());

        setupListeners();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resubscribeRequests in onResume, so requests are dropped while the fragment
        // is paused.
        presenter.unsubscribeRequests();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resubscribeRequests();

        // returning from android notification settings, start listening for changes
        if (awaitingNotificationSettings && NotificationManagerCompat.from(getContext()).areNotificationsEnabled() && notificationsSwitch != null) {
            presenter.setNotificationsEnabled(true);
            awaitingNotificationSettings = false;
        } else if (!NotificationManagerCompat.from(getContext()).areNotificationsEnabled() && notificationsSwitch != null) {
            notificationsSwitch.setChecked(false);
        }

        // Loaded on every resume, after the notification state is settled.
        presenter.loadServiceStatus();
    }

    @Override
    public boolean onBackPress() {
        return false;
    }
}
