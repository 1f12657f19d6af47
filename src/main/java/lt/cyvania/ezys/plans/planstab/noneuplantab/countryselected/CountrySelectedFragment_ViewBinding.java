/*
 * Connects the fragment's view fields to views found by id under the given root and routes
 * back-button clicks to onClickBack. Each lookup requires its view to exist with the expected
 * type, so a layout missing one of these ids fails at construction. unbind clears the fields and
 * the click listener and works only once.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.view.viewpagerindicator.PagerIndicator;

public class CountrySelectedFragment_ViewBinding implements Unbinder {
	private CountrySelectedFragment target;

	private View backButtonView;

	public CountrySelectedFragment_ViewBinding(final CountrySelectedFragment target, View source) {
		this.target = target;

		target.llRowPlansListHeaderContainer = Utils.findRequiredViewAsType(source, R.id.non_eu_ll_row_plans_list_header_container, "field 'llRowPlansListHeaderContainer'", LinearLayout.class);
		target.llRowPlansListContainer = Utils.findRequiredViewAsType(source, R.id.non_eu_ll_row_plans_list_container, "field 'llRowPlansListContainer'", LinearLayout.class);
		target.tvRowPlansListTitle = Utils.findRequiredViewAsType(source, R.id.non_eu_tv_row_plans_list_title, "field 'tvRowPlansListTitle'", TextView.class);
		// The back button is looked up once for both the field and the click handler, and kept so
		// that unbind can detach the listener.
		View view = Utils.findRequiredView(source, R.id.non_eu_tv_row_plans_back_button, "field 'tvRowPlansListBackButton' and method 'onClickBack'");
		target.tvRowPlansListBackButton = Utils.castView(view, R.id.non_eu_tv_row_plans_back_button, "field 'tvRowPlansListBackButton'", TextView.class);
		this.backButtonView = view;
		// The debouncing listener drops a click that follows too closely on an earlier one, so a
		// quick double tap reaches onClickBack once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickBack();
			}
		});

		target.llRowPlansListViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.non_eu_ll_row_plans_viewpager_container, "field 'llRowPlansListViewPagerContainer'", LinearLayout.class);
		target.vpRowPlansList = Utils.findRequiredViewAsType(source, R.id.non_eu_vp_row_plans_list_content, "field 'vpRowPlansList'", ViewPager.class);
		target.piRowPlansList = Utils.findRequiredViewAsType(source, R.id.non_eu_indicator_row_plans_list, "field 'piRowPlansList'", PagerIndicator.class);
	}

	@Override
	public void unbind() {
		CountrySelectedFragment target = this.target;
		// A second unbind finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first marks these bindings as released.
		this.target = null;

		target.llRowPlansListHeaderContainer = null;
		target.llRowPlansListContainer = null;
		target.tvRowPlansListTitle = null;
		target.tvRowPlansListBackButton = null;
		target.llRowPlansListViewPagerContainer = null;
		target.vpRowPlansList = null;
		target.piRowPlansList = null;

		this.backButtonView.setOnClickListener(null);
		this.backButtonView = null;
	}
}
