/*
 * Connects SocialUnlinkDialogFragment to its inflated layout. The constructor finds the text view
 * and assigns it to the fragment's field, and wires the confirm, cancel and close views to
 * onConfirmed, onCanceled and onCloseImageViewClicked. unbind reverses all of this once.
 */
package lt.cyvania.ezys.myinfo.socialunlinkdialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class SocialUnlinkDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind runs; null signals that the bindings are already cleared.
     */
    private SocialUnlinkDialogFragment target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View confirmButtonView;
    private View cancelButtonView;
    private View closeImageView;

    public SocialUnlinkDialogFragment_ViewBinding(final SocialUnlinkDialogFragment target, View source) {
        this.target = target;

        View view;
        // The description strings name the field or method in the error reported when a required
        // view is absent from the layout.
        target.mTvSocialUnlink = Utils.findRequiredViewAsType(source, R.id.social_unlink_text_view, "field 'mTvSocialUnlink'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_button, "method 'onConfirmed'");
        confirmButtonView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after one it has just
        // handled, so a rapid double tap confirms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirmed();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCanceled'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCanceled();
            }
        });
        view = Utils.findRequiredView(source, R.id.closeImageView, "method 'onCloseImageViewClicked'");
        closeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseImageViewClicked();
            }
        });
    }

    /**
     * Clears the fragment's view field and every click listener so that the views no longer
     * reference the fragment; a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        SocialUnlinkDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSocialUnlink = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        closeImageView.setOnClickListener(null);
        closeImageView = null;
    }
}
