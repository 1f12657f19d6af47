/*
 * Hosts the entry point for choosing a country outside the EU and showing that country's zone
 * plan. Tapping the search field, or arriving when the sibling PlansTabFragment reports its page
 * ready, asks NonEuPlanPresenter to load countries, and the result opens CountrySelectionActivity
 * with request code 100. The returned choice is stored in, or read back from, the PlansTabFragment
 * in plansFragmentContainerFrameLayout, which holds the selected country across visits. The
 * presenter then pairs that country with its zone plan so openCountrySelected can show
 * CountrySelectedFragment through the PlansFragment in accountContainer.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.planstab.PlansTabFragment;
import lt.cyvania.ezys.plans.planstab.noneuplantab.countryselected.CountrySelectedFragment;
import lt.cyvania.ezys.plans.planstab.response.Country;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.response.ZonePlan;

import rx.android.schedulers.AndroidSchedulers;

public class NonEuPlanFragment extends PlansHostFragment implements NonEuPlansTabView {

    @BindView(R.id.non_eu_enter_country_title)
    TextView tvCountryTitle;

    @BindView(R.id.edittext)
    EditText etEditText;

    @BindView(R.id.non_eu_enter_country_container)
    LinearLayout llCountryContainer;

    private NonEuPlanPresenter presenter;

    private Unbinder unbinder;

    /**
     * The fragment in plansFragmentContainerFrameLayout must be a PlansTabFragment or the cast
     * throws. If none is attached, the country is not stored.
     */
    private void selectCountry(Country country) {
        Fragment fragment =
                getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
        if (fragment != null) {
            ((PlansTabFragment) fragment).setCountry(country);
        }
    }

    /**
     * Passes the zone plan and country name as arguments under ZONE_PLAN_KEY and COUNTRY_NAME_KEY.
     * The fragment in accountContainer must be a PlansFragment for the cast to succeed.
     */
    private void openCountrySelected(ZonePlan plan, String name) {
        Bundle extras = new Bundle();
        extras.putParcelable("ZONE_PLAN_KEY", plan);
        extras.putString("COUNTRY_NAME_KEY", name);
        CountrySelectedFragment countrySelectedFragment = new CountrySelectedFragment();
        countrySelectedFragment.setArguments(extras);
        ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer))
                .showFragment(countrySelectedFragment);
    }

    private void loadTexts() {
        String rowPageTitle = ResourcesHandler.getResourceWithoutMessages("row page title");
        if (rowPageTitle != null && !rowPageTitle.isEmpty()) {
            tvCountryTitle.setText(rowPageTitle);
        }

        String rowPageSearch = ResourcesHandler.getResourceWithoutMessages("row page search placeholder");
        if (rowPageSearch != null && !rowPageSearch.isEmpty()){
            etEditText.setHint(rowPageSearch);
        }
    }

    /**
     * Returns the country previously stored in PlansTabFragment, or null when no such fragment is
     * attached.
     */
    private Country getSelectedCountry() {
        Fragment fragment =
                getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
        if (fragment != null) {
            return ((PlansTabFragment) fragment).getCountry();
        }

        return null;
    }

    /**
     * When PlansTabFragment's ready flag is set, the search container is hidden and the flag is
     * cleared so the next visit does not trigger again. The country list then loads at once, which
     * opens the selection screen directly. Otherwise the container is shown for a manual tap.
     */
    private void updateCountryVisibility() {
        Fragment fragment =
                getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);

        if (fragment != null) {
            if (((PlansTabFragment) fragment).isPageReady()) {
                llCountryContainer.setVisibility(View.INVISIBLE);
                ((PlansTabFragment) fragment).setPageReady(false);
                loadCountries();
            } else {
                llCountryContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void loadCountries() {
        presenter.loadCountries();
    }

    @Override
    public void showError(String message) {
        Log.e("NonEuPlanFragment", message);
        Fragment nonEuPlanFragment =
                getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);
        if (nonEuPlanFragment != null) {
            ((PlansTabFragment) nonEuPlanFragment).showTextMessage(message);
        }
    }

    @Override
    public void showPlans(ArrayList<Country> countries) {
        Intent intent = new Intent(getActivity(), CountrySelectionActivity.class);
        intent.putExtra("countries_and_plans", countries);
        // Request code 100 pairs this launch with the check in onActivityResult, which ignores
        // other codes.
        startActivityForResult(intent, 100);
    }

    @Override
    public void showCountryPlans(Country country, ZonePlan zonePlan) {
        Log.d("NonEuPlanFragment", country.getName());
        Log.d("NonEuPlanFragment", zonePlan.getId() + ": " + zonePlan.getName());

        if (zonePlan.getPlans() != null ) {
            for (PlansTabPlan tabPlan : zonePlan.getPlans()) {
                Log.d("NonEuPlanFragment", tabPlan.getName());
            }
        }

        openCountrySelected(zonePlan, country.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed selection changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 100) {
            Country country;
            // No Parcelable country means the user left without picking, so the earlier choice
            // from PlansTabFragment is reused and its plans show again.
            if (data.getParcelableExtra("selected_country") == null) {
                country = getSelectedCountry();

                // Case when user did not select country
                // and no country was selected before
                if (country == null) {
                    return;
                }
            } else {
                country = data.getParcelableExtra("selected_country");
                // A new pick is stored in PlansTabFragment before the presenter runs, so a later
                // return without picking can fall back to it.
                selectCountry(country);
            }
            presenter.onCountrySelected(country);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_non_eu_plan, container, false);
    }

    @OnClick(R.id.edittext)
    public void onEditTextClicked() {
        presenter.loadCountries();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because updateCountryVisibility and loadTexts touch them.
        unbinder = ButterKnife.bind(this, view);

        AccountFragment fragment = (AccountFragment)getActivity().getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // The activity's container must hold an AccountFragment. Bottom bars are hidden while this
        // screen shows.
        fragment.setBottomBarsVisible(false);

        // The presenter must exist before updateCountryVisibility, which may call loadCountries
        // right away.
        this.presenter = new NonEuPlanPresenter(this,
                new NonEuPlanRepository(getNetworkManager()),
                AndroidSchedulers.mainThread(),
                getUserDataHolder());

        updateCountryVisibility();
        loadTexts();
    }

    @Override
    public void onDestroyView() {
        // The null check and the reset keep unbind from running twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
