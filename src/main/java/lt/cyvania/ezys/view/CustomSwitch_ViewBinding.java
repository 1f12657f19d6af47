/*
 * Fills the five view fields of a CustomSwitch from source and makes taps on the track wrapper
 * call CustomSwitch.onClick; unbind reverses both. CustomSwitch creates this through
 * ButterKnife.bind in its constructor, so the fields are set before its first updateState runs.
 */
package lt.cyvania.ezys.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class CustomSwitch_ViewBinding implements Unbinder {
  private CustomSwitch target;

  private View viewTrackLayoutWrapper;

  public CustomSwitch_ViewBinding(final CustomSwitch target, View source) {
    this.target = target;

    View view;
    target.thumbLayout = Utils.findRequiredViewAsType(source, R.id.thumbLayout, "field 'thumbLayout'", ImageView.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightTextView'", TextView.class);
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.leftTextView, "field 'leftTextView'", TextView.class);
    target.trackLayout = Utils.findRequiredViewAsType(source, R.id.trackLayout, "field 'trackLayout'", RelativeLayout.class);
    // The wrapper is looked up once and used for both the field and the listener, so both refer to
    // the same view.
    view = Utils.findRequiredView(source, R.id.trackLayoutWrapper, "field 'trackLayoutWrapper' and method 'onClick'");
    target.trackLayoutWrapper = Utils.castView(view, R.id.trackLayoutWrapper, "field 'trackLayoutWrapper'", FrameLayout.class);
    viewTrackLayoutWrapper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomSwitch target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbLayout = null;
    target.rightTextView = null;
    target.leftTextView = null;
    target.trackLayout = null;
    target.trackLayoutWrapper = null;

    // Removing the listener stops the wrapper from calling onClick on a switch whose fields are
    // now null.
    viewTrackLayoutWrapper.setOnClickListener(null);
    viewTrackLayoutWrapper = null;
  }
}
