/*
 * Hosts the plans screen: a top TabLayout whose tabs and tab fragments come from
 * PlansPagerAdapter, and a container that shows the selected tab's fragment plus any flow screens
 * opened over it. Each fragment goes through showFragment, which replaces it into the main
 * container or, in nested mode, the tab container, adds it to the back stack and records non-root
 * screens in fragmentStack so popToRoot knows how many entries to pop. onBackPress inspects the
 * visible fragment to pop, unwind to the tab root or finish the activity. A parent fragment
 * implementing PlansCallbacks hears of tab changes, refreshes and closing while this fragment is
 * started.
 */
package lt.cyvania.ezys.plans;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import lt.cyvania.ezys.BuildConfig;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.activatespotify.ActivateSpotifyFragment;
import lt.cyvania.ezys.activity.BaseMainActivity;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.fillaccount.FillAccountFragment;
import lt.cyvania.ezys.fillaccount.fillaccountbank.FillAccountBankWebViewFragment;
import lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist.FillAccountBankListFragment;
import lt.cyvania.ezys.fillaccount.fillaccountcard.FillAccountCardFragment;
import lt.cyvania.ezys.order.OrderFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.EzTooltip;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.PlansTabFragment;
import lt.cyvania.ezys.plans.planstab.noneuplantab.NonEuPlanFragment;
import lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected.CountrySelectedFragment;
import lt.cyvania.ezys.plans.planstab.ownplantab.OwnPlansTabFragment;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlansTabFragment;
import lt.cyvania.ezys.plans.promotionstab.PromotionsTabFragment;
import lt.cyvania.ezys.plans.promotionstab.promotiondetails.PromotionDetailsFragment;
import lt.cyvania.ezys.plans.specialtab.SpecialFragment;

public class PlansFragment extends PlansHostFragment implements
        TabLayout.OnTabSelectedListener,
        BackPress {

  /**
   * No arguments, so no initial tab or redirect flag is applied.
   */
  public static Fragment newInstance() {
    return new PlansFragment();
    }

  /**
   * onViewCreated maps tabIndex 0 to the tab at position 1 and 1 to position 2; other values
   * select nothing extra.
   */
  public static Fragment newInstanceAtTab(int tabIndex) {
    PlansFragment fragment = new PlansFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_OPEN_TAB, tabIndex);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The flag is read back in onCreate and exposed through isRedirectToNonEu.
   */
  public static Fragment newInstanceRedirect(boolean isRedirectToNonEu) {
    PlansFragment fragment = new PlansFragment();
    Bundle args = new Bundle();
    args.putBoolean(ARG_IS_REDIRECT_TO_NON_EU, isRedirectToNonEu);
    fragment.setArguments(args);
    return fragment;
  }

  public static final String ARG_OPEN_TAB = "arg_open_tab";
  public static final String ARG_IS_REDIRECT_TO_NON_EU = "ARG_IS_REDIRECT_TO_NON_EU";

  @BindView(R.id.tabs) TabLayout tabLayout;
  @BindView(R.id.promotions_tabs) TabLayout promotionsTabLayout;
  @BindView(R.id.ez_layout_home) View toolbarLogo;
  @BindView(R.id.ez_layout_back) View backButtonLayout;
  @BindView(R.id.ez_layout_back_textview) TextView toolbarTitleTextView;

  @BindView(R.id.appbar) AppBarLayout mAblAppbar;
  @BindView(R.id.frame_container) FrameLayout mFlContainer;
  @BindView(R.id.plans_tabs) RelativeLayout mRlPlansTabLayout;
  @BindView(R.id.ez_layout_header) RelativeLayout mRlToolbar;

  /**
   * Set from the parent fragment in onCreate and onStart; null between onStop and the next
   * onStart, so every use checks for null.
   */
  private PlansCallbacks listener;
  /**
   * Used only as the source of tab titles and tab fragments; no pager is attached.
   */
  PlansPagerAdapter pagerAdapter;
  /**
   * Pending tab index and tag are set together by setPendingTab and read by getters; hasPending is
   * cleared by consumePendingFlag.
   */
  private String pendingTag;
  private int pendingIndex=-1;
  private boolean hasPending = false;
  /**
   * Saved under "key_tab" and restored in onCreate; only showFragmentAtTab changes it otherwise.
   */
  int currentTab = 0;
  /**
   * Fragments shown above a tab root, oldest first; popToRoot pops one back-stack entry for each.
   */
  List<Fragment> fragmentStack = new ArrayList<>();
  /**
   * True sends showFragment into the tab container; set by showNestedFragment and reset by
   * onCreateView or selecting the tab at position 1.
   */
  private boolean nestedMode;
  private boolean redirectToNonEu;
  /**
   * -1 means no initial tab; cleared after onViewCreated uses it.
   */
  private int initialTab = -1;

  private PlansTabData tabData;

  /**
   * Shows the title text and hides the logo in the header.
   */
  private void updateToolbar() {
    toolbarTitleTextView.setText(getActionBarTitleString());
    toolbarLogo.setVisibility(View.GONE);
  }

  /**
   * The host activity must be a BaseMainActivity, or the cast throws.
   */
  @OnClick(R.id.backButtonLayout) public void onToolbarBackClick() {
    ((BaseMainActivity) getActivity()).onBackPressed();

  }

  /**
   * Builds tabs from the adapter, registers this fragment as the selection listener and selects
   * the first tab.
   */
  private void setupTabs() {
    pagerAdapter = new PlansPagerAdapter(getChildFragmentManager(), this.getContext());
    tabLayout.setTabsFromPagerAdapter(pagerAdapter);

    tabLayout.setOnTabSelectedListener(this);

    TabLayout.Tab defaultTab = tabLayout.getTabAt(0);
    if (defaultTab != null) {
      defaultTab.select();
    }

    // The TabLayout's first child holds one view per tab; every TextView inside gets the bold
    // font, loaded from assets once per tab.
    ViewGroup layoutTabLayout = (ViewGroup) tabLayout.getChildAt(0);
    for (int j = 0; j < layoutTabLayout.getChildCount(); j++) {
      ViewGroup layoutTabView = (ViewGroup) layoutTabLayout.getChildAt(j);
      for (int i = 0; i < layoutTabView.getChildCount(); i++) {
        View tabChild = layoutTabView.getChildAt(i);
        if (tabChild instanceof TextView) {
          ((TextView) tabChild).setTypeface(Typeface.createFromAsset(this.getContext().getAssets(),
                  "fonts/AzoSans-Bold.otf"));
        }
      }
    }
  }

  /**
   * Takes whatever the adapter returns for the selected position.
   */
  private Fragment currentTabFragment() {
    int position = this.tabLayout.getSelectedTabPosition();
    Fragment currentTabFragment = this.pagerAdapter.getItem(position);
    return currentTabFragment;
  }

  /**
   * In nested mode only these flow screens in the tab container are popped one entry; anything
   * else finishes the activity. Always returns false.
   */
  private boolean popNestedBack() {
    Fragment fragmentInTab = getFragmentManager().findFragmentById(R.id.plansTabContainer);

    if (fragmentInTab instanceof OrderFragment
            || fragmentInTab instanceof FillAccountFragment
            || fragmentInTab instanceof ActivateSpotifyFragment
            || fragmentInTab instanceof FillAccountBankListFragment
            || fragmentInTab instanceof FillAccountBankWebViewFragment) {

      fragmentInTab.getFragmentManager().popBackStack();

    } else {
      getActivity().finish();
    }
    return false;
  }

  /**
   * Unwinds to the tab root before recording the pending tab, so the pending request applies to a
   * clean stack.
   */
  public void openTab(int index, String tag) {
    popToRoot();
    setPendingTab(index, tag);
  }

  /**
   * A null parent leaves listener null, since casting null succeeds; any other non-implementing
   * parent throws.
   */
  public void attachListener(Fragment context) {
    try {
      listener = (PlansCallbacks) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
              + " must implement PlansFragmentListener");
    }
  }

  /**
   * Shows the fragment, records its tab position for state saving and asks the parent to refresh.
   */
  public void showFragmentAtTab(Fragment homeFragment, int position) {
    this.showFragment(homeFragment);
    this.currentTab = position;
    if (this.listener != null) {
    this.listener.onRefresh();
    }
  }

  /**
   * Called by a plans tab once its data has loaded. With true the parent is told, as after
   * showFragmentAtTab.
   */
  public void refresh(boolean notifyParent) {
    if (notifyParent && this.listener != null) {
      this.listener.onRefresh();
    }
  }

  public void setTabData(PlansTabData tabData) {
    this.tabData = tabData;
  }

  /**
   * Clears the promotions strip and hands it back for the caller to fill.
   */
  public TabLayout resetPromotionsTabs() {
    this.promotionsTabLayout.removeAllTabs();
    return promotionsTabLayout;
  }

  public void setPendingTab(int index, String tag) {
    pendingIndex = index;
    pendingTag = tag;

    this.hasPending = true;
  }

  /**
   * Every fragment shown here goes onto the back stack, so back navigation and popToRoot depend on
   * it.
   */
  public void showFragment(Fragment fragment) {
    mAblAppbar.setExpanded(true);
    String fragmentName = fragment.getClass().getName();

    FragmentTransaction transaction = getFragmentManager()
            .beginTransaction()
            .replace(nestedMode
                            ? R.id.plansTabContainer
                            : R.id.plansFragmentContainerFrameLayout,
                    fragment);
    // The tab container is shown only while it receives the fragment, so the main container's is seen.
    ((View) mFlContainer.getParent()).findViewById(R.id.plansTabContainer).setVisibility(nestedMode ? View.VISIBLE : View.GONE);

    // The back-stack entry is named after the fragment's class.
    transaction.addToBackStack(fragmentName);
    transaction.commit();

    // Tab roots reset the record; anything else is appended. Example: a tab root gives [], then
    // OrderFragment gives [OrderFragment], so popToRoot pops once.
    if (fragment instanceof PlansTabFragment || fragment instanceof PromotionsTabFragment || fragment instanceof SpecialFragment) {
      fragmentStack.clear();
    } else {
      fragmentStack.add(fragment);
    }

    // The promotions strip is visible only for these plan and promotion screens, hidden for flow
    // screens.
    if (fragment instanceof PromotionsTabFragment
            || fragment instanceof PlansTabFragment
            || fragment instanceof SetPlansTabFragment
            || fragment instanceof OwnPlansTabFragment
            || fragment instanceof NonEuPlanFragment
            || fragment instanceof CountrySelectedFragment ) {
      promotionsTabLayout.setVisibility(View.VISIBLE);
    } else {
      promotionsTabLayout.setVisibility(View.GONE);
    }
  }

  public void setTabLayoutVisible(boolean show){ tabLayout.setVisibility(show?View.VISIBLE:View.GONE); }

  public int getCurrentTab() { return currentTab; }

  /**
   * nestedMode stays on afterwards, so later showFragment calls also target the tab container
   * until it is reset.
   */
  public void showNestedFragment(Fragment fragment) {
    nestedMode = true;
    mAblAppbar.setExpanded(true);

    showFragment(fragment);
  }

  public void setPromotionsTabVisible(boolean show) {
    this.promotionsTabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * Pops one back-stack entry per recorded fragment, stopping early at a tab root, then forgets
   * them all. With [OrderFragment, FillAccountFragment], two entries are popped.
   */
  public void popToRoot() {
    Fragment currentFragment = getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
    setTabLayoutVisible(true);

    for(int i = 0; i < fragmentStack.size(); i++) {
      if (fragmentStack.get(i) instanceof PromotionsTabFragment
              || fragmentStack.get(i) instanceof PlansTabFragment
              || fragmentStack.get(i) instanceof SpecialFragment) {
        break;
      }
      // The manager holding the main container's fragment does the popping, so a fragment must be
      // there whenever the record is non-empty.
      currentFragment.getFragmentManager().popBackStack();
    }

    fragmentStack.clear();
  }

  public void setBackButtonVisible(boolean show) {
    backButtonLayout.setVisibility(show ? View.VISIBLE : View.GONE);
  }
  public String getPendingTag() {
    return pendingTag;
  }

  public void setRedirectToNonEu(boolean redirectToNonEu) {
    this.redirectToNonEu = redirectToNonEu;

  }

  public int getPendingIndex() {
    return pendingIndex;
  }

  /**
   * Returns true at most once per setPendingTab, so the pending tab is acted on only once.
   */
  public boolean consumePendingFlag() {
    boolean flag = this.hasPending;
    this.hasPending = false;

    return flag;
  }

  public PlansTabData getTabData() {
    return tabData;
  }

  public boolean isRedirectToNonEu() {
    return redirectToNonEu;

  }

  @Override
  public boolean onBackPress() {

    // Only the main container is checked here; nested mode looks at the tab container instead.
    Fragment fragmentInTab = getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);

    if (nestedMode) {
     return popNestedBack();
    }

    if (fragmentInTab instanceof PromotionDetailsFragment
            || fragmentInTab instanceof OrderFragment
            || fragmentInTab instanceof FillAccountFragment
            || fragmentInTab instanceof ActivateSpotifyFragment
            || fragmentInTab instanceof FillAccountBankListFragment
            || fragmentInTab instanceof FillAccountBankWebViewFragment) {

      // A fill-account flow showing its card screen unwinds straight to the tab root.
      if (fragmentInTab instanceof FillAccountFragment
          && getFragmentManager().findFragmentById(R.id.fillAccountFragmentContainerFrameLayout)
          instanceof FillAccountCardFragment) {
        popToRoot();
        return false;
      }

      // Fill-account, Spotify activation and bank screens tell the listener the current tab, show
      // the back button, drop the oldest recorded fragment and return true.
      if(!(fragmentInTab instanceof PromotionDetailsFragment) && !(fragmentInTab instanceof OrderFragment)) {
        if (listener != null) {
          listener.onTabSelected(tabLayout.getSelectedTabPosition());
        }
        if(fragmentInTab instanceof  OrderFragment){
          setTabLayoutVisible(true);
        }
        setBackButtonVisible(true);
        if (fragmentStack != null && fragmentStack.size() > 0) {
          fragmentStack.remove(0);
        }
        return true;
      }

      // Promotion details and order screens unwind to the root and bring back the promotions
      // strip.
      popToRoot();
      promotionsTabLayout.setVisibility(View.VISIBLE);

      return false;

    } else {
      // A tab root or empty container finishes the activity.
      getActivity().finish();
      return false;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LoggingHelper.AddCLDebugInfo("PlansFragment","onCreate()");
    // Restores the tab recorded by onSaveInstanceState.
    if (savedInstanceState != null && savedInstanceState.containsKey("key_tab")) {
      currentTab = savedInstanceState.getInt("key_tab");
    }

    if (getArguments() != null && getArguments().containsKey(ARG_OPEN_TAB)) {
      initialTab = getArguments().getInt(ARG_OPEN_TAB, -1);
    }

    if (getArguments() != null && getArguments().containsKey(ARG_IS_REDIRECT_TO_NON_EU)) {
      // The default is used only if the key is missing, which the check above excludes, so the
      // stored value always wins.
      redirectToNonEu = getArguments().getBoolean(ARG_IS_REDIRECT_TO_NON_EU, true);
    }

    Fragment parent = getParentFragment();
    // The listener comes from the parent fragment. onStop clears it, and onStart sets it
    // again.
    attachListener(parent);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           Bundle savedInstanceState) {
    // Nested mode is reset on each new view, so a recreated view starts in the main container.
    final View view = inflater.inflate(R.layout.fragment_plans, container, false);

    nestedMode = false;
    // Binding must precede updateToolbar and setupTabs, which use the bound views.
    ButterKnife.bind(this, view);

    updateToolbar();

    setupTabs();

    hideMessage();
    fabricContentView("Planai","Turinio peržiūra","");

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();

    // Tooltips opened on this screen are removed when it pauses.
    EzTooltip.removeAll(getContext());
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Read back in onCreate under the same key.
    savedInstanceState.putInt("key_tab", currentTab);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Reattaches the parent listener that onStop cleared.
    attachListener(getParentFragment());
  }

  @Override
  public void onStop() {
    super.onStop();
    if (listener != null) {
      // Tells the parent the plans screen closed. listener stays null until onStart runs again.
      listener.onClose();
    }
    listener = null;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    if(listener != null) {
      // The parent hears of the change before the tab's fragment is shown.
      listener.onTabSelected(tab.getPosition());
    }

    // Selecting position 1 leaves nested mode and discards any stored tab data.
    if(tab.getPosition() == 1) {
      nestedMode = false;
      tabData = null;
    }

    // Shows the adapter's fragment for the new tab and hides the back button, since a tab root has
    // nothing to go back to.
    showFragment(currentTabFragment());
    setBackButtonVisible(false);

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    try {
      // Exceptions such as a missing tab are caught and printed only in debug builds.
      if (initialTab == 0) {
        this.tabLayout.getTabAt(1).select();
      } else if (initialTab == 1) {
        this.tabLayout.getTabAt(2).select();
      }

    } catch (Exception e) {
      if (BuildConfig.DEBUG) {
        e.printStackTrace();
      }
    }
    // Cleared so a later view recreation does not reselect the initial tab.
    initialTab = -1;
  }
}
