/*
 * Binds the nine views of one included diagram layout into the fields of a
 * BaseRemaindersView.DiagramIncludedLayout holder, in the form ButterKnife expects. The
 * constructor looks up each view by id under the given source view, checks its type and stores it
 * in the holder. unbind() nulls the same fields and can run only once per binding.
 */
package lt.cyvania.ezys.myaccount.baseremaindersview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.myaccount.gainbarview.GainBarView;

public class BaseRemaindersView$DiagramIncludedLayout_ViewBinding implements Unbinder {
    private BaseRemaindersView.DiagramIncludedLayout target;

    /**
     * Each lookup is required, so an id missing from source, or a view of another type, makes
     * Utils throw at once, with the quoted field name in the message.
     */
    public BaseRemaindersView$DiagramIncludedLayout_ViewBinding(BaseRemaindersView.DiagramIncludedLayout target, View source) {
        this.target = target;

        target.gainBarView = Utils.findRequiredViewAsType(source, R.id.v_brv_gbv, "field 'gainBarView'", GainBarView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleInitialInfoIcon = Utils.findRequiredViewAsType(source, R.id.v_brv_iv_title_init_information_icon, "field 'ivTitleInitialInfoIcon'", ImageView.class);
        target.ivRemainderUnlimited = Utils.findRequiredViewAsType(source, R.id.v_brv_iv_unlimited, "field 'ivRemainderUnlimited'", ImageView.class);
        target.tvRemainderValue = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_remainder_value, "field 'tvRemainderValue'", TextView.class);
        target.tvRemainderUnits = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_remainder_units, "field 'tvRemainderUnits'", TextView.class);
        target.tvInitialText = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_init_text, "field 'tvInitialText'", TextView.class);
        target.ivInitialInfoIcon = Utils.findRequiredViewAsType(source, R.id.v_brv_iv_init_information_icon, "field 'ivInitialInfoIcon'", ImageView.class);
        target.tvLink = Utils.findRequiredViewAsType(source, R.id.v_brv_tv_link, "field 'tvLink'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call fails with
        // IllegalStateException instead of silently doing nothing.
        BaseRemaindersView.DiagramIncludedLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field frees the holder's view references so the detached views can be
        // collected.
        target.gainBarView = null;
        target.tvTitle = null;
        target.ivTitleInitialInfoIcon = null;
        target.ivRemainderUnlimited = null;
        target.tvRemainderValue = null;
        target.tvRemainderUnits = null;
        target.tvInitialText = null;
        target.ivInitialInfoIcon = null;
        target.tvLink = null;
    }
}
