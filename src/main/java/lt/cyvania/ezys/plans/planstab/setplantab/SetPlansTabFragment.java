/*
 * A fragment that shows up to four horizontally paged plan lists (bundle, mini bundle, data and
 * promo), each with a header and a page indicator, and acts as the view for a SetPlanTabPresenter.
 * onCreateView builds the presenter from the "PLANS_LIST_KEY" list in the arguments and has it
 * display the plans. It then sizes the lists, sets their titles (which ends with a total
 * recalculation) and replays any selections kept in the PlansFragment tab data. The presenter
 * pushes lists back through the show*List methods. Each list's adapter is tagged with a service
 * type (0 bundle, 4 mini, 2 data, 3 promo), and canShow uses that tag to route position checks.
 * Sibling fragments are reached through the fragment manager by container id, and several of these
 * lookups skip their work when the found fragment has another type.
 */
package lt.cyvania.ezys.plans.planstab.setplantab;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.order.OrderFragment;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.floatvalidator.FloatValidatorImpl;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.planstab.PlansItemView;
import lt.cyvania.ezys.plans.planstab.PlansPagerAdapter;
import lt.cyvania.ezys.plans.planstab.PlansTabFragment;
import lt.cyvania.ezys.plans.planstab.PositionChecker;
import lt.cyvania.ezys.plans.planstab.response.Country;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;

public class SetPlansTabFragment extends BaseFragment implements PlansItemView, PositionChecker, SetPlanTabView {

    private static final String TAG = "SetPlansTabFragment";

    /**
     * Each of the four lists has a container, a header container, a ViewPager and a
     * PagerIndicator. ButterKnife binds them in onCreateView, so they are null before that call.
     */
    @BindView(R.id.llBundlePlansListContainer)
    public LinearLayout llBundlePlansListContainer;

    @BindView(R.id.llBundlePlansListHeaderContainer)
    public LinearLayout llBundlePlansListHeaderContainer;

    @BindView(R.id.vpBundlePlansList)
    public ViewPager vpBundlePlansList;

    @BindView(R.id.piBundlePlansList)
    public PagerIndicator piBundlePlansList;

    @BindView(R.id.llDataPlansListContainer)
    public LinearLayout llDataPlansListContainer;

    @BindView(R.id.llDataPlansListHeaderContainer)
    public LinearLayout llDataPlansListHeaderContainer;

    @BindView(R.id.vpDataPlansList)
    public ViewPager vpDataPlansList;

    @BindView(R.id.piDataPlansList)
    public PagerIndicator piDataPlansList;

    @BindView(R.id.llBundleMiniPlansListContainer)
    public LinearLayout llBundleMiniPlansListContainer;

    @BindView(R.id.llBundleMiniPlansListHeaderContainer)
    public LinearLayout llBundleMiniPlansListHeaderContainer;

    @BindView(R.id.vpBundleMiniPlansList)
    public ViewPager vpBundleMiniPlansList;

    @BindView(R.id.piBundleMiniPlansList)
    public PagerIndicator piBundleMiniPlansList;

    @BindView(R.id.llPromoPlansListContainer)
    public LinearLayout llPromoPlansListContainer;

    @BindView(R.id.llPromoPlansListHeaderContainer)
    public LinearLayout llPromoPlansListHeaderContainer;

    @BindView(R.id.vpPromoPlansList)
    public ViewPager vpPromoPlansList;

    @BindView(R.id.piPromoPlansList)
    public PagerIndicator piPromoPlansList;

    @BindView(R.id.tvBundlePlansListTitle)
    public TextView tvBundlePlansListTitle;

    @BindView(R.id.tvBundlePlansListDescription)
    public TextView tvBundlePlansListDescription;

    @BindView(R.id.tvBundleMiniPlansListTitle)
    public TextView tvBundleMiniPlansListTitle;

    @BindView(R.id.tvBundleMiniPlansListDescription)
    public TextView tvBundleMiniPlansListDescription;

    @BindView(R.id.tvDataPlansListTitle)
    public TextView tvDataPlansListTitle;

    @BindView(R.id.tvDataPlansListDescription)
    public TextView tvDataPlansListDescription;

    @BindView(R.id.tvPromoPlansListTitle)
    public TextView tvPromoPlansListTitle;

    @BindView(R.id.tvPromoPlansListDescription)
    public TextView tvPromoPlansListDescription;

    @BindView(R.id.flMessage)
    View flMessage;

    @BindView(R.id.tvMessage)
    AppCompatTextView tvMessage;

    @BindView(R.id.tvBottomMorePlans)
    public TextView tvBottomMorePlans;

    /**
     * There is one adapter per list, and it is replaced whenever the presenter sends a new list.
     * Each stays null until its first show call, which is why the clear and refresh methods check
     * for null.
     */
    private PlansPagerAdapter bundlePlansAdapter;
    private PlansPagerAdapter dataPlansAdapter;
    private PlansPagerAdapter bundleMiniPlansAdapter;
    private PlansPagerAdapter promoPlansAdapter;

    /**
     * The presenter is created in onCreateView. Every method that delegates to it assumes
     * onCreateView has already run.
     */
    private SetPlanTabPresenter presenter;

    /**
     * Looks up the PlansTabFragment in plansFragmentContainerFrameLayout and passes the country
     * on. Nothing happens when that container is empty.
     */
    private void setCountry(Country country) {
        PlansTabFragment fragment = (PlansTabFragment) getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
        if (fragment != null) {
            fragment.setCountry(country);
        }
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 250 dp at density 1.33 is 332.5, plus 0.5 gives 333.
     */
    private int  dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int)((float)dp * density + 0.5f);
    }

    /**
     * Edits the pager's existing LayoutParams object in place. The height is 260 dp normally and
     * 320 dp when selected. The three setters below follow the same pattern with their own
     * heights.
     */
    private void setBundlePlansListHeight(boolean selected) {
        int height = dpToPx(260);
        if (selected) {
            height = dpToPx(320);
        }
        ViewGroup.LayoutParams params = vpBundlePlansList.getLayoutParams();
        params.height = height;
    }

    private void setBundleMiniPlansListHeight(boolean selected) {
        int height = dpToPx(260);
        if (selected) {
            height = dpToPx(320);
        }
        ViewGroup.LayoutParams params = vpBundleMiniPlansList.getLayoutParams();
        params.height = height;
    }

    /**
     * Promo pager height is 240 dp, or 330 dp when selected. Only setSelected and applyListMargins
     * call this.
     */
    private void setPromoPlansListHeight(boolean selected) {
        int height = dpToPx(240);
        if (selected) {
            height = dpToPx(330);
        }
        ViewGroup.LayoutParams params = vpPromoPlansList.getLayoutParams();
        params.height = height;
    }

    private void setDataPlansListHeight(boolean selected) {
        int height = dpToPx(250);
        if (selected) {
            height = dpToPx(280);
        }
        ViewGroup.LayoutParams params = vpDataPlansList.getLayoutParams();
        params.height = height;
    }

    protected void logDebug(String msg) {
        LoggingHelper.AddCLDebugInfo(TAG, msg);
    }

    @Override
    public void showGainLimit(String amount, int gain) {

    }

    /**
     * Hands the three values unchanged to presenter.onPlanSelected. The log labels call them
     * serviceType, position and serviceSubType.
     */
    @Override
    public void showGainLimitWithDiscount(String primaryAmount, int secondaryAmount, Integer userData) {
        logDebug("onBoxSelected()"
                + " serviceType=" + primaryAmount
                + "; position=" + secondaryAmount
                + "; serviceSubType=" + userData
        );
        presenter.onPlanSelected(primaryAmount, secondaryAmount, userData);
    }

    /**
     * Finds the AccountFragment in the activity's container and updates its order button with the
     * total and the label flag. The cast is unchecked, so that container must hold an
     * AccountFragment when the presenter calls this.
     */
    @Override
    public void showTotal(String total, boolean showTotalLabel) {
        AccountFragment fragment = (AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.updateOrderButton(total, showTotalLabel, 0);
    }

    /**
     * Replaces the bundle list's adapter with a new one tagged with service type 0 and returns to
     * page 0. The old adapter is removed as a page listener first, so the discarded adapter stops
     * receiving page events. The data, mini and promo show methods follow the same steps.
     */
    @Override
    public void showPrimaryVoiceList(ArrayList<PlansTabPlan> list) {
        logDebug("setBundlePlansListAdapterData()"
                + " list size=" + (list == null? "null": list.size())
        );
        if (bundlePlansAdapter != null) vpBundlePlansList.removeOnPageChangeListener(bundlePlansAdapter);
        bundlePlansAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpBundlePlansList.getId(),
                list, 0);
        vpBundlePlansList.setAdapter(bundlePlansAdapter);
        bundlePlansAdapter.notifyDataSetChanged();
        vpBundlePlansList.addOnPageChangeListener(bundlePlansAdapter);
        vpBundlePlansList.setCurrentItem(0);
        // Keeps every page alive by setting the offscreen limit to the list size: a list of 5
        // keeps all 5 pages. A null list falls back to 3.
        vpBundlePlansList.setOffscreenPageLimit(list != null ? list.size() : 3);
        piBundlePlansList.setViewPager(vpBundlePlansList);
        ((View) piBundlePlansList).setVisibility(list != null && list.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the promo pager reacts here: true makes it 330 dp, false makes it 240 dp.
     */
    @Override
    public void setSelected(boolean status) {
        setPromoPlansListHeight(status);
    }

    @Override
    public boolean isSelected() {
        return presenter.hasSelection();
    }

    /**
     * Maps the service type to its adapter (0 bundle, 2 data, 4 mini, 3 promo) and asks that
     * adapter whether the position is its current page. For example, canShow(2, 1) is true only
     * while the data adapter reports page 1 as current. Unknown types return false. The adapter
     * for a known type is not null-checked, so its show*List call must already have run.
     */
    @Override
    public boolean canShow(int serviceType, int position) {
        logDebug("isCurrent()"
                + " type=" + serviceType
                + "; position=" + position
        );
        PlansPagerAdapter adapter;
        switch (serviceType) {
            case 0:
                adapter = bundlePlansAdapter;
                break;
            case 2:
                adapter = dataPlansAdapter;
                break;
            case 4:
                adapter = bundleMiniPlansAdapter;
                break;
            case 3:
                adapter = promoPlansAdapter;
                break;
            default:
                return false;
        }
        return adapter.isCurrent(position);
    }


    /**
     * Notifies only the bundle adapter so its pages redraw. Before the first bundle list arrives,
     * this does nothing.
     */
    @Override
    public void clearVoiceSelection() {
        logDebug("notifyBundlePlansListAdapterDataChange()");
        if (bundlePlansAdapter != null) {
            bundlePlansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Counterpart of showGainLimitWithDiscount for deselection; the three values go unchanged to
     * presenter.onPlanDeselected.
     */
    @Override
    public void showSecondaryGainLimit(String primaryAmount, int secondaryAmount, Integer userData) {
        logDebug("onBoxUnselected()"
                + " serviceType=" + primaryAmount
                + "; position=" + secondaryAmount
                + "; serviceSubType=" + userData
        );
        presenter.onPlanDeselected(primaryAmount, secondaryAmount, userData);
    }

    /**
     * Same replacement steps as showPrimaryVoiceList, but for the mini bundle pager, with service
     * type 4.
     */
    @Override
    public void showSecondaryVoiceList(ArrayList<PlansTabPlan> list) {
        logDebug("setBundleMiniPlansListAdapterData()"
                + " list size=" + (list == null? "null": list.size())
        );
        if (bundleMiniPlansAdapter != null) vpBundleMiniPlansList.removeOnPageChangeListener(bundleMiniPlansAdapter);
        bundleMiniPlansAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpBundleMiniPlansList.getId(),
                list, 4);
        vpBundleMiniPlansList.setAdapter(bundleMiniPlansAdapter);
        bundleMiniPlansAdapter.notifyDataSetChanged();
        vpBundleMiniPlansList.addOnPageChangeListener(bundleMiniPlansAdapter);
        vpBundleMiniPlansList.setCurrentItem(0);
        vpBundleMiniPlansList.setOffscreenPageLimit(list != null ? list.size() : 3);
        piBundleMiniPlansList.setViewPager(vpBundleMiniPlansList);
        ((View) piBundleMiniPlansList).setVisibility(list != null && list.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Notifies only the mini bundle adapter, and only once it exists.
     */
    @Override
    public void clearSecondaryVoiceSelection() {
        logDebug("notifyBundleMiniPlansListAdapterDataChange()");
        if (bundleMiniPlansAdapter != null) {
            bundleMiniPlansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same replacement steps as showPrimaryVoiceList, but for the data pager, with service type 2.
     */
    @Override
    public void showDataList(ArrayList<PlansTabPlan> dataList) {
        logDebug("setDataPlansListAdapterData()"
                + " list size=" + (dataList == null? "null": dataList.size())
        );
        if (dataPlansAdapter != null) vpDataPlansList.removeOnPageChangeListener(dataPlansAdapter);
        dataPlansAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpDataPlansList.getId(),
                dataList, 2);
        vpDataPlansList.setAdapter(dataPlansAdapter);
        dataPlansAdapter.notifyDataSetChanged();
        vpDataPlansList.addOnPageChangeListener(dataPlansAdapter);
        vpDataPlansList.setCurrentItem(0);
        vpDataPlansList.setOffscreenPageLimit(dataList != null ? dataList.size() : 3);
        piDataPlansList.setViewPager(vpDataPlansList);
        ((View) piDataPlansList).setVisibility(dataList != null && dataList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the presenter whether the plan identified by these three values is currently selected.
     */
    @Override
    public boolean hasGainLimit(String amount, int gain, Integer period) {
        return presenter.isPlanSelected(amount, gain, period);
    }

    /**
     * Notifies only the data adapter, and only once it exists.
     */
    @Override
    public void refreshSelections() {
        logDebug("notifyDataPlansListAdapterDataChange()");
        if (dataPlansAdapter != null) {
            dataPlansAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other lists, the promo list keeps its page across replacements. The old adapter's
     * position is read before that adapter is dropped and is restored on the new pager. For
     * example, a user on promo page 2 stays on page 2 when a new list arrives. The first call
     * starts at 0. ViewPager clamps an index beyond the new list's last page.
     */
    @Override
    public void showPromoList(ArrayList<PlansTabPlan> promoList) {
        logDebug("setPromoPlansListAdapterData()"
                + " list size=" + (promoList == null? "null": promoList.size())
        );
        int currentItem = 0;
        if (promoPlansAdapter != null) {
            currentItem = promoPlansAdapter.getCurrentPosition();
            vpPromoPlansList.removeOnPageChangeListener(promoPlansAdapter);
        }
        promoPlansAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpPromoPlansList.getId(),
                promoList, 3);
        vpPromoPlansList.setAdapter(promoPlansAdapter);
        promoPlansAdapter.notifyDataSetChanged();
        vpPromoPlansList.addOnPageChangeListener(promoPlansAdapter);
        vpPromoPlansList.setCurrentItem(currentItem);
        vpPromoPlansList.setOffscreenPageLimit(promoList != null ? promoList.size() : 3);
        piPromoPlansList.setViewPager(vpPromoPlansList);
        ((View) piPromoPlansList).setVisibility(promoList != null && promoList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the promo adapter is notified here. The indicator's visibility is then recomputed from
     * its page count and shown only for two or more pages.
     */
    @Override
    public void clearAllSelections() {
        logDebug("notifyPromoPlansListAdapterDataChange()");
        if (promoPlansAdapter != null) {
            promoPlansAdapter.notifyDataSetChanged();
            ((View) piPromoPlansList).setVisibility(promoPlansAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Computes nothing itself. When accountContainer holds a PlansFragment, this makes that
     * fragment's tab layout visible; otherwise it returns.
     */
    @Override
    public void updateTotalAmount() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.accountContainer);
        if (!(fragment instanceof PlansFragment)) {
            return;
        }
        PlansFragment plansFragment = (PlansFragment) fragment;
        plansFragment.setTabLayoutVisible(true);
    }

    /**
     * Builds an OrderFragment from the presenter's plans data and the current submit state, and
     * has the PlansFragment show it. Nothing happens if accountContainer holds another fragment.
     */
    public void openOrderFragment() {
        Fragment f = getFragmentManager().findFragmentById(R.id.accountContainer);
        if (!(f instanceof PlansFragment)) {
            return;
        }
        PlansFragment plansFragment = (PlansFragment) f;
        Fragment orderFragment = OrderFragment.newPlansInstance(1, presenter.getPlansTabData(), isSubmitEnabled());
        plansFragment.showFragment(orderFragment);
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    /**
     * Hands the reset to the presenter, which owns the selection state.
     */
    public void clearSelection() {
        presenter.reset();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * The show/hide pairs switch a whole list container between VISIBLE and GONE, so a hidden list
     * takes up no space.
     */
    @Override
    public void showPrimaryVoiceSection() {
        logDebug("showBundlePlansList()");
        llBundlePlansListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePrimaryVoiceSection() {
        logDebug("hideBundlePlansList()");
        llBundlePlansListContainer.setVisibility(View.GONE);
    }

    @Override
    public void showSecondaryVoiceSection() {
        logDebug("showBundleMiniPlansList()");
        llBundleMiniPlansListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSecondaryVoiceSection() {
        logDebug("hideBundleMiniPlansList()");
        llBundleMiniPlansListContainer.setVisibility(View.GONE);
    }

    @Override
    public void showDataSection() {
        logDebug("showDataPlansList()");
        llDataPlansListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDataSection() {
        logDebug("hideDataPlansList()");
        llDataPlansListContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPromoSection() {
        logDebug("showPromoPlansList()");
        llPromoPlansListContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Tapping the underlined "more plans" text restarts the presenter and marks the
     * PlansTabFragment as tab switching. onViewCreated reads that flag and calls presenter.onStart
     * again when this view is recreated.
     */
    @OnClick(R.id.tvBottomMorePlans)
    public void onClicked() {
        presenter.onStart();
        Fragment f = getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
        if (f instanceof PlansTabFragment) {
            PlansTabFragment plansTabFragment = (PlansTabFragment) f;
            plansTabFragment.setTabSwitching(true);
        }
    }

    /**
     * The arguments must be set and contain "PLANS_LIST_KEY", because getArguments is not
     * null-checked. The presenter must exist before setPlanTitles and restoreSelectedPlans, since
     * both call into it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_plans_tab, container, false);
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        presenter = new SetPlanTabPresenter(
                getContext(),
                new PlansTabSelectionState(),
                this,
                new FloatValidatorImpl(getContext()),
                arguments.getParcelableArrayList("PLANS_LIST_KEY")
        );
        presenter.displayPlans();

        applyListMargins();

        // Needs the presenter, because setPlanTitles ends by calling presenter.calculateTotalAmount.
        setPlanTitles();

        setupBottomMorePlans();

        // Replays plans already chosen for the order into the new presenter.
        restoreSelectedPlans();

        // Passes null as the country to the PlansTabFragment, if there is one.
        setCountry(null);

        return view;
    }

    /**
     * Restarts the presenter when the PlansTabFragment reports tab switching, then hides the
     * PlansFragment back button. An exception from hiding the button is only logged. Hiding the
     * button is skipped when accountContainer holds another fragment.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment f = getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
        if (f instanceof PlansTabFragment) {
            PlansTabFragment plansTabFragment = (PlansTabFragment) f;
            if (plansTabFragment.isTabSwitching()) {
                presenter.onStart();
            }
        }
        PlansFragment plansFragment;
        Fragment f1 = getFragmentManager().findFragmentById(R.id.accountContainer);
        if (!(f1 instanceof PlansFragment)) {
            return;
        }

        try {
            plansFragment = (PlansFragment) f1;
            plansFragment.setBackButtonVisible(false);
        } catch (Exception e) {
            logDebug(e.getMessage());
        }
    }

    @Override
    public void hidePromoSection() {
        logDebug("hidePromoPlansList()");
        llPromoPlansListContainer.setVisibility(View.GONE);
    }

    /**
     * Reports whether the presenter allows proceeding. openOrderFragment passes this value to
     * OrderFragment.
     */
    public boolean isSubmitEnabled() {
        return presenter.canProceed();
    }

    /**
     * Each plan from the tab data goes through presenter.onPlanSelected with its type, list
     * position and subtype, the same path a user tap takes. Without a PlansFragment or its tab
     * data, nothing is restored.
     */
    private void restoreSelectedPlans() {
        Fragment f = getFragmentManager().findFragmentById(R.id.accountContainer);
        if (!(f instanceof PlansFragment)) {
            return;
        }
        PlansFragment plansFragment = (PlansFragment) f;
        if (plansFragment.getTabData() != null) {
            plansFragment.getTabData().getPlansForOrder().size();
            for (PlansTabPlan plan : plansFragment.getTabData().getPlansForOrder()) {
                presenter.onPlanSelected(plan.getType(), plan.getPositionInList(), plan.getSubType());
            }
        }
    }

    /**
     * Side margins are about 4.5% of the screen width; on a 1080 px wide screen that is 48 px.
     * Only the bundle header gets a top margin, and the other three headers get 0.
     */
    private void applyListMargins() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final float proportion = 0.04500000178813934F;
        final int margin = (int) (metrics.widthPixels * proportion);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) llBundlePlansListHeaderContainer.getLayoutParams();
        params.leftMargin = margin;
        params.topMargin = margin;
        params.rightMargin = margin;
        params = (ViewGroup.MarginLayoutParams) llBundleMiniPlansListHeaderContainer.getLayoutParams();
        params.leftMargin = margin;
        params.topMargin = 0;
        params.rightMargin = margin;
        params = (ViewGroup.MarginLayoutParams) llDataPlansListHeaderContainer.getLayoutParams();
        params.leftMargin = margin;
        params.topMargin = 0;
        params.rightMargin = margin;
        params = (ViewGroup.MarginLayoutParams) llPromoPlansListHeaderContainer.getLayoutParams();
        params.leftMargin = margin;
        params.topMargin = 0;
        params.rightMargin = margin;
        // A negative page margin of 14% of the width pulls neighbouring pages closer: about 151 px
        // on a 1080 px screen. All four pagers then start at their unselected height.
        int pageMargin = (int)(metrics.widthPixels * 0.14f);
        vpBundlePlansList.setPageMargin(-pageMargin);
        vpBundleMiniPlansList.setPageMargin(-pageMargin);
        vpDataPlansList.setPageMargin(-pageMargin);
        vpPromoPlansList.setPageMargin(-pageMargin);
        setBundlePlansListHeight(false);
        setBundleMiniPlansListHeight(false);
        setDataPlansListHeight(false);
        setPromoPlansListHeight(false);
    }

    /**
     * Each title falls back to a bundled string when the remote text is null or empty. Each
     * description is hidden instead. The total is then recalculated, as the old plans tab did.
     */
    private void setPlanTitles() {
        String bundlePlanTitle = ResourcesHandler.getResourceWithoutMessages("bundle plan title");
        if (bundlePlanTitle == null || bundlePlanTitle.isEmpty()) {
            tvBundlePlansListTitle.setText(this.getResources().getString(R.string.plan_maxi));
        } else {
            tvBundlePlansListTitle.setText(bundlePlanTitle);
        }
        String bundlePlanDescription = ResourcesHandler.getResourceWithoutMessages("bundle plan description");
        if (bundlePlanDescription == null || bundlePlanDescription.isEmpty()) {
            tvBundlePlansListDescription.setVisibility(View.GONE);
        } else {
            tvBundlePlansListDescription.setText(bundlePlanDescription);
            tvBundlePlansListDescription.setVisibility(View.VISIBLE);
        }
        String bundleMiniPlanTitle = ResourcesHandler.getResourceWithoutMessages("bundle plan mini title");
        if (bundleMiniPlanTitle == null || bundleMiniPlanTitle.isEmpty()) {
            tvBundleMiniPlansListTitle.setText(this.getResources().getString(R.string.plan_mini));
        } else {
            tvBundleMiniPlansListTitle.setText(bundleMiniPlanTitle);
        }
        String bundleMiniPlanDescription = ResourcesHandler.getResourceWithoutMessages("bundle plan mini desc");
        if (bundleMiniPlanDescription == null || bundleMiniPlanDescription.isEmpty()) {
            tvBundleMiniPlansListDescription.setVisibility(View.GONE);
        } else {
            tvBundleMiniPlansListDescription.setText(bundleMiniPlanDescription);
            tvBundleMiniPlansListDescription.setVisibility(View.VISIBLE);
        }
        String dataPlanTitle = ResourcesHandler.getResourceWithoutMessages("data plan title");
        if (dataPlanTitle == null || dataPlanTitle.isEmpty()) {
            tvDataPlansListTitle.setText(this.getResources().getString(R.string.plan_data));
        }  else {
            tvDataPlansListTitle.setText(dataPlanTitle);
        }
        String dataPlanDescription = ResourcesHandler.getResourceWithoutMessages("data plan description");
        if (dataPlanDescription == null || dataPlanDescription.isEmpty()) {
            tvDataPlansListDescription.setVisibility(View.GONE);
        } else {
            tvDataPlansListDescription.setText(dataPlanDescription);
            tvDataPlansListDescription.setVisibility(View.VISIBLE);
        }
        String promoPlansTitle = ResourcesHandler.getResourceWithoutMessages("promos plan title");
        if (promoPlansTitle == null || promoPlansTitle.isEmpty()) {
            tvPromoPlansListTitle.setText(this.getResources().getString(R.string.plan_promo));
        } else {
            tvPromoPlansListTitle.setText(promoPlansTitle);
        }
        String promoPlansDescription = ResourcesHandler.getResourceWithoutMessages("promos plan description");
        if (promoPlansDescription == null || promoPlansDescription.isEmpty()) {
            tvPromoPlansListDescription.setVisibility(View.GONE);
        } else {
            tvPromoPlansListDescription.setText(promoPlansDescription);
            tvPromoPlansListDescription.setVisibility(View.VISIBLE);
        }
        presenter.calculateTotalAmount();
    }

    /**
     * Uses the "need more data" text, or the bundled string when it is null or empty. OR-ing in
     * UNDERLINE_TEXT_FLAG adds the underline and keeps the existing paint flags.
     */
    public void setupBottomMorePlans() {
        String moreData = ResourcesHandler.getResourceWithoutMessages("need more data");
        if (moreData == null || moreData.isEmpty()) {
            moreData = this.getResources().getString(R.string.button_more_data);
        }
        tvBottomMorePlans.setText(moreData);
        tvBottomMorePlans.setPaintFlags(tvBottomMorePlans.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Hides the "more plans" link; hideLoading shows it again.
     */
    @Override
    public void notifyListsChanged() {
        tvBottomMorePlans.setVisibility(View.GONE);
    }

    @Override
    protected int showToolbarLogo() {
        return 2;
    }

    @Override
    public void hideLoading() {
        tvBottomMorePlans.setVisibility(View.VISIBLE);
    }

    /**
     * Codes 1, 6 and 3 enlarge the bundle, mini and data pagers respectively, and any other value
     * changes nothing. These codes differ from the service types used in canShow. Nothing here
     * shrinks a pager back; the promo pager is resized through setSelected instead.
     */
    @Override
    public void setPosition(int position) {
        if (position == 1) {
            setBundlePlansListHeight(true);
        } else if (position == 6) {
            setBundleMiniPlansListHeight(true);
        } else if (position == 3) {
            setDataPlansListHeight(true);
        }
    }
}
