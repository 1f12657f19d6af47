/*
 * Binds BaseDialog's fields to the views of its layout by id and wires the three buttons: accept
 * to onConfirmClick, deny to onCancelClick and close to onCloseClick. The button views are also
 * kept here so that unbind can detach their listeners. unbind nulls every bound field on the
 * dialog and throws if it is called a second time. For the buttons the field names differ from the
 * ids: dlgBtnConfirm holds the accept view and dlgBtnCancel holds the deny view.
 */
package lt.cyvania.ezys.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class BaseDialog_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its null state marks the bindings as already released.
   */
  private BaseDialog target;

  /**
   * Kept only so that unbind can remove this button's listener; the same holds for the other two
   * button fields.
   */
  private View confirmButtonView;

  private View cancelButtonView;

  private View closeButtonView;

  public BaseDialog_ViewBinding(final BaseDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted description if the id is missing or the view has another
    // type, so the layout must contain every one of these ids.
    target.dlgContainer = Utils.findRequiredViewAsType(source, R.id.dlgContainer, "field 'dlgContainer'", RelativeLayout.class);
    target.dlgTitle = Utils.findRequiredViewAsType(source, R.id.dlgTitle, "field 'dlgTitle'", TextView.class);
    target.dlgText = Utils.findRequiredViewAsType(source, R.id.dlgText, "field 'dlgText'", TextView.class);
    target.dlgSecondTitle = Utils.findRequiredViewAsType(source, R.id.dlgSecondTitle, "field 'dlgSecondTitle'", TextView.class);
    target.dlgSecondText = Utils.findRequiredViewAsType(source, R.id.dlgSecondText, "field 'dlgSecondText'", TextView.class);
    target.dlgWebView = Utils.findRequiredViewAsType(source, R.id.dlgWebView, "field 'dlgWebView'", WebView.class);
    target.dlgScrollView = Utils.findRequiredViewAsType(source, R.id.dlgScrollView, "field 'dlgScrollView'", ScrollView.class);
    target.dlgErrorTextView = Utils.findRequiredViewAsType(source, R.id.dlgErrorTextView, "field 'dlgErrorTextView'", TextView.class);
    target.dlgButtons = Utils.findRequiredViewAsType(source, R.id.dlgButtons, "field 'dlgButtons'", LinearLayout.class);
    // One lookup serves both the field and the click handler: the view is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.dlgBtnAccept, "field 'dlgBtnConfirm' and method 'onConfirmClick'");
    target.dlgBtnConfirm = Utils.castView(view, R.id.dlgBtnAccept, "field 'dlgBtnConfirm'", Button.class);
    confirmButtonView = view;
    // The debouncing listener ignores repeat taps that arrive before the first one has been
    // handled, so a quick double tap reports only one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dlgBtnDeny, "field 'dlgBtnCancel' and method 'onCancelClick'");
    target.dlgBtnCancel = Utils.castView(view, R.id.dlgBtnDeny, "field 'dlgBtnCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dlgBtnClose, "field 'dlgBtnClose' and method 'onCloseClick'");
    // The close control is cast to ImageView, not Button, which matches the field type in
    // BaseDialog.
    target.dlgBtnClose = Utils.castView(view, R.id.dlgBtnClose, "field 'dlgBtnClose'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The loader is bound as a plain View, so any view type at this id is accepted.
    target.dlgLoader = Utils.findRequiredView(source, R.id.dlgLoader, "field 'dlgLoader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDialog target = this.target;
    // Clearing target first makes a second call fail here instead of nulling released views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the update methods that check their view for null do nothing, while
    // methods without a check need the bindings to exist.
    target.dlgContainer = null;
    target.dlgTitle = null;
    target.dlgText = null;
    target.dlgSecondTitle = null;
    target.dlgSecondText = null;
    target.dlgWebView = null;
    target.dlgScrollView = null;
    target.dlgErrorTextView = null;
    target.dlgButtons = null;
    target.dlgBtnConfirm = null;
    target.dlgBtnCancel = null;
    target.dlgBtnClose = null;
    target.dlgLoader = null;

    // Removing the listeners drops the references the anonymous listeners hold back to the dialog.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
