/*
 * Finds the button's title, background, logo and separator children in the given view and assigns
 * them to its fields.
 */
package lt.cyvania.ezys.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class ThirdPartySignButton_ViewBinding implements Unbinder {

    private ThirdPartySignButton target;

    /**
     * Background and separator are needed only as plain views, so they are found without a type
     * cast. A missing view makes the required lookup throw.
     */
    public ThirdPartySignButton_ViewBinding(ThirdPartySignButton target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
        target.logoView = Utils.findRequiredViewAsType(source, R.id.logoView, "field 'logoView'", ImageView.class);
        target.separatorView = Utils.findRequiredView(source, R.id.separatorView, "field 'separatorView'");
    }

    @Override
    public void unbind() {

    }
}
