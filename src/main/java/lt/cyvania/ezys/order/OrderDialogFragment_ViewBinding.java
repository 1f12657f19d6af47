/*
 * Binds OrderDialogFragment's fields to views in the inflated layout and routes their clicks to
 * its handler methods, then undoes all of it on unbind. The constructor looks up each required
 * view, assigns it into the target's fields, and keeps the three clickable views so unbind can
 * remove their listeners. unbind may run only once: it clears the target's view fields and
 * detaches every listener, so the fragment no longer holds the old views or receives calls from
 * them.
 */
package lt.cyvania.ezys.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class OrderDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as released.
     */
    private OrderDialogFragment target;

    private View closeButtonView;

    private View closeImageView;

    private View roamingRemainderLinkView;

    public OrderDialogFragment_ViewBinding(final OrderDialogFragment target, View source) {
        this.target = target;

        View view;
        target.orderDialogTitle = Utils.findRequiredViewAsType(source, R.id.orderDialogTitle, "field 'orderDialogTitle'", TextView.class);
        target.orderDialogSubtitle = Utils.findRequiredViewAsType(source, R.id.orderDialogSubtitle, "field 'orderDialogSubtitle'", TextView.class);
        target.orderDialogRoamingRemainder = Utils.findRequiredViewAsType(source, R.id.orderDialogRoamingRemainder, "field 'orderDialogRoamingRemainder'", TextView.class);
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.orderDialogRoamingRemainderLink, "field 'orderDialogRoamingRemainderLink' and method 'onCloseMoreTabRedirection'");
        target.orderDialogRoamingRemainderLink = Utils.castView(view, R.id.orderDialogRoamingRemainderLink, "field 'orderDialogRoamingRemainderLink'", TextView.class);
        roamingRemainderLinkView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before it calls the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseMoreTabRedirection();
            }
        });
        target.orderDialogInformTextView = Utils.findRequiredViewAsType(source, R.id.orderDialogInformTextView, "field 'orderDialogInformTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onCloseButtonClicked'");
        target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", Button.class);
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseButtonClicked();
            }
        });
        // The close icon has no field on the fragment; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.closeImageView, "method 'onCloseImageViewClicked'");
        closeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseImageViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        OrderDialogFragment target = this.target;
        // A second unbind fails at once instead of clearing bindings that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orderDialogTitle = null;
        target.orderDialogSubtitle = null;
        target.orderDialogRoamingRemainder = null;
        target.orderDialogRoamingRemainderLink = null;
        target.orderDialogInformTextView = null;
        target.closeButton = null;

        // The listeners are removed as well, because each one captures target and would keep
        // calling into the fragment for as long as the views live.
        roamingRemainderLinkView.setOnClickListener(null);
        roamingRemainderLinkView = null;
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        closeImageView.setOnClickListener(null);
        closeImageView = null;
    }
}
