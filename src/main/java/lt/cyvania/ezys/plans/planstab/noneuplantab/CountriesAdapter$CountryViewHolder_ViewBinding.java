/*
 * Connects a CountriesAdapter.CountryViewHolder to its item layout. The constructor looks up the
 * required views by id, fills the holder's fields and routes clicks on the whole row to
 * onItemClicked, and unbind reverses this.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class CountriesAdapter$CountryViewHolder_ViewBinding implements Unbinder {

  private CountriesAdapter.CountryViewHolder target;

  /**
   * Kept so unbind can detach the click listener from the same row view.
   */
  private View view;

  public CountriesAdapter$CountryViewHolder_ViewBinding(final CountriesAdapter.CountryViewHolder target,
      View source) {
    this.target = target;

    view = Utils.findRequiredView(source, R.id.country_item, "field 'countryItem' and method 'onItemClicked'");
    target.countryItem = Utils.castView(view, R.id.country_item, "field 'countryItem'", ConstraintLayout.class);
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so one tap selects once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    target.countryName = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'countryName'", TextView.class);
  }

  @Override
  public void unbind() {
    CountriesAdapter.CountryViewHolder target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    view.setOnClickListener(null);
    view = null;

    target.countryItem = null;
    target.countryName = null;

    this.target = null;
  }
}
