/*
 * Shows a list of countries in a RecyclerView and narrows it by a name prefix as the user types.
 * The full list stays untouched: filter builds a new visible list, resetFilter points back to the
 * full one, and both rebind every row. Each row holder remembers the Country bound to it, so a tap
 * can report that Country to the CountrySelectionListener.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.LinkedList;
import java.util.List;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.plans.planstab.response.Country;

public class CountriesAdapter extends RecyclerView.Adapter {
    public interface CountrySelectionListener {
        void onCountrySelected(Country selectedCountry);
    }

    private List<Country> countries;
    /**
     * Starts as the same list object as countries. Only this list drives item count and binding,
     * so positions refer to the filtered view.
     */
    private List<Country> filteredCountries;
    private CountrySelectionListener listener;

    public CountriesAdapter(CountrySelectionListener listener, List<Country> countries) {
        this.listener = listener;
        this.countries = countries;
        this.filteredCountries = countries;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateCountryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCountry((CountryViewHolder) holder, position);
    }

    public CountryViewHolder onCreateCountryViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new CountryViewHolder(view);
    }

    public void resetFilter() {
        this.filteredCountries = countries;
        notifyDataSetChanged();
    }

    /**
     * Expects text that is already lower-cased, as CountrySelectionActivity passes it. Names are
     * lower-cased with the default locale and matched by prefix, so "li" keeps "Lithuania" but not
     * "Italy", and an empty string keeps every country.
     */
    public void filter(String text) {
        List<Country> toBeFiltered = new LinkedList<>();
        for (Country country : countries) {
            if (country.getName().toLowerCase().startsWith(text)) {
                toBeFiltered.add(country);
            }
        }
        this.filteredCountries = toBeFiltered;
        // Item positions can all change at once, so the whole set is redrawn instead of sending
        // per-item notifications.
        notifyDataSetChanged();
    }

    public void bindCountry(CountryViewHolder holder, int position) {
        // Position indexes the filtered list, so a holder reused after filtering gets the country
        // now shown at that row.
        Country country = filteredCountries.get(position);
        holder.setCountry(country);
        holder.setCountryName(country.getName());
    }

    @Override
    public int getItemCount() {
        return filteredCountries.size();
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.country_item)
        ConstraintLayout countryItem;
        @BindView(R.id.country_name)
        TextView countryName;
        /**
         * Set on every bind, so a recycled holder reports the country it currently shows rather
         * than one from an earlier position.
         */
        private Country country;

        public CountryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setCountryName(String name) {
            countryName.setText(name);
        }

        void setCountry(Country country) {
            this.country = country;
        }


        @OnClick(R.id.country_item)
        public void onItemClicked(View view) {
            listener.onCountrySelected(country);

            Log.d("CountriesAdapter", country.getName());
        }
    }
}
