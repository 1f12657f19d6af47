/*
 * Connects a session-ended dialog's close image and close button to fields and click handlers, and
 * unbind removes the handlers again. The bound views are kept in fields so their listeners can be
 * cleared later.
 */
package lt.cyvania.ezys.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class SessionEndedDialogFragment_ViewBinding implements Unbinder {

    private SessionEndedDialogFragment target;
    private View ivCloseView;
    private View bCloseView;

    public SessionEndedDialogFragment_ViewBinding(final SessionEndedDialogFragment target, View source) {
        this.target = target;

        View view;
        ivCloseView = view = Utils.findRequiredView(source, R.id.iv_f_se_close, "field 'ivClose' and method 'onClickButtonClose'");
        target.ivClose = Utils.castView(view, R.id.iv_f_se_close, "field 'ivClose'", ImageView.class);

        // Clicks on the image run target.onClickButtonClose through a debouncing listener, which
        // drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickButtonClose();
            }
        });
        bCloseView = view = Utils.findRequiredView(source, R.id.b_f_se_close, "field 'bClose' and method 'onClickImageClose'");
        target.bClose = Utils.castView(view, R.id.b_f_se_close, "field 'bClose'", Button.class);

        // Clicks on the button run target.onClickImageClose through the same kind of debouncing
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickImageClose();
            }
        });
    }

    @Override
    public void unbind() {
        SessionEndedDialogFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.bClose = null;

        // Removing the listeners stops the views from keeping a reference to the dialog after
        // unbind.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        bCloseView.setOnClickListener(null);
        bCloseView = null;
    }
}
