/*
 * Shows the plan screen's promotions as tabs, and selecting a tab swaps that promotion's fragment
 * into a container. onCreateView creates a PromotionsTabPresenter and starts loading. It also
 * takes the TabLayout from the PlansFragment in accountContainer. The presenter later calls
 * updateData, which builds the pager adapter and tabs and opens the tab that PlansFragment reports
 * as current. onPause and onResume pair presenter.unsubscribe with presenter.subscribe, and
 * onResume also shows any message that PlansFragment left pending.
 */
package lt.cyvania.ezys.plans.promotionstab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;

public class PromotionsTabFragment extends BaseFragment implements
        TabLayout.OnTabSelectedListener, PromotionsView {

    @BindView(R.id.promotionsMessageTextView)
    AppCompatTextView promotionsMessageTextView;
    @BindView(R.id.promotionsMessageLayout)
    View promotionsMessageLayout;

    /**
     * Created in initTabFragments. onTabSelected reads it, so it must exist before any tab
     * selection reaches this fragment.
     */
    PromotionsFragmentPagerAdapter promotionsFragmentPagerAdapter;
    PromotionsTabPresenter presenter;
    /**
     * Set from PlansFragment.resetPromotionsTabs in onCreateView. It stays null when
     * accountContainer holds no PlansFragment, and then updateData builds no tabs.
     */
    TabLayout tabLayout;

    private void initTabFragments(ArrayList<Promotion> promotions, boolean canUpsell){
        promotionsFragmentPagerAdapter = new PromotionsFragmentPagerAdapter(getChildFragmentManager(), getContext(),
                promotions, canUpsell);
        tabLayout.setTabsFromPagerAdapter(promotionsFragmentPagerAdapter);

        // The listener is attached after the tabs are created, so a selection made while adding
        // them does not reach onTabSelected; the explicit selection below does.
        tabLayout.setOnTabSelectedListener(this);

        // Without a PlansFragment there is no current tab to open, and the method returns before
        // the font step as well.
        if(!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;

        TabLayout.Tab tabToOpen = tabLayout.getTabAt(((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer)).getCurrentTab());
        if(tabToOpen != null) {
            // Calling select() on a tab that is already selected reports a reselect rather than a
            // selection, so onTabSelected is called directly to still load its fragment.
            if(tabToOpen.isSelected()) onTabSelected(tabToOpen);
            else tabToOpen.select();
        }

        // Apply the bold font to the title views of every tab
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // Child 0 of the TabLayout holds one view per tab. Every TextView child of each tab gets
        // the font, which is loaded from assets again for each TextView.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/AzoSans-Bold.otf"));
                }
            }
        }
    }

    public static PromotionsTabFragment newInstance() {
        Bundle args = new Bundle();

        PromotionsTabFragment fragment = new PromotionsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes false to setBottomBarsVisible, so the bottom bars are hidden. The cast expects the
     * activity's container fragment to be an AccountFragment.
     */
    private void showBottomNavigation(){
        ((AccountFragment)(getActivity().getSupportFragmentManager().findFragmentById(R.id.container))).setBottomBarsVisible(false);
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promotions_tab, container, false);

        ButterKnife.bind(this, view);

        // Results are posted to the Android main thread, so they arrive after this method has set
        // tabLayout below.
        presenter = new PromotionsTabPresenter(this, new PromotionsModelImpl(getNetworkManager()), rx.android.schedulers.AndroidSchedulers.mainThread(), getUserDataHolder());
        presenter.getPromotionsList();

        if(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) tabLayout = ((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer)).resetPromotionsTabs();

        showBottomNavigation();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The TabLayout comes from PlansFragment, so this fragment stops listening to it once its
        // own view is gone.
        if(tabLayout != null) tabLayout.clearOnTabSelectedListeners();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels any in-flight requests; presenter.subscribe() in onResume reissues them.
        presenter.unsubscribe();
    }

    @Override public void onResume() {
        super.onResume();
        if(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment){
            PlansFragment plansFragment = (PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer);
            // The pending flag is consumed first. Only indices 0, 1 and 2 are shown, with the
            // pending tag as text, and any other index is dropped.
            if(plansFragment.consumePendingFlag()){
                int pendingPendingFlag = plansFragment.getPendingIndex();
                if(pendingPendingFlag == 1 ||
                        pendingPendingFlag == 2 ||
                        pendingPendingFlag == 0){
                    showMessage(pendingPendingFlag, plansFragment.getPendingTag());
                }
            }
        }

        presenter.subscribe();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override public void onTabSelected(TabLayout.Tab tab) {
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        // The replace runs on the manager that holds this fragment, not the child manager the
        // adapter was built with.
        beginTransaction.replace(R.id.promotionsFragmentContainerFrameLayout, promotionsFragmentPagerAdapter.getItem(tab.getPosition()));
        beginTransaction.commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override public void showError(String error) {
        // A null or empty error falls back to the "error" resource text, shown at message position
        // 0.
        showMessage(0, error==null || error.length() == 0 ?  ResourcesHandler.getResource("error", true) : error, promotionsMessageTextView, promotionsMessageLayout);
    }

    @Override public void showMessage(int messagePosition, String message) {
        showMessage(messagePosition, message, promotionsMessageTextView, promotionsMessageLayout);
    }

    @Override protected int showToolbarLogo() {
        return 2;
    }

    @Override
    public void updateData(ArrayList<Promotion> promotions, boolean canUpsell) {
        // Tabs are built only while this fragment is the one in plansFragmentContainerFrameLayout
        // and has a TabLayout; otherwise the delivered data is dropped.
        if (getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout) instanceof PromotionsTabFragment && tabLayout != null) {
            initTabFragments(promotions, canUpsell);
        }
    }
}
