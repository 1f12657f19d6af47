/*
 * Binds the bar's foreground child view into GainBarView.vForeground, throwing if the id is
 * missing from the layout. unbind clears that field and can be called only once.
 */
package lt.cyvania.ezys.myaccount.gainbarview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class GainBarView_ViewBinding implements Unbinder {
    private GainBarView target;

    public GainBarView_ViewBinding(GainBarView target, View source) {
        this.target = target;

        target.vForeground = Utils.findRequiredView(source, R.id.v_gbv_foreground, "field 'vForeground'");
    }

    @Override
    public void unbind() {
        GainBarView target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vForeground = null;
    }
}
