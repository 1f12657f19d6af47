/*
 * Hosts the account top-up tabs. When its view is created, it builds a pager adapter from the
 * number and amount given through setAmount and setNumber, loads the tabs from it, gives the tab
 * labels a bold font from the app's assets and selects the first tab. Selecting a tab replaces the
 * content of the fill-account container with the adapter's fragment for that position. No paging
 * is involved. When the fragment in accountContainer is a PlansFragment, this fragment hides its
 * action bar and asks the PlansFragment to hide its tab layout and promotions tab.
 */
package lt.cyvania.ezys.fillaccount;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.plans.PlansFragment;

public class FillAccountFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, BackPress {

    @BindView(R.id.fillAccountTabLayout)
    TabLayout tabLayout;

    FillAccountPagerAdapter pagerAdapter;
    @BindView(R.id.promotionsMessageTextView)
    AppCompatTextView promotionsMessageTextView;
    @BindView(R.id.promotionsMessageLayout)
    View promotionsMessageLayout;

    /**
     * -1 marks that no amount was set. FillAccountBankFragment uses the passed values only when
     * the number is non-null and the amount is not -1.
     */
    private int amount = -1;
    private String number;

    /**
     * Worked out once in onCreate from whatever fragment occupies accountContainer at that moment.
     */
    private boolean inPlans;

    public FillAccountFragment() {
        // Required empty public constructor
    }

    public static FillAccountFragment newInstance() {
        FillAccountFragment fragment = new FillAccountFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The adapter captures number and amount here. setNumber and setAmount therefore only reach
     * the bank tab if they are called before the view is created.
     */
    private void setupTabs() {
        // instantiate the pager adapter
        pagerAdapter = new FillAccountPagerAdapter(getChildFragmentManager(), getContext(), number, amount);
        // load the pager adapter to the tabs
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // set the tab selected listener
        tabLayout.setOnTabSelectedListener(this);
        // set the wanted default selected tab and select it
        TabLayout.Tab defaultTab = tabLayout.getTabAt(0);
        // getTabAt returns null when there is no tab at index 0, for example when the tab title
        // array is empty.
        if (defaultTab != null) defaultTab.select();

        // set the typeface to the textviews in the tab layout view
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // A new Typeface is created from the asset path for each label found.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/AzoSans-Bold.otf"));

                }

            }
        }
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return !inPlans;
    }

    @Override
    public boolean onBackPress() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("FillAccountFragment", "onCreate()");
        // Checked before super.onCreate, through the parent fragment manager.
        inPlans = (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fill_account, container, false);
        ButterKnife.bind(this, root);
        // The container is checked again because its content may have changed since onCreate set
        // inPlans.
        if (inPlans && (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment)) {
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).setTabLayoutVisible(false);
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).setPromotionsTabVisible(false);
        }
        setupTabs();
        return root;

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // getItem hands back the same fragment object for a given position, so switching tabs
        // reuses the adapter's two instances. Any position above 1 falls back to the bank
        // fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.fillAccountFragmentContainerFrameLayout, pagerAdapter.getItem(tab.getPosition()))
                .commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }
}
