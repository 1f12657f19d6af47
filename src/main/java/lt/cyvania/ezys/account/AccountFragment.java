/*
 * Hosts the account section: a five-tab strip whose clicks go to an AccountTabDispatcher, and open
 * methods that mark a tab selected and place the matching child fragment. The plans order bar and
 * the bottom navigation replace each other. updateOrderButton drives that switch, and so do the
 * order and cancel buttons, which act on the plans tab fragment chosen by planTabIndex. While the
 * fragment is resumed, a layout listener hides the tab strip whenever the soft keyboard is up, and
 * onCreate may start a notifications update that onPause unsubscribes.
 */
package lt.cyvania.ezys.account;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.FacebookSdk;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.involute.InvoluteFragment;
import lt.cyvania.ezys.involute.InvoluteListener;
import lt.cyvania.ezys.more.MoreFragment;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.notifications.NotificationsHandler;
import lt.cyvania.ezys.other.notifications.NotificationsModelImpl;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidatorImpl;
import lt.cyvania.ezys.plans.PlansCallbacks;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.planstab.ownplantab.OwnPlansTabFragment;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlansTabFragment;
import lt.cyvania.ezys.visa.VisaFragment;

public class AccountFragment extends BaseFragment implements AccountTabView, InvoluteListener, BackPress, PlansCallbacks {

    @BindView(R.id.f_pt_ibCancel)
    ImageButton bOrderCancel;
    @BindView(R.id.f_pt_b_orderPlans)
    Button bOrderPlans;
    @BindView(R.id.bottom_frame)
    FrameLayout flBottomFrame;
    @BindView(R.id.tabsView)
    CustomTabStripView customTabStripView;
    @BindView(R.id.ll_ct_container)
    LinearLayout llCustomTabContainer;

    @BindView(R.id.f_a_ll_tabs)
    LinearLayout llCustomBottomNav;
    @BindView(R.id.ll_order_bottom_bar)
    LinearLayout llOrderBottomBar;
    private AccountTabDispatcher presenter;
    /**
     * Plans sub-tab reported by updateOrderButton: 0 means the set-plans fragment and 1 the
     * own-plans fragment. It is -1 until the first update, and any value other than 0 or 1 makes
     * the order and cancel buttons only swap the bottom bars.
     */
    private int planTabIndex = -1;
    /**
     * Raised by openMyAccountPopBackStack and only read back through isBackStackPending; nothing
     * here clears it.
     */
    private boolean backStackPending;

    /**
     * Static, so it outlives the fragment instance and lets a recreated view restore the
     * highlighted tab in onCreateView; every instance shares it.
     */
    private static AccountTab selectedTab;

    /**
     * Kept so onPause removes the same listener object that onResume added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    protected String getActionBarTitleString() {
        return NO_ACTION_BAR_TITLE;
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    public static Fragment newInstance() {
        return new AccountFragment();
    }

    private void logDebug(String message) {
        LoggingHelper.AddCLDebugInfo("AccountFragment", message);
    }

    @Override
    public void selectTabIndex(int i) {

    }

    public void selectTab(AccountTab accountTab) {
        logDebug("invalidateSelectedTab()");

        // Before onCreateView binds the strip, the call is dropped and selectedTab stays
        // unchanged.
        if (customTabStripView == null) {
            return;
        }

        selectedTab = accountTab;
        customTabStripView.updateSelection(accountTab);
    }

    public void setTopShadow(boolean withoutTabsView) {
        // Hands the presenter the minimal or the full top-shadow drawable id; presenter is only
        // set in onCreateView, so the view must exist first.
        presenter.selectTabIndex(withoutTabsView ?
                R.drawable.white_card_top_shadow_minimal :
                R.drawable.white_card_top_shadow);
    }

    @Override
    public void openHistory() {
        selectTab(AccountTab.HISTORY);
        openChildFragment(InvoluteFragment.newInstance());
    }

    @Override
    public void openEzioVisa() {
        selectTab(AccountTab.EZIO_VISA);
        openChildFragment(VisaFragment.newInstance());
    }

    @Override
    public void onRefresh() {
        setTopShadow(true);
    }

    @Override
    public void onStopped() {
        setTopShadow(false);
    }

    @Override
    public void onDataLoaded() {
        setTopShadow(true);
    }

    @Override
    public void onClose() {
        setTopShadow(false);
    }

    @Override
    public void onTabSelected(int pagerSelectionIndex) {
        // Pager position 0 gets the minimal shadow, and any other position gets the full one.
        setTopShadow(pagerSelectionIndex == 0);
    }

    private void setBottomNavVisible(Boolean visible) {
        llCustomBottomNav.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomBarsVisible(Boolean visible) {
        // The two bars are mutually exclusive: true shows the order bar and hides the navigation,
        // and false does the reverse.
        setBottomNavVisible(!visible);
        setOrderBarVisible(visible);
    }

    private void setOrderBarVisible(Boolean visible) {
        llOrderBottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackStackPending(boolean backStackPending) {
        this.backStackPending = backStackPending;
    }

    public boolean isBackStackPending() {
        return backStackPending;
    }

    @Override
    public void openMore() {
        selectTab(AccountTab.MORE);
        openChildFragment(MoreFragment.newInstance());
    }

    public void openMyAccountPopBackStack() {
        // Unlike openMyAccount, this marks a back-stack operation as pending and opens the page
        // through openFragmentPopBackStack instead of openChildFragment.
        setBackStackPending(true);
        selectTab(AccountTab.MY_ACCOUNT);
        openFragmentPopBackStack(MyAccountFragment.newInstance());
    }

    @Override
    public void openMyAccount() {
        selectTab(AccountTab.MY_ACCOUNT);
        openChildFragment(MyAccountFragment.newInstance());
    }

    @Override
    public void openPlans() {
        selectTab(AccountTab.PLANS);
        openChildFragment(PlansFragment.newInstance());
    }

    /**
     * Created only in onCreate when the user is not yet registered for FCM; it stays null
     * otherwise, which onPause checks.
     */
    NotificationsHandler notificationsHandler;
    private int pendingTabIndex = 0;

    private void removeLayoutListener(View v) {
        v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    // Hides the tab strip while the soft keyboard covers more than 15% of the screen
    private void addLayoutListener(View v) {
        final View view = v;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                // Screen height minus the bottom of the visible frame is the part the keyboard
                // covers. For example, root height 2000 and r.bottom 1500 give 500, which is above
                // the 300 threshold, so the strip is hidden; r.bottom 1800 gives 200, so the strip
                // is shown.
                double keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) {
                    customTabStripView.setVisibility(View.GONE);
                } else {
                    customTabStripView.setVisibility(View.VISIBLE);
                }
            }
        };
        v.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public boolean onBackPress() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDebug("onCreate()");
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // child.
        if (null == savedInstanceState) {
            openChildFragment(MyAccountFragment.newInstance());
        }

        // FCM registration is read from the user data holder. When it is missing, a handler on the
        // main-thread scheduler fetches notification data, and onPause later unsubscribes it.
        if (!BaseApplication.getUserDataHolder(FacebookSdk.getApplicationContext()).getFcmRegistered()) {
            notificationsHandler = new NotificationsHandler(getContext(), new NotificationsModelImpl(BaseApplication.getNetworkManager(getContext())),
                    rx.android.schedulers.AndroidSchedulers.mainThread(), BaseApplication.getUserDataHolder(getContext()));
            notificationsHandler.updateNotificationsData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        logDebug("onCreateView()");
        View root = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, root);

        customTabStripView.setOnItemClickListener(new AccountTabListener() {
            @Override
            public void onTabSelected(AccountTab tab) {
                // Leaving the my-account tab hides the dashboard messages before the presenter
                // switches tabs.
                if (tab != AccountTab.MY_ACCOUNT) {
                    hideDashboardMessages();
                }

                presenter.selectTab(tab);
            }
        });

        // A fresh view highlights MY_ACCOUNT to match the child opened in onCreate. A restored
        // view reuses the static selectedTab, and if that is null the selection is left as
        // inflated.
        if (null == savedInstanceState) {
            selectTab(AccountTab.MY_ACCOUNT);
        } else if (selectedTab != null) {
            selectTab(selectedTab);
        }

        // Created after the initial selectTab calls, which do not use it; the tab listener above
        // only reads it on a click.
        presenter = new AccountTabDispatcher(this);

        setupClickListeners();

        return root;
    }

    private void setupClickListeners() {
        bOrderPlans.setOnClickListener(this::onOrderPlansClick);
        bOrderCancel.setOnClickListener(this::onCancelOrder);
    }

    private void onCancelOrder(View view) {
        // The container holds a SetPlansTabFragment for index 0 or an OwnPlansTabFragment for
        // index 1; each cast relies on planTabIndex matching the fragment currently shown.
        switch (planTabIndex) {
            case 0:
                SetPlansTabFragment setPlansTabFragment = (SetPlansTabFragment) getChildFragmentManager().findFragmentById(R.id.plansTabContainer);
                if (null != setPlansTabFragment) {
                    setPlansTabFragment.clearSelection();
                }
                break;
            case 1:
                OwnPlansTabFragment ownPlansTabFragment = (OwnPlansTabFragment) getChildFragmentManager().findFragmentById(R.id.plansTabContainer);
                if (null != ownPlansTabFragment) {
                    ownPlansTabFragment.clearSelection();
                }
                break;
            default:
                break;
        }
        // Whatever the index, the order bar closes and the bottom navigation returns.
        setBottomBarsVisible(false);
    }

    private void onOrderPlansClick(View view) {
        switch (planTabIndex) {
            case 0:
                SetPlansTabFragment setPlansTabFragment = (SetPlansTabFragment) getChildFragmentManager().findFragmentById(R.id.plansTabContainer);
                if (null != setPlansTabFragment) {
                    setPlansTabFragment.openOrderFragment();
                }
                break;
            case 1:
                OwnPlansTabFragment ownPlansTabFragment = (OwnPlansTabFragment) getChildFragmentManager().findFragmentById(R.id.plansTabContainer);
                if (null != ownPlansTabFragment) {
                    ownPlansTabFragment.openOrderFragment();
                }
                break;
            default:
                break;
        }
        // The order bar is closed after the order screen is requested, even when no plans fragment
        // was found.
        setBottomBarsVisible(false);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with onResume so that at most one keyboard listener is attached across resume and
        // pause cycles.
        removeLayoutListener(getView());

        if (notificationsHandler != null)
            notificationsHandler.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        addLayoutListener(getView());
    }


    public void setFlBottomFrameVisible(Boolean visible) {
        flBottomFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateOrderButton(String planCount, boolean show, int position) {
        // Builds the pay button label from a translated text, or R.string.label_pay when the
        // validator rejects it, followed by the plan count and the currency string. For example,
        // label L, count 3 and currency C give "L 3 C".
        TextValidatorImpl textValidator = new TextValidatorImpl();
        String grindToCartButtonTranslation = ResourcesHandler.getResourceWithoutMessages("shopping cart to pay");
        if (!textValidator.isValid(grindToCartButtonTranslation)) {
            grindToCartButtonTranslation = getResources().getString(R.string.label_pay);
        }
        // Records which plans sub-tab the count came from, so later order and cancel clicks reach
        // that fragment.
        planTabIndex = position;
        setBottomBarsVisible(show);


        String buttonTextWithAmount = grindToCartButtonTranslation + " " +
                planCount + " " +
                getResources().getString(R.string.pf_amount_currency);

        bOrderPlans.setText(buttonTextWithAmount);
    }
}
