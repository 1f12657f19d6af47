/*
 * Shows four horizontally paged plan lists (bundle, voice, data and promo), each under a title and
 * optional description with a page indicator, plus a footer holding the order total and an order
 * button. onCreateView inflates and binds the layout once, then builds a PlansPresenter with this
 * fragment as its view, loads data, sizes margins from the screen width and fills texts. The
 * presenter calls back through the show/hide, set…AdapterData, notify…Changed and order-button
 * methods, and the box callbacks hand plan selection back to it. The type codes 0 to 3 stand for
 * bundle, voice, data and promo, both when adapters are built and in canShow. The parent
 * PlansFragment found in R.id.accountContainer is used to hide its back button, deliver pending
 * messages, refresh and open the order screen.
 */
package lt.cyvania.ezys.plans.planstab.planstabold;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.order.OrderFragment;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.floatvalidator.FloatValidatorImpl;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.planstab.PlansItemView;
import lt.cyvania.ezys.plans.planstab.PlansPagerAdapter;
import lt.cyvania.ezys.plans.planstab.PositionChecker;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;
import rx.android.schedulers.AndroidSchedulers;

public class PlansTabFragmentOld extends BaseFragment implements PlansItemView, PositionChecker, OrderServicesFooterView {
	/**
	 * Built in onCreateView, so every lifecycle callback and view method that uses it relies on
	 * the view having been created first.
	 */
	PlansPresenter presenter;
	/**
	 * Cached inflated layout; later onCreateView calls return it as is, so the bindings, the
	 * presenter and its loaded data survive the view being requested again.
	 */
	private View rootView;
	@BindView(R.id.f_pt_indicator_bundle_plans_list) public PagerIndicator piBundlePlansList;
	@BindView(R.id.f_pt_indicator_voice_plans_list) public PagerIndicator piVoicePlansList;
	@BindView(R.id.f_pt_indicator_data_plans_list) public PagerIndicator piDataPlansList;
	@BindView(R.id.f_pt_indicator_promo_plans_list) public PagerIndicator piPromoPlansList;
	@BindView(R.id.f_pt_ll_bundle_plans_list_container) public LinearLayout llBundlePlansListContainer;
	@BindView(R.id.f_pt_ll_voice_plans_list_container) public LinearLayout llVoicePlansListContainer;
	@BindView(R.id.f_pt_ll_data_plans_list_container) public LinearLayout llDataPlansListContainer;
	@BindView(R.id.f_pt_ll_promo_plans_list_container) public LinearLayout llPromoPlansListContainer;
	@BindView(R.id.f_pt_tv_bundle_plans_list_title) public TextView tvBundlePlansListTitle;
	@BindView(R.id.f_pt_tv_bundle_plans_list_description) public TextView tvBundlePlansListDescription;
	@BindView(R.id.f_pt_tv_voice_plans_list_title) public TextView tvVoicePlansListTitle;
	@BindView(R.id.f_pt_tv_voice_plans_list_description) public TextView tvVoicePlansListDescription;
	@BindView(R.id.f_pt_tv_data_plans_list_title) public TextView tvDataPlansListTitle;
	@BindView(R.id.f_pt_tv_data_plans_list_description) public TextView tvDataPlansListDescription;
	@BindView(R.id.f_pt_tv_promo_plans_list_title) public TextView tvPromoPlansListTitle;
	@BindView(R.id.f_pt_tv_promo_plans_list_description) public TextView tvPromoPlansListDescription;
	@BindView(R.id.f_pt_ll_bundle_plans_list_header_container) public LinearLayout llBundlePlansListHeaderContainer;
	@BindView(R.id.f_pt_ll_voice_plans_list_header_container) public LinearLayout llVoicePlansListHeaderContainer;
	@BindView(R.id.f_pt_ll_data_plans_list_header_container) public LinearLayout llDataPlansListHeaderContainer;
	@BindView(R.id.f_pt_ll_promo_plans_list_header_container) public LinearLayout llPromoPlansListHeaderContainer;
	@BindView(R.id.f_pt_fl_message)
	View flMessage;
	@BindView(R.id.f_pt_vp_bundle_plans_list_content) public ViewPager vpBundlePlansList;
	@BindView(R.id.f_pt_vp_voice_plans_list_content) public ViewPager vpVoicePlansList;
	@BindView(R.id.f_pt_vp_data_plans_list_content) public ViewPager vpDataPlansList;
	@BindView(R.id.f_pt_vp_promo_plans_list_content) public ViewPager vpPromoPlansList;
	@BindView(R.id.f_pt_tv_message)
	AppCompatTextView tvMessage;
	@BindView(R.id.f_pt_tv_amountValue)
	TextView tvOrderAmountValue;
	@BindView(R.id.f_pt_b_orderService) Button bOrderServices;
	@BindView(R.id.f_pt_rl_order_services_footer) RelativeLayout rlOrderServicesFooter;
	/**
	 * The four adapters stay null until the matching set…AdapterData call; each such call replaces
	 * its adapter, and the notify and canShow methods read whichever one is current.
	 */
	private PlansPagerAdapter bundleAdapter;
	private PlansPagerAdapter voiceAdapter;
	private PlansPagerAdapter dataAdapter;
	private PlansPagerAdapter promoAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// The parent is looked up in the shared container each time rather than stored, and
		// nothing happens if another fragment sits there.
		if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
		{
			return;
		}
		// A failure while hiding the parent's back button is only logged, so view creation still
		// completes.
		try
		{
			((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer)).setBackButtonVisible(false);
		} catch (Exception e)
		{
			logDebug(e.getMessage());
		}
	}

	@Override
	protected String getActionBarTitleString()
	{
		return getFormattedNumber();
	}

	@Override
	protected boolean hasActionBar()
	{
		return false;
	}

	@Override
	protected int showToolbarLogo()
	{
		return 2;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflation, binding and presenter setup run only on the first call; presenter must exist
		// before setupTexts because that method calls calculateTotalAmount on it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_plans_tab_old, container, false);
			ButterKnife.bind(this, rootView);
			presenter = new PlansPresenter(getContext(), getUserDataHolder(),
					AndroidSchedulers.mainThread(),
					new PlansTabPresenter(getNetworkManager()),
					this,
					new FloatValidatorImpl(getContext()));
			presenter.loadData();
			applyLayoutMargins();
			setupTexts();
			return rootView;
		} else {
			return rootView;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Paired with subscribe in onResume, so the presenter's subscriptions live only while the
		// fragment is in the foreground.
		presenter.unsubscribe();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) {
			PlansFragment fragment = (PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer);
			// A message left by the parent is shown on return, with the pending index used as the
			// message type; indexes other than 0, 1 and 2 are ignored.
			if (fragment.consumePendingFlag()) {
				int pendingIndex = fragment.getPendingIndex();
				switch (pendingIndex) {
					case 1:
					case 2:
					case 0:
						showMessage(pendingIndex, fragment.getPendingTag());
						break;
				}
			}
		}
		// Subscribes after any pending message has been shown.
		presenter.subscribe();
	}

	/**
	 * All sizes scale with screen width; for a 1080-pixel-wide screen the header margins are
	 * (int)(48.6) = 48, the pager page margin is -(int)(151.2) = -151 and each pager is
	 * (int)(885.6) = 885 pixels tall.
	 */
	private void applyLayoutMargins()
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		// The same left, top and right margin is applied to all four header containers; their
		// layout params are edited in place.
		int viewMargins = (int)(displaymetrics.widthPixels*0.045F);
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)llBundlePlansListHeaderContainer.getLayoutParams();
		margins.leftMargin = viewMargins;
		margins.topMargin = viewMargins;
		margins.rightMargin = viewMargins;

		margins = (ViewGroup.MarginLayoutParams)llVoicePlansListHeaderContainer.getLayoutParams();
		margins.leftMargin = viewMargins;
		margins.topMargin = viewMargins;
		margins.rightMargin = viewMargins;

		margins = (ViewGroup.MarginLayoutParams)llDataPlansListHeaderContainer.getLayoutParams();
		margins.leftMargin = viewMargins;
		margins.topMargin = viewMargins;
		margins.rightMargin = viewMargins;

		margins = (ViewGroup.MarginLayoutParams)llPromoPlansListHeaderContainer.getLayoutParams();
		margins.leftMargin = viewMargins;
		margins.topMargin = viewMargins;
		margins.rightMargin = viewMargins;

		// Negative page margin lets neighbouring pages peek in
		viewMargins = -(int)(displaymetrics.widthPixels*0.14F);
		vpBundlePlansList.setPageMargin(viewMargins);
		vpVoicePlansList.setPageMargin(viewMargins);
		vpDataPlansList.setPageMargin(viewMargins);
		vpPromoPlansList.setPageMargin(viewMargins);

		// Pagers get only a top margin and no bottom margin, and their height is tied to width so
		// the cards keep their proportions across screens.
		viewMargins = (int)(displaymetrics.widthPixels*0.045F);
		margins = (ViewGroup.MarginLayoutParams)vpBundlePlansList.getLayoutParams();
		margins.topMargin = viewMargins;
		margins.bottomMargin = 0;
		vpBundlePlansList.getLayoutParams().height = (int)(displaymetrics.widthPixels*0.82F);

		margins = (ViewGroup.MarginLayoutParams)vpVoicePlansList.getLayoutParams();
		margins.topMargin = viewMargins;
		margins.bottomMargin = 0;
		vpVoicePlansList.getLayoutParams().height = (int)(displaymetrics.widthPixels*0.82F);

		margins = (ViewGroup.MarginLayoutParams)vpDataPlansList.getLayoutParams();
		margins.topMargin = viewMargins;
		margins.bottomMargin = 0;
		vpDataPlansList.getLayoutParams().height = (int)(displaymetrics.widthPixels*0.82F);

		margins = (ViewGroup.MarginLayoutParams)vpPromoPlansList.getLayoutParams();
		margins.topMargin = viewMargins;
		margins.bottomMargin = 0;
		vpPromoPlansList.getLayoutParams().height = (int)(displaymetrics.widthPixels*0.82F);
	}

	/**
	 * Each description is set only when the resource is non-null and non-empty; otherwise the view
	 * is collapsed with GONE so no blank line is left under the title.
	 */
	private void setupTexts()
	{
		tvBundlePlansListTitle.setText(ResourcesHandler.getResource("bundle plan title"));
		String bundleDescription = ResourcesHandler.getResource("bundle plan description");
		if (bundleDescription != null && !bundleDescription.isEmpty())
		{
			tvBundlePlansListDescription.setText(bundleDescription);
			tvBundlePlansListDescription.setVisibility(View.VISIBLE);
		} else
		{
			tvBundlePlansListDescription.setVisibility(View.GONE);
		}

		tvVoicePlansListTitle.setText(ResourcesHandler.getResource("voice plan title"));
		String voiceDescription = ResourcesHandler.getResource("voice plan description");
		if (voiceDescription != null && !voiceDescription.isEmpty())
		{
			tvVoicePlansListDescription.setText(voiceDescription);
			tvVoicePlansListDescription.setVisibility(View.VISIBLE);
		} else
		{
			tvVoicePlansListDescription.setVisibility(View.GONE);
		}

		tvDataPlansListTitle.setText(ResourcesHandler.getResource("data plan title"));
		String dataDescription = ResourcesHandler.getResource("data plan description");
		if (dataDescription != null && !dataDescription.isEmpty())
		{
			tvDataPlansListDescription.setText(dataDescription);
			tvDataPlansListDescription.setVisibility(View.VISIBLE);
		} else
		{
			tvDataPlansListDescription.setVisibility(View.GONE);
		}

		tvPromoPlansListTitle.setText(ResourcesHandler.getResource("promos plan title"));
		String promoDescription = ResourcesHandler.getResource("promos plan description");
		if (promoDescription != null && !promoDescription.isEmpty())
		{
			tvPromoPlansListDescription.setText(promoDescription);
			tvPromoPlansListDescription.setVisibility(View.VISIBLE);
		} else
		{
			tvPromoPlansListDescription.setVisibility(View.GONE);
		}

		// Sets the footer's initial total before any plan is chosen.
		presenter.calculateTotalAmount();
		// The order button does not open anything itself; it asks the presenter to refresh the
		// view.
		bOrderServices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				presenter.refreshView();
			}
		});
	}

	@Override
	public void showOrderServicesFooter()
	{
		logDebug("showOrderServicesFooter()");
		rlOrderServicesFooter.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideOrderServicesFooter()
	{
		logDebug("hideOrderServicesFooter()");
		rlOrderServicesFooter.setVisibility(View.GONE);
	}

	@Override
	public void showBundlePlansList()
	{
		logDebug("showBundlePlansList()");
		llBundlePlansListContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideBundlePlansList()
	{
		logDebug("hideBundlePlansList()");
		llBundlePlansListContainer.setVisibility(View.GONE);
	}

	@Override
	public void showVoicePlansList()
	{
		logDebug("showVoicePlansList()");
		llVoicePlansListContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideVoicePlansList()
	{
		logDebug("hideVoicePlansList()");
		llVoicePlansListContainer.setVisibility(View.GONE);
	}

	@Override
	public void showDataPlansList()
	{
		logDebug("showDataPlansList()");
		llDataPlansListContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideDataPlansList()
	{
		logDebug("hideDataPlansList()");
		llDataPlansListContainer.setVisibility(View.GONE);
	}

	@Override
	public void showPromoPlansList()
	{
		logDebug("showPromoPlansList()");
		llPromoPlansListContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidePromoPlansList()
	{
		logDebug("hidePromoPlansList()");
		llPromoPlansListContainer.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds the bundle pager with a fresh adapter of type 0 and starts it at the first page.
	 */
	@Override
	public void setBundlePlansListAdapterData(ArrayList<PlansTabPlan> plans)
	{
		logDebug("setBundlePlansListAdapterData() list size="+(plans != null ? plans.size() : "null"));
		// The old adapter is also a page-change listener; it is detached before being replaced so
		// it stops receiving page events.
		if (bundleAdapter != null) {
			vpBundlePlansList.removeOnPageChangeListener(bundleAdapter);
		}
		bundleAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpBundlePlansList.getId(), plans, 0);
		vpBundlePlansList.setAdapter(bundleAdapter);
		bundleAdapter.notifyDataSetChanged();
		vpBundlePlansList.addOnPageChangeListener(bundleAdapter);
		vpBundlePlansList.setCurrentItem(0);
		// Keeps every plan page alive offscreen, falling back to 3 when the list is null;
		// ViewPager raises values below 1, such as an empty list's 0, to its default.
		vpBundlePlansList.setOffscreenPageLimit(plans != null ? plans.size() : 3);
		// The indicator is hidden for a null list or a single plan (1 plan gives GONE, 2 gives
		// VISIBLE).
		piBundlePlansList.setViewPager(vpBundlePlansList);
		((View) piBundlePlansList).setVisibility((plans == null) || (plans.size() <= 1) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Same rebuild as the bundle pager, with adapter type 1.
	 */
	@Override
	public void setVoicePlansListAdapterData(ArrayList<PlansTabPlan> plans)
	{
		logDebug("setVoicePlansListAdapterData() list size="+(plans != null ? plans.size() : "null"));
		if (voiceAdapter != null) {
			vpVoicePlansList.removeOnPageChangeListener(voiceAdapter);
		}
		voiceAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpVoicePlansList.getId(), plans, 1);
		vpVoicePlansList.setAdapter(voiceAdapter);
		voiceAdapter.notifyDataSetChanged();
		vpVoicePlansList.addOnPageChangeListener(voiceAdapter);
		vpVoicePlansList.setCurrentItem(0);
		vpVoicePlansList.setOffscreenPageLimit(plans != null ? plans.size() : 3);
		piVoicePlansList.setViewPager(vpVoicePlansList);
		((View) piVoicePlansList).setVisibility((plans == null) || (plans.size() <= 1) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Same rebuild as the bundle pager, with adapter type 2.
	 */
	@Override
	public void setDataPlansListAdapterData(ArrayList<PlansTabPlan> plans)
	{
		logDebug("setDataPlansListAdapterData() list size="+(plans != null ? plans.size() : "null"));
		if (dataAdapter != null) {
			vpDataPlansList.removeOnPageChangeListener(dataAdapter);
		}
		dataAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpDataPlansList.getId(), plans, 2);
		vpDataPlansList.setAdapter(dataAdapter);
		dataAdapter.notifyDataSetChanged();
		vpDataPlansList.addOnPageChangeListener(dataAdapter);
		vpDataPlansList.setCurrentItem(0);
		vpDataPlansList.setOffscreenPageLimit(plans != null ? plans.size() : 3);
		piDataPlansList.setViewPager(vpDataPlansList);
		((View) piDataPlansList).setVisibility((plans == null) || (plans.size() <= 1) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Same rebuild with adapter type 3, but the current page is carried over from the old adapter
	 * instead of resetting to 0.
	 */
	@Override
	public void setPromoPlansListAdapterData(ArrayList<PlansTabPlan> plans)
	{
		logDebug("setPromoPlansListAdapterData() list size="+(plans != null ? plans.size() : "null"));
		// Keep the page the user was on when the promo list is replaced
		int curPage = 0;
		if (promoAdapter != null) {
			curPage = promoAdapter.getCurrentPosition();
			vpPromoPlansList.removeOnPageChangeListener(promoAdapter);
		}
		promoAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpPromoPlansList.getId(), plans, 3);
		vpPromoPlansList.setAdapter(promoAdapter);
		promoAdapter.notifyDataSetChanged();
		vpPromoPlansList.addOnPageChangeListener(promoAdapter);
		// If the new list is shorter, ViewPager clamps this page to the last one; with no earlier
		// adapter curPage stays 0.
		vpPromoPlansList.setCurrentItem(curPage);
		vpPromoPlansList.setOffscreenPageLimit(plans != null ? plans.size() : 3);
		piPromoPlansList.setViewPager(vpPromoPlansList);
		((View) piPromoPlansList).setVisibility((plans == null) || (plans.size() <= 1) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Refreshes the existing adapter without replacing it; does nothing before the first
	 * set…AdapterData call.
	 */
	@Override
	public void notifyBundlePlansListChanged() {
		logDebug("notifyBundlePlansListAdapterDataChange()");
		if (bundleAdapter != null) {
			bundleAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void notifyVoicePlansListChanged() {
		logDebug("notifyVoicePlansListAdapterDataChange()");
		if (voiceAdapter != null) {
			voiceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataPlansListChanged() {
		logDebug("notifyDataPlansListAdapterDataChange()");
		if (dataAdapter != null) {
			dataAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The promo list is the only one whose indicator visibility is recomputed here, from the
	 * adapter's current count, so a list that shrinks to one page hides its dots.
	 */
	@Override
	public void notifyPromoPlansListChanged() {
		logDebug("notifyPromoPlansListAdapterDataChange()");
		if (promoAdapter != null) {
			promoAdapter.notifyDataSetChanged();
			((View) piPromoPlansList).setVisibility((promoAdapter.getCount() <= 1) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Shows the text in this fragment's own message area.
	 */
	@Override
	public void showMessage(int type, String message){
		super.showMessage(type, message, tvMessage, flMessage);
	}

	/**
	 * Updates the footer total and enables or disables the button, white text when enabled and
	 * dark grey otherwise.
	 */
	@Override
	public void setOrderButtonState(String totalAmount, boolean enabled) {
		tvOrderAmountValue.setText(totalAmount);
		bOrderServices.setEnabled(enabled);
		int txtColor = enabled ? R.color.white_p : R.color.grey_dark;
		// The theme-aware getColor overload exists only from API 23 (M); older devices use the
		// single-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			bOrderServices.setTextColor(getResources().getColor(txtColor, getActivity().getTheme()));
		} else {
			bOrderServices.setTextColor(getResources().getColor(txtColor));
		}
	}

	/**
	 * Error text uses message type 0 in the same message area.
	 */
	@Override
	public void showErrorMessage(String msg)
	{
		showMessage(0, msg, tvMessage, flMessage);
	}

	/**
	 * Asks the parent PlansFragment to refresh, passing true; does nothing if the container holds
	 * another fragment.
	 */
	@Override
	public void refreshPlansFragment() {
		if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
		{
			return;
		}
		((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer)).refresh(true);
	}

	/**
	 * Opens the order screen inside the parent with the presenter's current plans data and whether
	 * any plan is selected.
	 */
	@Override
	public void openOrderScreen()
	{
		if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
		{
			return;
		}
		((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer)).showFragment(OrderFragment.newPlansInstance(1, presenter.getPlansTabData(), isSelected()));
	}

	@Override
	public void setPosition(int position) {

	}

	/**
	 * Forwards a box being chosen to the presenter's selectPlan with the same type, id and allowed
	 * count.
	 */
	@Override
	public void showGainLimitWithDiscount(String type, int id, Integer allowedCount) {
		logDebug("onBoxSelected() serviceType="+type+"; position="+id+"; serviceSubType="+allowedCount);
		presenter.selectPlan(type, id, allowedCount);
	}

	/**
	 * Forwards a box being cleared to the presenter's deselectPlan.
	 */
	@Override
	public void showSecondaryGainLimit(String type, int id, Integer allowedCount) {
		logDebug("onBoxUnselected() serviceType="+type+"; position="+id+"; serviceSubType="+allowedCount);
		presenter.deselectPlan(type, id, allowedCount);
	}

	/**
	 * The presenter's selection state decides whether a box shows as chosen.
	 */
	@Override
	public boolean hasGainLimit(String type, int id, Integer allowedCount) {
		return presenter.isPlanSelected(type, id, allowedCount);
	}

	@Override
	public void showGainLimit(String type, int id) {

	}

	@Override
	public void setSelected(boolean isSelected) {

	}

	/**
	 * Reports whether the presenter holds any selection; this value is also passed to the order
	 * screen.
	 */
	@Override
	public boolean isSelected(){
		return presenter.hasSelection();
	}

	/**
	 * Maps the plan type code to its adapter (0 bundle, 1 voice, 2 data, 3 promo) and asks it
	 * whether the given position is the current page; any other code returns false.
	 */
	@Override
	public boolean canShow(int planType, int position) {
		logDebug("isCurrent() type="+planType+"; position="+position);
		PlansPagerAdapter adapter;
		switch (planType) {
			case 0:
				adapter = bundleAdapter;
				break;
			case 1:
				adapter = voiceAdapter;
				break;
			case 2:
				adapter = dataAdapter;
				break;
			case 3:
				adapter = promoAdapter;
				break;
			default:
				return false;
		}
		return adapter.isCurrent(position);
	}

	/**
	 * Every debug line is tagged with this class's simple name.
	 */
	protected void logDebug(String message) {
		LoggingHelper.AddCLDebugInfo(PlansTabFragmentOld.class.getSimpleName(), message);
	}
}
