/*
 * Shows the user's own plans as three horizontally paged lists (voice, data and promo), each with
 * a header, a title, an optional description, a ViewPager and a page indicator. onCreateView must
 * run first. It builds OwnPlanTabPresenter from the parcelable list passed in the arguments, then
 * sizes the lists, fills the titles and replays the selection already held by the parent
 * PlansFragment. From then on, selection events from plan items go to the presenter, and the
 * presenter calls back into this fragment to show or hide sections, rebuild adapters and report
 * the order total. Every lookup of the parent PlansFragment in R.id.accountContainer is guarded by
 * an instanceof check.
 */
package lt.cyvania.ezys.plans.planstab.ownplantab;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * Acts as three things: the presenter's view (OwnPlanTabView), the target of plan item events
 * (PlansItemView) and a PositionChecker. The presenter is assigned only in onCreateView, so every
 * method that reaches it needs the view to have been created.
 */
public class OwnPlansTabFragment extends BaseFragment implements PlansItemView, PositionChecker, OwnPlanTabView {
    /**
     * Tag that logDebug passes to LoggingHelper with each message.
     */
    private static final String TAG = "OwnPlansTabFragment";

    /**
     * Text view and container handed to BaseFragment.showMessage, which shows parent messages in
     * this tab.
     */
    @BindView(R.id.f_opt_tv_message)
    AppCompatTextView tvMessage;

    @BindView(R.id.f_opt_fl_message)
    View flMessage;

    /**
     * The margins of the three header containers are set from screen width in setupListLayout.
     */
    @BindView(R.id.f_opt_ll_voice_plans_list_header_container)
    public LinearLayout llVoicePlansListHeaderContainer;

    @BindView(R.id.f_opt_ll_voice_plans_list_container)
    public LinearLayout llVoicePlansListContainer;

    @BindView(R.id.f_opt_tv_voice_plans_list_title)
    public TextView tvVoicePlansListTitle;

    @BindView(R.id.f_opt_tv_voice_plans_list_description)
    public TextView tvVoicePlansListDescription;

    /**
     * Height is fixed at 240 dp in setupListLayout and never toggled, unlike the data and promo
     * pagers.
     */
    @BindView(R.id.f_opt_vp_voice_plans_list_content)
    public ViewPager vpVoicePlansList;

    @BindView(R.id.f_opt_indicator_voice_plans_list)
    public PagerIndicator piVoicePlansList;

    @BindView(R.id.f_opt_ll_data_plans_list_header_container)
    public LinearLayout llDataPlansListHeaderContainer;

    @BindView(R.id.f_opt_ll_data_plans_list_container)
    public LinearLayout llDataPlansListContainer;

    @BindView(R.id.f_opt_tv_data_plans_list_title)
    public TextView tvDataPlansListTitle;

    @BindView(R.id.f_opt_tv_data_plans_list_description)
    public TextView tvDataPlansListDescription;

    /**
     * Height switches between 250 dp (collapsed) and 280 dp (expanded) through setDataListHeight.
     */
    @BindView(R.id.f_opt_vp_data_plans_list_content)
    public ViewPager vpDataPlansList;

    @BindView(R.id.f_opt_indicator_data_plans_list)
    public PagerIndicator piDataPlansList;

    @BindView(R.id.f_opt_ll_promo_plans_list_header_container)
    public LinearLayout llPromoPlansListHeaderContainer;

    @BindView(R.id.f_opt_ll_promo_plans_list_container)
    public LinearLayout llPromoPlansListContainer;

    @BindView(R.id.f_opt_tv_promo_plans_list_title)
    public TextView tvPromoPlansListTitle;

    @BindView(R.id.f_opt_tv_promo_plans_list_description)
    public TextView tvPromoPlansListDescription;

    /**
     * Height switches between 240 dp (collapsed) and 330 dp (expanded) through setPromoListHeight.
     */
    @BindView(R.id.f_opt_vp_promo_plans_list_content)
    public ViewPager vpPromoPlansList;

    @BindView(R.id.f_opt_indicator_promo_plans_list)
    public PagerIndicator piPromoPlansList;

    /**
     * Each adapter stays null until the matching showXPlans call, and is replaced with a new
     * instance on every later call; the clear*Selection methods skip a null adapter.
     */
    private PlansPagerAdapter voicePlansAdapter;
    private PlansPagerAdapter dataPlansAdapter;
    private PlansPagerAdapter promoPlansAdapter;

    /**
     * Created in onCreateView with this fragment as its view, and receives all selection and total
     * requests.
     */
    private OwnPlanTabPresenter presenter;

    /**
     * Passes the country to the PlansTabFragment in plansFragmentContainerFrameLayout, or does
     * nothing when that container holds no fragment; onCreateView calls it with null.
     */
    private void setCountry(Country country){
        PlansTabFragment fragment = (PlansTabFragment) getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
        if(fragment != null){
            fragment.setCountry(country);
        }
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive results
     * to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px instead of 4.
     */
    private int dpToPx(int dp)
    {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return (int) ((dp * displayMetrics.density) + 0.5f);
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
    protected int showToolbarLogo() {
        return 2;
    }

    /**
     * Routes debug text through LoggingHelper under TAG, so every log line from this tab carries
     * the same tag.
     */
    protected void logDebug(String message) {
        LoggingHelper.AddCLDebugInfo(TAG, message);
    }

    /**
     * Writes only the height field of the pager's existing layout params: 330 dp when expanded,
     * 240 dp otherwise.
     */
    private void setPromoListHeight (boolean isExpanded) {
        int inactiveHeight = dpToPx(240);
        int activeHeight = dpToPx(330);
        int finalHeight = isExpanded ? activeHeight : inactiveHeight;

        vpPromoPlansList.getLayoutParams().height = finalHeight;
    }

    /**
     * Same approach as the promo list, but the range is narrower, 250 dp to 280 dp.
     */
    private void setDataListHeight (boolean isExpanded) {
        int inactiveHeight = dpToPx(250);
        int activeHeight = dpToPx(280);
        int finalHeight = isExpanded ? activeHeight : inactiveHeight;

        vpDataPlansList.getLayoutParams().height = finalHeight;
    }

    /**
     * Replays each plan in the parent's order list through presenter.onItemSelected, so the newly
     * built presenter starts with the same selection the parent holds. It returns early when the
     * parent is not a PlansFragment or has no tab data.
     */
    private void restoreSelectedPlans () {
        if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;

        PlansFragment plansFragment = (PlansFragment)
                getFragmentManager().findFragmentById(R.id.accountContainer);

        if (plansFragment.getTabData() == null) return;

        ArrayList<PlansTabPlan> selectedPlans = plansFragment.getTabData().getPlansForOrder();
        for (PlansTabPlan arg : selectedPlans) {
            presenter.onItemSelected(arg.getType(), arg.getPositionInList(), arg.getSubType());
        }
    }

    // Layout
    private void setupListLayout() {

        // The width in pixels of the default display drives both the header margins and the page
        // overlap below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Side padding is 4.5% of screen width: on a 1080 px wide screen, 1080 × 0.045 = 48.6,
        // truncated to 48 px.
        float horizontalPadding = 0.045f;
        int padding = (int) (displayMetrics.widthPixels * horizontalPadding);

        // Only the voice header gets a top margin; the data and promo headers get 0 so they sit
        // directly under the section above.
        ViewGroup.MarginLayoutParams votesTitleParams = (ViewGroup.MarginLayoutParams) llVoicePlansListHeaderContainer.getLayoutParams();
        votesTitleParams.leftMargin = padding;
        votesTitleParams.topMargin = padding;
        votesTitleParams.rightMargin = padding;

        ViewGroup.MarginLayoutParams dataParams = (ViewGroup.MarginLayoutParams) llDataPlansListHeaderContainer.getLayoutParams();
        dataParams.leftMargin = padding;
        dataParams.topMargin = 0;
        dataParams.rightMargin = padding;

        ViewGroup.MarginLayoutParams promoParams = (ViewGroup.MarginLayoutParams) llPromoPlansListHeaderContainer.getLayoutParams();
        promoParams.leftMargin = padding;
        promoParams.topMargin = 0;
        promoParams.rightMargin = padding;

        // A negative page margin of 14% of width makes neighbouring pages overlap: on 1080 px,
        // 1080 × 0.14 = 151.2 gives setPageMargin(-151).
        float interSpace = 0.14f;
        int interSpacePx = (int) (displayMetrics.widthPixels * interSpace);
        vpVoicePlansList.setPageMargin(-interSpacePx);
        vpDataPlansList.setPageMargin(-interSpacePx);
        vpPromoPlansList.setPageMargin(-interSpacePx);

        // The voice pager gets a fixed height with no expanded state.
        vpVoicePlansList.getLayoutParams().height = dpToPx(240);

        // Both lists start collapsed. Only setPosition and setSelected enlarge them
        // later.
        setDataListHeight(false);
        setPromoListHeight(false);
    }

    /**
     * For each section the title comes from ResourcesHandler by a text key and falls back to the
     * bundled string resource when that lookup is null or empty. An empty or null description
     * hides its view with GONE instead of showing blank text.
     */
    private void setupListTitles () {
        String voiceTitle = ResourcesHandler.getResourceWithoutMessages(
                "voice plan title");

        if (voiceTitle == null || voiceTitle.isEmpty()) {
            tvVoicePlansListTitle.setText(getResources().getString(R.string.plan_voice));
        } else {
            tvVoicePlansListTitle.setText(voiceTitle);
        }

        String voiceDesc = ResourcesHandler.getResourceWithoutMessages(
                "voice plan description");

        if (voiceDesc == null || voiceDesc.isEmpty()) {
            tvVoicePlansListDescription.setVisibility(View.GONE);
        } else {
            tvVoicePlansListDescription.setText(voiceDesc);
            tvVoicePlansListDescription.setVisibility(View.VISIBLE);
        }

        String dataTitle = ResourcesHandler.getResourceWithoutMessages(
                "data plan title");

        if (dataTitle == null || dataTitle.isEmpty()) {
            tvDataPlansListTitle.setText(getResources().getString(R.string.plan_data));
        } else {
            tvDataPlansListTitle.setText(dataTitle);
        }

        String dataDesc = ResourcesHandler.getResourceWithoutMessages(
                "data plan description");

        if (dataDesc == null || dataDesc.isEmpty()) {
            tvDataPlansListDescription.setVisibility(View.GONE);
        } else {
            tvDataPlansListDescription.setText(dataDesc);
            tvDataPlansListDescription.setVisibility(View.VISIBLE);
        }

        String promoTitle = ResourcesHandler.getResourceWithoutMessages(
                "promos plan title");

        if (promoTitle == null || promoTitle.isEmpty()) {
            tvPromoPlansListTitle.setText(getResources().getString(R.string.plan_promo));
        } else {
            tvPromoPlansListTitle.setText(promoTitle);
        }

        String promoDesc = ResourcesHandler.getResourceWithoutMessages(
                "promos plan description");

        if (promoDesc == null || promoDesc.isEmpty()) {
            tvPromoPlansListDescription.setVisibility(View.GONE);
        } else {
            tvPromoPlansListDescription.setText(promoDesc);
            tvPromoPlansListDescription.setVisibility(View.VISIBLE);
        }

        // Runs after the titles are set and needs the presenter, so this method must follow
        // presenter creation.
        presenter.updateTotalAmount();
    }

    // Position 3 expands the data plans list
    @Override
    public void setPosition(int position) {
        // Any other position is ignored, and nothing collapses the data list again until
        // setupListLayout runs on a new view.
        if (position == 3) {
            setDataListHeight(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_own_plans, container, false);
        ButterKnife.bind(this, v);

        // Expects the arguments to carry a parcelable plan list under "PLANS_LIST_KEY", which
        // becomes the presenter's input.
        Bundle arguments = getArguments();
        ArrayList<PlansTabPlan> plans = arguments.getParcelableArrayList("PLANS_LIST_KEY");

        presenter = new OwnPlanTabPresenter(getContext(),
                new PlansTabSelection(),
                this,
                new FloatValidatorImpl(getContext()),
                plans);
        // Distribution runs before layout setup, so the sections exist before setupListLayout
        // resizes the pagers.
        presenter.distributePlans();

        // Order matters: setupListTitles and restoreSelectedPlans both call the presenter, and
        // setCountry(null) runs last to clear the country in PlansTabFragment.
        setupListLayout();
        setupListTitles();
        restoreSelectedPlans();
        setCountry(null);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pending message from the parent is shown only when consumePendingFlag returns true and
        // the pending index is 0, 1 or 2; any other index is dropped silently.
        if (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) {
            PlansFragment plansFragment = (PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer);
            if (plansFragment.consumePendingFlag()) {
                int pendingPosition = plansFragment.getPendingIndex();
                if (pendingPosition == 1 || pendingPosition == 2 || pendingPosition == 0) {
                    showMessage(pendingPosition, plansFragment.getPendingTag());
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the parent's back button while this tab is shown; any exception while doing so is
        // only logged by its message.
        if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
            return;

        try {
            PlansFragment plansFragment = (PlansFragment)
                    getFragmentManager().findFragmentById(R.id.accountContainer);
            plansFragment.setBackButtonVisible(false);
        } catch (Exception e) {
            logDebug(e.getMessage());
        }
    }

    @Override
    public void showGainLimit(String subType, final int position){

    }

    /**
     * Item selection goes to presenter.onItemSelected with the same type, position and subtype
     * that the restore path uses.
     */
    @Override
    public void showGainLimitWithDiscount(String type, final int position, final Integer subType) {
        logDebug("onBoxSelected() serviceType=" + type + "; position=" + (position) + "; serviceSubType=" + subType);
        presenter.onItemSelected(type, position, subType);
    }

    @Override
    public void showMessage(int messageCode, String message) {
        super.showMessage(messageCode, message, tvMessage, flMessage);
    }

    /**
     * Item deselection goes to presenter.onItemRemoved.
     */
    @Override
    public void showSecondaryGainLimit(String type, final int position, final Integer subType) {
        logDebug("onBoxUnselected() serviceType=" + type + "; position=" + (position) + "; serviceSubType=" + subType);
        presenter.onItemRemoved(type, position, subType);
    }

    /**
     * Uses presenter.canProceed, which is separate from the canSubmit check used by
     * isSelectionValid.
     */
    @Override
    public boolean isSelected() { return presenter.canProceed(); }

    /**
     * Service type 1 maps to voice, 2 to data and 3 to promo, the same codes given to the
     * PlansPagerAdapter constructors; any other type returns false.
     */
    @Override
    public boolean canShow(int serviceType, int position) {
        logDebug("isCurrent() type=" + serviceType + "; position=" + position);
        PlansPagerAdapter adapter;
        switch (serviceType){
            case 1:
                adapter = voicePlansAdapter;
                break;
            case 2:
                adapter = dataPlansAdapter;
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
     * Asks the parent PlansFragment to show an order screen built from the presenter's plan data
     * and the canSubmit result; it does nothing when the parent is not a PlansFragment.
     */
    public void openOrderFragment() {
        if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;
        PlansFragment plansFragment = (PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer);
        plansFragment.showFragment(OrderFragment.newPlansInstance(
                1,
                presenter.getPlansData(),
                isSelectionValid()));
    }

    @Override
    public void showVoiceSection() {
        logDebug("showVoicePlansList()");
        llVoicePlansListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVoiceSection() {
        logDebug("hideVoicePlansList()");
        llVoicePlansListContainer.setVisibility(View.GONE);
    }

    @Override
    public void showPromoSection() {
        logDebug("showPromoPlansList()");
        llPromoPlansListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePromoSection() {
        logDebug("hidePromoPlansList()");
        llPromoPlansListContainer.setVisibility(View.GONE);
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

    /**
     * Unlike the voice and data variants, this also recomputes indicator visibility, so the
     * indicator shows only when there is more than one promo page.
     */
    @Override
    public void clearPromoSelection() {
        logDebug("notifyPromoPlansListAdapterDataChange()");
        if (promoPlansAdapter != null) {
            promoPlansAdapter.notifyDataSetChanged();
            ((View) piPromoPlansList).setVisibility(promoPlansAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void clearDataSelection() {
        logDebug("notifyDataPlansListAdapterDataChange()");
        if (dataPlansAdapter != null) {
            dataPlansAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearVoiceSelection() {
        logDebug("notifyVoicePlansListAdapterDataChange()");
        if (voicePlansAdapter != null) {
            voicePlansAdapter.notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        presenter.clearSelection();
    }

    /**
     * Makes the parent's tab layout visible, again only when the parent is a PlansFragment.
     */
    @Override
    public void showContent() {
        if(!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;
        PlansFragment plansFragment = (PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer);
        plansFragment.setTabLayoutVisible(true);
    }

    @Override
    public boolean hasGainLimit(String type, int position, Integer subType) {
        return presenter.isItemSelected(type, position, subType);
    }

    public boolean isSelectionValid() {
        return presenter.canSubmit();
    }

    /**
     * Only the promo list reacts to the expanded flag.
     */
    @Override
    public void setSelected(boolean isExpanded) {
        setPromoListHeight(isExpanded);
    }

    /**
     * Before replacing the adapter, the old one is removed as a page change listener so it stops
     * getting page events. The new adapter is then attached, registered as a listener and reset to
     * page 0.
     */
    @Override
    public void showVoicePlans(ArrayList<PlansTabPlan> plans) {
        logDebug("setVoicePlansListAdapterData() list size=" + (plans != null ? plans.size() : "null"));
        if (voicePlansAdapter != null) vpVoicePlansList.removeOnPageChangeListener(voicePlansAdapter);
        voicePlansAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpVoicePlansList.getId(), plans, 1);
        vpVoicePlansList.setAdapter(voicePlansAdapter);
        voicePlansAdapter.notifyDataSetChanged();
        vpVoicePlansList.addOnPageChangeListener(voicePlansAdapter);
        vpVoicePlansList.setCurrentItem(0);
        // The offscreen limit equals the plan count, so every page stays created, with 3 used when
        // the list is null; ViewPager raises values below 1 to 1.
        vpVoicePlansList.setOffscreenPageLimit(plans != null ? plans.size() : 3);
        piVoicePlansList.setViewPager(vpVoicePlansList);
        ((View) piVoicePlansList).setVisibility((plans != null && plans.size() > 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDataPlans(ArrayList<PlansTabPlan> plans) {
        logDebug("setDataPlansListAdapterData() list size=" + (plans != null ? plans.size() : "null"));
        if (dataPlansAdapter != null) vpDataPlansList.removeOnPageChangeListener(dataPlansAdapter);
        dataPlansAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpDataPlansList.getId(), plans, 2);
        vpDataPlansList.setAdapter(dataPlansAdapter);
        dataPlansAdapter.notifyDataSetChanged();
        vpDataPlansList.addOnPageChangeListener(dataPlansAdapter);
        vpDataPlansList.setCurrentItem(0);
        vpDataPlansList.setOffscreenPageLimit(plans != null ? plans.size() : 3);
        piDataPlansList.setViewPager(vpDataPlansList);
        ((View) piDataPlansList).setVisibility((plans != null && plans.size() > 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPromoPlans(ArrayList<PlansTabPlan> plans) {
        logDebug("setPromoPlansListAdapterData() list size=" + (plans != null ? plans.size() : "null"));
        // Unlike voice and data, promo keeps the page the user was on. If the user was on page 2
        // before the refresh, setCurrentItem(2) restores it, and ViewPager clamps the index to
        // count − 1 if the new list is shorter.
        int item = promoPlansAdapter != null ? promoPlansAdapter.getCurrentPosition() : 0;
        if (promoPlansAdapter != null) vpPromoPlansList.removeOnPageChangeListener(promoPlansAdapter);
        promoPlansAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpPromoPlansList.getId(), plans, 3);
        vpPromoPlansList.setAdapter(promoPlansAdapter);
        promoPlansAdapter.notifyDataSetChanged();
        vpPromoPlansList.addOnPageChangeListener(promoPlansAdapter);
        vpPromoPlansList.setCurrentItem(item);
        vpPromoPlansList.setOffscreenPageLimit(plans != null ? plans.size() : 3);
        piPromoPlansList.setViewPager(vpPromoPlansList);
        ((View) piPromoPlansList).setVisibility((plans != null && plans.size() > 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the total and selectable flag to the AccountFragment in the activity's R.id.container,
     * which updates its order button.
     */
    @Override
    public void showTotal(String total, boolean isSelectable) {
        AccountFragment accountFragment = (AccountFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
        accountFragment.updateOrderButton(total, isSelectable, 1);
    }
}
