/*
 * Binds a CustomSwitchLayout to its inflated row. Six target fields are filled from source by id,
 * and the info and close icons get click listeners that call infoClicked and closeInfoClicked. The
 * close icon is kept here only for its listener and is not stored on the target. unbind nulls the
 * six fields and removes both listeners, after which the views no longer call back into the
 * layout.
 */
package lt.cyvania.ezys.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class CustomSwitchLayout_ViewBinding implements Unbinder {
  private CustomSwitchLayout target;

  private View viewInfoImageView;

  private View viewCloseInfoImageView;

  public CustomSwitchLayout_ViewBinding(final CustomSwitchLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and type-checks the view, throwing with this description
    // if the id is absent or the view has another type.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.infoImageView, "field 'alertImageView' and method 'infoClicked'");
    target.alertImageView = Utils.castView(view, R.id.infoImageView, "field 'alertImageView'", ImageView.class);
    viewInfoImageView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap toggles the panel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoClicked();
      }
    });
    target.infoLinearLayout = Utils.findRequiredViewAsType(source, R.id.infoLinearLayout, "field 'infoLinearLayout'", FrameLayout.class);
    target.infoDescTextView = Utils.findRequiredViewAsType(source, R.id.infoDescTextView, "field 'infoDescTextView'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchView, "field 'switchView'", CustomSwitch.class);
    // The separator is only shown or hidden, so it is bound as a plain View with no type check.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    view = Utils.findRequiredView(source, R.id.closeInfoImageView, "method 'closeInfoClicked'");
    viewCloseInfoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeInfoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CustomSwitchLayout target = this.target;
    // Clearing target first makes a repeated unbind throw instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.alertImageView = null;
    target.infoLinearLayout = null;
    target.infoDescTextView = null;
    target.switchView = null;
    target.separator = null;

    viewInfoImageView.setOnClickListener(null);
    viewInfoImageView = null;
    viewCloseInfoImageView.setOnClickListener(null);
    viewCloseInfoImageView = null;
  }
}
