/*
 * Connects a ClickableCompoundEditText to its inflated views. The constructor looks up the
 * EditText and the icon in source, stores them in the target's fields and routes their clicks to
 * the target's two handlers, and unbind undoes all of it. The found views are also kept here
 * because unbind needs them to remove the listeners after the target's fields are nulled.
 */
package lt.cyvania.ezys.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class ClickableCompoundEditText_ViewBinding implements Unbinder {
  private ClickableCompoundEditText target;

  private View viewEdittext;

  private View viewCompoundIcon;

  public ClickableCompoundEditText_ViewBinding(final ClickableCompoundEditText target, View source) {
    this.target = target;

    View view;
    // Throws, using this description in its message, if source has no view with this id, so a
    // layout without it fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.edittext, "field 'edittext' and method 'onEditTextClicked'");
    target.edittext = Utils.castView(view, R.id.edittext, "field 'edittext'", EditText.class);
    viewEdittext = view;
    // The listener captures the constructor's final target, not the field, so it keeps calling the
    // same object until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.compoundIcon, "field 'imageView' and method 'onCompoundClicked'");
    target.imageView = Utils.castView(view, R.id.compoundIcon, "field 'imageView'", ImageView.class);
    viewCompoundIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompoundClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClickableCompoundEditText target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittext = null;
    target.imageView = null;

    viewEdittext.setOnClickListener(null);
    viewEdittext = null;
    viewCompoundIcon.setOnClickListener(null);
    viewCompoundIcon = null;
  }
}
