/*
 * Connects CountrySelectionActivity's fields and handlers to its layout, looking up the search
 * box, list, title and clear button by id and requiring each to exist. Each text change in the
 * search box calls applyFilter, and clicks on the clear button call navigateBack. The listener
 * objects and their views are held so unbind can remove exactly those listeners and clear the
 * activity's fields.
 */
package lt.cyvania.ezys.plans.planstab.noneuplantab;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class CountrySelectionActivity_ViewBinding implements Unbinder {

    private CountrySelectionActivity target;

    private View searchView;

    /**
     * The same watcher instance must be kept, because removeTextChangedListener only removes the
     * object that was added.
     */
    private TextWatcher searchTextWatcher;

    private View clearFilterView;

    public CountrySelectionActivity_ViewBinding(CountrySelectionActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_search, "field 'searchFilterEditText' and method 'applyFilter'");
        target.searchFilterEditText = Utils.castView(view, R.id.et_search, "field 'searchFilterEditText'", EditText.class);
        searchView = view;
        searchTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                // Runs on every edit, including programmatic setText calls, so the list refilters
                // after each keystroke.
                target.applyFilter();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(searchTextWatcher);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_countries, "field 'recyclerView'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_clear_filter, "field 'buttonClear' and method 'navigateBack'");
        target.buttonClear = Utils.castView(view, R.id.btn_clear_filter, "field 'buttonClear'", Button.class);
        clearFilterView = view;
        // Repeat clicks that arrive before the first is handled are dropped, so navigateBack and
        // its finish run once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.navigateBack();
            }
        });
    }

    @Override
    public void unbind() {
        CountrySelectionActivity target = this.target;
        // Calling unbind twice fails here, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        searchView = null;
        clearFilterView.setOnClickListener(null);
        clearFilterView = null;

        target.searchFilterEditText = null;
        target.recyclerView = null;
        target.tvTitle = null;
        target.buttonClear = null;

        this.target = null;
    }
}
