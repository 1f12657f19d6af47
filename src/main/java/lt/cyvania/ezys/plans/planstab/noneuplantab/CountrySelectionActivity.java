/*
 * Lets the user pick one country from a searchable list and returns the choice to the caller with
 * setResult. The list arrives in the launching Intent under "countries_and_plans", and typing in
 * the search box filters it through CountriesAdapter. A tap on a row comes back here as
 * onCountrySelected. A pick, the clear button and the back key all end with RESULT_OK under
 * "selected_country": a pick carries the Country, while the other paths carry the number 0
 * instead.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseActivity;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.planstab.response.Country;

public class CountrySelectionActivity
        extends BaseActivity
        implements CountriesAdapter.CountrySelectionListener {
    @BindView(R.id.rv_countries)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText searchFilterEditText;
    @BindView(R.id.btn_clear_filter)
    Button buttonClear;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private CountriesAdapter adapter;

    /**
     * Layout texts are replaced only when the resource lookup yields non-empty text, so the
     * layout's defaults remain otherwise.
     */
    private void loadTexts() {
        String rowPageCancel = ResourcesHandler.getResourceWithoutMessages("row page cancel");
        if (rowPageCancel != null && !rowPageCancel.isEmpty()) {
            buttonClear.setText(rowPageCancel);
        }

        String rowPageTitle = ResourcesHandler.getResourceWithoutMessages("row page ac title");
        if (rowPageTitle != null && !rowPageTitle.isEmpty()) {
            tvTitle.setText(rowPageTitle);
        }
    }

    private void hideKeyboard() {
        // Focus leaves the search box first. If nothing holds focus afterwards, getCurrentFocus
        // returns null and the keyboard is left as it is.
        searchFilterEditText.clearFocus();
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onCountrySelected(Country selectedCountry) {
        hideKeyboard();

        Intent intent = new Intent();
        // The cast requires Country to be Parcelable, and the caller reads this extra back as a
        // Parcelable.
        intent.putExtra("selected_country", (Parcelable) selectedCountry);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnTextChanged(R.id.et_search)
    public void applyFilter() {
        // Lower-casing here meets CountriesAdapter.filter's expectation of lower-case input.
        adapter.filter(searchFilterEditText.getText().toString().toLowerCase());
    }

    @OnClick(R.id.btn_clear_filter)
    public void navigateBack() {
        // Clearing the text also fires the text watcher, which filters with an empty string before
        // resetFilter restores the full list.
        searchFilterEditText.setText("");
        adapter.resetFilter();

        hideKeyboard();

        Intent intent = new Intent();
        // Writing an int 0 instead of a Country marks that no new country was chosen, while still
        // reporting RESULT_OK.
        intent.putExtra("selected_country", 0);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through navigateBack, so the caller receives RESULT_OK with no country rather
        // than a cancelled result.
        navigateBack();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countries);
        ButterKnife.bind(this);

        // The list comes from NonEuPlanFragment.showPlans, which stores it under this key.
        ArrayList<Country> countries = getIntent().getParcelableArrayListExtra(
                "countries_and_plans"
        );
        this.adapter = new CountriesAdapter(this, countries);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.list_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        loadTexts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
