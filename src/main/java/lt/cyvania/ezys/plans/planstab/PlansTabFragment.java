/*
 * Hosts the plans tabs under the parent PlansFragment. On view creation it takes the tab strip
 * from that parent and starts a presenter load. When showPlans receives the plans, it builds two
 * or three tabs, hands the plans to PlansTabsAdapter, and shows either the third tab or
 * SetPlansTabFragment in the parent's nested container. Later tab selections swap the nested
 * content through the adapter. setCountryVisible must run before showPlans, because it decides the
 * tab count.
 */
package lt.cyvania.ezys.plans.planstab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.planstab.response.Country;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlansTabFragment;

import rx.android.schedulers.AndroidSchedulers;

public class PlansTabFragment extends PlansHostFragment implements PlansTabView {

    /**
     * Owned by the parent PlansFragment and fetched in onCreateView. It outlives this fragment's
     * view, so the listeners added here are removed in onDestroyView and showError.
     */
    private TabLayout tabLayout;
    /**
     * Reset to false on each tab selection.
     */
    private boolean tabSwitching;

    private boolean pageReady;

    @BindView(R.id.f_pt_fl_message)
    View flMessage;

    @BindView(R.id.f_pt_tv_message)
    AppCompatTextView tvMessage;

    private PlansTabsAdapter tabsAdapter;
    private Country country;

    private PlansTabPresenter presenter;

    public static PlansTabFragment newInstance() {
        return new PlansTabFragment();
    }

    private ArrayList<PlansTabPlan> plans;
    private boolean hasThirdTab;

    /**
     * Passes the plans under PLANS_LIST_KEY, the same key PlansTabsAdapter uses, so the nested
     * fragment finds them the same way whichever path created it.
     */
    private void showFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("PLANS_LIST_KEY", plans);
        fragment.setArguments(bundle);
        ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).showNestedFragment(fragment);
    }

    private void showTabContent(TabLayout.Tab tab) {
        ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).showNestedFragment(tabsAdapter.getItem(tab.getPosition()));
    }

    private void updatePlansFragment(boolean isGone) {
        if (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) {
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).setRedirectToNonEu(isGone);
        }
    }

    /**
     * Tab labels come from ResourcesHandler keys, and the third tab is added only when hasThirdTab
     * was set beforehand. The adapter's page count is read from the tab strip, so the adapter must
     * be created after all tabs are added.
     */
    private void addTabs() {
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(ResourcesHandler.getResourceWithoutMessages("plans tab 1"));
        tabLayout.addTab(tab1);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(ResourcesHandler.getResourceWithoutMessages("plans tab 2"));
        tabLayout.addTab(tab2);

        if (hasThirdTab) {
            TabLayout.Tab tab3 = tabLayout.newTab();
            tab3.setText(ResourcesHandler.getResourceWithoutMessages("plans tab 3"));
            tabLayout.addTab(tab3);
        }

        tabsAdapter = new PlansTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        // On selection the adapter gets the current plans and the parent's stored tab data is
        // cleared. The adapter then builds a new fragment for the tab's index, and the parent
        // shows it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabsAdapter.setPlans(plans);
                clearPlansTabData();
                tabSwitching = false;
                showTabContent(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void clearPlansTabData() {
        if (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) {
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).setTabData(null);
        }
    }

    /**
     * Reads the parent's redirect-to-non-EU flag, and gives false when the container holds any
     * other fragment.
     */
    private boolean hasPlansData() {
        if (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) {
            return ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).isRedirectToNonEu();
        }
        return false;
    }

    @Override
    public void showError(String error) {
        showTextMessage(error);
        // With the listeners removed, tapping a tab no longer changes the shown content.
        tabLayout.clearOnTabSelectedListeners();
    }

    @Override
    public void showPlans(ArrayList<PlansTabPlan> plans) {
        // addTabs must come first, since it creates the tabsAdapter that setPlans uses right
        // after.
        addTabs();
        this.plans = plans;
        tabsAdapter.setPlans(plans);
        // Selecting index 2 runs the listener above, which shows the third adapter page. The
        // parent's redirect flag is then reset to false, so the redirect applies once.
        if (hasPlansData() && hasThirdTab) {
            TabLayout.Tab buyPlanTab = tabLayout.getTabAt(2);
            if (tabLayout != null) {
                buyPlanTab.select();
                updatePlansFragment(false);
            }
        } else {
            // Otherwise the first page's fragment is shown directly, without selecting a tab.
            showFragment(new SetPlansTabFragment());
        }
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    @Override
    public void setCountryVisible(boolean visible) {
        hasThirdTab = visible;
    }

    public void showTextMessage(String message) {
        // A null or empty message falls back to the error resource text.
        showMessage(0, message == null || message.length() == 0 ? ResourcesHandler.getResource("error", true) : message, tvMessage, flMessage);
    }

    public void setTabSwitching(boolean switchingTabs) {
        this.tabSwitching = switchingTabs;
    }

    public boolean isTabSwitching() {
        return tabSwitching;
    }

    public void setPageReady(boolean pageReady) {
        this.pageReady = pageReady;
    }

    public boolean isPageReady() {
        return pageReady;
    }

    public Country getCountry() {
        return country;
    }

    @Override
    protected int showToolbarLogo() {
        return 2;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_plans_tab,
                container,
                false);

        // Binds flMessage and tvMessage before anything can call showMessage.
        ButterKnife.bind(this, view);

        if (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) {
            tabLayout = ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).resetPromotionsTabs();
        }

        // The presenter gets the main-thread scheduler, a repository over the network manager, and
        // this fragment as its view.
        presenter = new PlansTabPresenter(getUserDataHolder(),
                AndroidSchedulers.mainThread(),
                new PlansRepository(getNetworkManager()),
                this);

        presenter.loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tab strip belongs to the parent and would otherwise keep calling into this fragment
        // after its view is gone.
        tabLayout.clearOnTabSelectedListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarded to the presenter in step with the fragment lifecycle, paired with resume
        // below.
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void showMessage(int id, String message) {
        super.showMessage(id, message, tvMessage, flMessage);
    }
}
