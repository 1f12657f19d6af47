/*
 * Binds the fragment's annotated fields to views found by id in the inflated layout, and clears
 * them on unbind. Each lookup is required, so a missing or wrongly typed view fails here instead
 * of leaving a null field behind.
 */
package lt.cyvania.ezys.plans.devicestab;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.NonScrollListView;

public class DevicesTabFragment_ViewBinding implements Unbinder {
  private DevicesTabFragment target;

  public DevicesTabFragment_ViewBinding(DevicesTabFragment target, View source) {
    this.target = target;

    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.devicesMessageTextView, "field 'tvMessage'", AppCompatTextView.class);
    target.vMessageLayout = Utils.findRequiredView(source, R.id.devicesMessageLayout, "field 'vMessageLayout'");
    target.mLlEmpty = Utils.findRequiredViewAsType(source, R.id.f_d_ll_empty, "field 'mLlEmpty'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.f_d_tv_empty, "field 'mTvEmpty'", TextView.class);
    target.nslvDevices = Utils.findRequiredViewAsType(source, R.id.devicesListView, "field 'nslvDevices'", NonScrollListView.class);
  }

  @Override
  public void unbind() {
    DevicesTabFragment target = this.target;
    // unbind works only once. The target reference is dropped before the fields are nulled, so a
    // second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.vMessageLayout = null;
    target.mLlEmpty = null;
    target.mTvEmpty = null;
    target.nslvDevices = null;
  }
}
