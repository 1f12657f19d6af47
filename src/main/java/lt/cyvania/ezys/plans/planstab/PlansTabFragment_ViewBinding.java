/*
 * Butter Knife binding for PlansTabFragment's message views. The constructor fills tvMessage and
 * flMessage from the root view, and unbind nulls them, throwing if it is called a second time.
 */
package lt.cyvania.ezys.plans.planstab;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class PlansTabFragment_ViewBinding implements Unbinder {
    private PlansTabFragment target;

    public PlansTabFragment_ViewBinding(PlansTabFragment plansTabFragment, View root) {
        this.target = plansTabFragment;
        plansTabFragment.tvMessage = Utils.findRequiredViewAsType(root, R.id.f_pt_tv_message, "field 'tvMessage'", AppCompatTextView.class);
        // flMessage is bound as a plain View, so no class check applies.
        plansTabFragment.flMessage = Utils.findRequiredView(root, R.id.f_pt_fl_message, "field 'flMessage'");
    }

    @Override
    public void unbind() {
        PlansTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;
        target.flMessage = null;
    }
}
