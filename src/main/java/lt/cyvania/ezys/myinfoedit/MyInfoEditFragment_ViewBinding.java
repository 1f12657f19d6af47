/*
 * Binds MyInfoEditFragment's views by id, Butter Knife style. The constructor assigns the three
 * edit fields and the error text to the fragment's package-private fields. It also attaches a
 * debounced click listener to the change button that calls changeDataButtonClicked. unbind
 * reverses this by clearing the fields and detaching the listener.
 */
package lt.cyvania.ezys.myinfoedit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class MyInfoEditFragment_ViewBinding
    implements Unbinder
{

    private MyInfoEditFragment target;
    private View changeDataButtonView;

    public MyInfoEditFragment_ViewBinding(final MyInfoEditFragment target, View view)
    {
        this.target = target;
        // findRequiredViewAsType fails with a message naming the field when the id is missing from
        // the layout or the view has another type.
        target.nameEditText = Utils.findRequiredViewAsType(view, R.id.nameEditText, "field 'nameEditText'", EditText.class);
        target.surnameEditText = Utils.findRequiredViewAsType(view, R.id.surnameEditText, "field 'surnameEditText'", EditText.class);
        target.mailEditText = Utils.findRequiredViewAsType(view, R.id.mailEditText, "field 'mailEditText'", EditText.class);
        target.errorTextView = Utils.findRequiredViewAsType(view, R.id.errorTextView, "field 'errorTextView'", TextView.class);
        // The button is kept in a field only so unbind can remove its listener.
        view = Utils.findRequiredView(view, R.id.changeDataButton, "method 'changeDataButtonClicked'");
        changeDataButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.changeDataButtonClicked();
            }

        });
    }

    @Override
    public void unbind()
    {
        MyInfoEditFragment target1 = target;
        // A second call finds target null and returns, so the clearing runs at most once and drops
        // the fragment's references to its views.
        if(target1 == null)
        {
            return;
        } else
        {
            target = null;
            target1.nameEditText = null;
            target1.surnameEditText = null;
            target1.mailEditText = null;
            target1.errorTextView = null;
            changeDataButtonView.setOnClickListener(null);
            changeDataButtonView = null;
        }
    }
}
