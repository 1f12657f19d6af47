/*
 * Binds the dialog's views and clicks. The constructor finds each view by id in the source view,
 * casts it and assigns it to the fragment's package-visible fields. It then attaches click
 * listeners that forward to onClickClose or onClickYes. unbind clears those fields and listeners
 * and can succeed only once.
 */
package lt.cyvania.ezys.myaccount.cancelplan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class CancelPlanDialogFragment_ViewBinding implements Unbinder {
    private CancelPlanDialogFragment target;

    /**
     * These references are kept so unbind can remove the click listeners.
     */
    private View closeView;
    private View yesView;
    private View noView;
    public CancelPlanDialogFragment_ViewBinding(final CancelPlanDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description text is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.f_cpd_iv_close, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(view, R.id.f_cpd_iv_close, "field 'ivClose'", ImageView.class);
        closeView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.f_cpd_tv_message, "field 'tvMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.f_cpd_b_yes, "field 'bYes' and method 'onClickYes'");
        target.bYes = Utils.castView(view, R.id.f_cpd_b_yes, "field 'bYes'", Button.class);
        yesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickYes();
            }
        });
        // The No button uses the same onClickClose handler as the close icon.
        view = Utils.findRequiredView(source, R.id.f_cpd_b_no, "field 'bNo' and method 'onClickClose'");
        target.bNo = Utils.castView(view, R.id.f_cpd_b_no, "field 'bNo'", Button.class);
        noView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        CancelPlanDialogFragment target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvMessage = null;
        target.bYes = null;
        target.bNo = null;

        closeView.setOnClickListener(null);
        closeView = null;
        yesView.setOnClickListener(null);
        yesView = null;
        noView.setOnClickListener(null);
        noView = null;
    }
}
