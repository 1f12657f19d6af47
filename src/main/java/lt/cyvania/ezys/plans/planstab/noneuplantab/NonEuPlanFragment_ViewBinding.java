/*
 * Connects NonEuPlanFragment's title, search field and country container to the layout by id, and
 * routes clicks on the search field to onEditTextClicked. unbind removes that click listener and
 * clears the fields.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class NonEuPlanFragment_ViewBinding implements Unbinder {

    private NonEuPlanFragment target;

    /**
     * Held so unbind can detach the listener from the same view.
     */
    private View editTextView;

    public NonEuPlanFragment_ViewBinding(final NonEuPlanFragment target, View source) {
        this.target = target;

        target.tvCountryTitle = Utils.findRequiredViewAsType(source, R.id.non_eu_enter_country_title, "field 'tvCountryTitle'",
                TextView.class);

        View view = Utils.findRequiredView(source, R.id.edittext, "field 'etEditText' and method 'onEditTextClicked'");
        target.etEditText = Utils.castView(view, R.id.edittext, "field 'etEditText'", EditText.class);
        editTextView = view;
        // The search field acts as a button: a click loads the countries, and quick repeat clicks
        // are dropped so one tap starts one load.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditTextClicked();
            }
        });

        target.llCountryContainer = Utils.findRequiredViewAsType(source, R.id.non_eu_enter_country_container, "field 'llCountryContainer'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        NonEuPlanFragment target = this.target;
        // A second unbind fails here because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        editTextView.setOnClickListener(null);
        editTextView = null;

        target.tvCountryTitle = null;
        target.etEditText = null;
        target.llCountryContainer = null;

        this.target = null;
    }
}
