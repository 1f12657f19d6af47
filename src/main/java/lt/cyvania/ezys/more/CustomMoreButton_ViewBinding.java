/*
 * Binds CustomMoreButton's title TextView by id and clears it on unbind.
 */
package lt.cyvania.ezys.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class CustomMoreButton_ViewBinding implements Unbinder {
  private CustomMoreButton target;

  public CustomMoreButton_ViewBinding(CustomMoreButton target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomMoreButton target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
