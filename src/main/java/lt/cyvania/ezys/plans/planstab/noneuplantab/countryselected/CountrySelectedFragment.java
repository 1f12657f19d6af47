/*
 * Shows the plans of one chosen country as a horizontally paged list and opens an order for the
 * plan the user picks. onViewCreated binds the views, hides the host's bottom bars and reads the
 * zone plan and country name from the arguments. A new presenter then fills the pager through
 * showRowPlansList, hideRowPlansList and showPlans, after which the pager is sized and the back
 * button labelled. Page items report a pick through showGainLimit, and the presenter answers with
 * openOrder.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.order.OrderFragment;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.model.PlansTabData;
import lt.cyvania.ezys.plans.planstab.PlansItemView;
import lt.cyvania.ezys.plans.planstab.PlansPagerAdapter;
import lt.cyvania.ezys.plans.planstab.PlansTabFragment;
import lt.cyvania.ezys.plans.planstab.PositionChecker;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.response.ZonePlan;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;

public class CountrySelectedFragment
		extends PlansHostFragment
		implements PlansItemView, PositionChecker, CountrySelectedView {
	private CountrySelectedPresenter presenter;

	private ZonePlan zonePlan;
	private String countryName;
	private PlansPagerAdapter pagerAdapter;

	@BindView(R.id.non_eu_tv_row_plans_list_title)
	public TextView tvRowPlansListTitle;

	@BindView(R.id.non_eu_tv_row_plans_back_button)
	public TextView tvRowPlansListBackButton;

	@BindView(R.id.non_eu_ll_row_plans_list_header_container)
	public LinearLayout llRowPlansListHeaderContainer;

	@BindView(R.id.non_eu_ll_row_plans_list_container)
	public LinearLayout llRowPlansListContainer;

	@BindView(R.id.non_eu_ll_row_plans_viewpager_container)
	public LinearLayout llRowPlansListViewPagerContainer;

	@BindView(R.id.non_eu_vp_row_plans_list_content)
	public ViewPager vpRowPlansList;

	@BindView(R.id.non_eu_indicator_row_plans_list)
	public PagerIndicator piRowPlansList;

	@Override
	public void showPlans(ArrayList<PlansTabPlan> list) {
		showMessage6("setRowPlansListAdapterData() list size=" + (list != null ? list.size() : "null"));

		// Each call builds a new adapter over the given list, backed by the child fragment
		// manager, and the adapter is also registered as the pager's page-change listener.
		pagerAdapter = new PlansPagerAdapter(getChildFragmentManager(), vpRowPlansList.getId(), list, 5);
		vpRowPlansList.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		vpRowPlansList.addOnPageChangeListener(pagerAdapter);
		vpRowPlansList.setCurrentItem(0);
		// Keeps every page alive off screen: 4 plans give a limit of 4, and a null list falls back
		// to 3.
		vpRowPlansList.setOffscreenPageLimit(list != null ? list.size() : 3);
		piRowPlansList.setViewPager(vpRowPlansList);
		((View) piRowPlansList).setVisibility((list == null || list.size() <= 1) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void openOrder(PlansTabData planData) {
		// Orders open only when a PlansFragment sits in the account container; with any other
		// fragment there, the pick is ignored.
		if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment)) return;

		((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer))
				.showFragment(OrderFragment.newPlansInstance(4, planData, false));
	}

	/**
	 * None of the gain-limit checks or callbacks here do anything except showGainLimit, which is
	 * the one path to an order.
	 */
	@Override
	public boolean hasGainLimit(String s, int i, Integer integer) {
		return false;
	}

	@Override
	public void showGainLimitWithDiscount(String s, int i, Integer integer) {
	}

	@Override
	public void showGainLimit(String s, int i) {
		// The index is the plan's position in the presenter's store, as numbered by loadPlans; the
		// presenter ignores indexes past the end.
		presenter.onPlanSelected(s, i);
	}

	@Override
	public void showSecondaryGainLimit(String s, int i, Integer integer) {
	}

	@Override
	public void setPosition(int position) {}

	@Override
	public void showRowPlansList() {
		showMessage6("showRowPlansList()");

		llRowPlansListViewPagerContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideRowPlansList() {
		showMessage6("hideRowPlansList()");

		llRowPlansListViewPagerContainer.setVisibility(View.GONE);
	}

	@Override
	public void setSelected(boolean selected) {}

	@Override
	public boolean isSelected() {
		return false;
	}

	@Override
	public boolean canShow(int position, int selectedPosition) {
		return false;
	}

	/**
	 * Rounds to the nearest pixel: at density 2.75, 280 dp gives 770.5, which truncates to 770.
	 */
	private int dpToPx(int dp){
		float density = getContext().getResources().getDisplayMetrics().density;
		return (int)((float)dp * density + 0.5F);
	}

	private void setupViewPager() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Negative margin so neighbouring pages peek in from the sides
		final int pageMargin = (int) (metrics.widthPixels * 0.14f);
		// On a 1080 px wide screen the margin is 151 px, applied as -151.
		this.vpRowPlansList.setPageMargin(-pageMargin);

		// The pager height is fixed at 280 dp, converted to pixels for this device.
		this.vpRowPlansList.getLayoutParams().height = dpToPx(280);
	}

	private void setupBackButton() {
		// Text from the resource handler wins; a null or empty value falls back to the bundled
		// change-country string.
		String backButtonText = ResourcesHandler.getResourceWithoutMessages("row page change country");

		if (backButtonText == null || backButtonText.isEmpty()) {
			backButtonText = getResources().getString(R.string.label_change_country);
		}

		this.tvRowPlansListBackButton.setText(backButtonText);
		// Underline the back button text
		this.tvRowPlansListBackButton.setPaintFlags(this.tvRowPlansListBackButton.getPaintFlags() | 8);
		this.tvRowPlansListTitle.setText(countryName);
	}

	@OnClick(R.id.non_eu_tv_row_plans_back_button)
	void onClickBack() {
		// Marks the plans tab page ready before this fragment is popped; if the container is
		// empty, only the pop happens.
		PlansTabFragment fragment = (PlansTabFragment) getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
		if (fragment != null){
			fragment.setPageReady(true);
		}

		getFragmentManager().popBackStack();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_country_selected, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come before loadPlans below, because the presenter calls back into
		// showPlans and the show/hide methods, which touch these bound views.
		ButterKnife.bind(this, view);

		((AccountFragment)getActivity().getSupportFragmentManager().findFragmentById(R.id.container))
				.setBottomBarsVisible(false);

		Bundle args = getArguments();

		if (args != null) {
			// The caller must supply the zone plan under ZONE_PLAN_KEY and the title text under
			// COUNTRY_NAME_KEY.
			this.zonePlan = args.getParcelable("ZONE_PLAN_KEY");
			this.countryName = args.getString("COUNTRY_NAME_KEY");
		}

		// A fresh store is made for each created view, so plans from an earlier view are not
		// carried over.
		this.presenter = new CountrySelectedPresenter(new PlanStoreImpl(), this, zonePlan);
		this.presenter.loadPlans();

		setupViewPager();
		setupBackButton();
	}

	/**
	 * Debug lines are logged under this class's name.
	 */
	protected void showMessage6(String log) {
		LoggingHelper.AddCLDebugInfo("CountrySelectedFragment", log);
	}
}
