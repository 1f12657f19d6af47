/*
 * Binds MaintenanceActivity's three view fields to their ids in the inflated layout and clears
 * them again on unbind.
 */
package lt.cyvania.ezys.maintenance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class MaintenanceActivity_ViewBinding implements Unbinder {
    private MaintenanceActivity target;

    public MaintenanceActivity_ViewBinding(MaintenanceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if the id is missing or the
        // view has another type.
        target.titleView  = Utils.findRequiredViewAsType(source, R.id.maintenanceTitle, "field 'titleView'",  TextView.class);
        target.textView   = Utils.findRequiredViewAsType(source, R.id.maintenanceText,  "field 'textView'",   TextView.class);
        target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateButton, "field 'updateButton'", Button.class);
    }

    @Override
    public void unbind() {
        MaintenanceActivity target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.textView = null;
        target.updateButton = null;
    }
}
