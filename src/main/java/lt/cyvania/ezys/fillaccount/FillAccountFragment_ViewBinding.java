/*
 * Looks up the three views of FillAccountFragment by id in the inflated root and assigns them to
 * its fields. The lookup fails if a required view is missing or has the wrong type. unbind sets
 * the same fields back to null.
 */
package lt.cyvania.ezys.fillaccount;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import lt.cyvania.ezys.R;

public class FillAccountFragment_ViewBinding implements Unbinder {
  private FillAccountFragment target;

  public FillAccountFragment_ViewBinding(FillAccountFragment target, View source) {
    this.target = target;

    target.promotionsMessageTextView = Utils.findRequiredViewAsType(source, R.id.promotionsMessageTextView, "field 'promotionsMessageTextView'", AppCompatTextView.class);
    target.promotionsMessageLayout = Utils.findRequiredView(source, R.id.promotionsMessageLayout, "field 'promotionsMessageLayout'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fillAccountTabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    FillAccountFragment target = this.target;
    // unbind works only once. The target reference is cleared right after this check, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotionsMessageTextView = null;
    target.promotionsMessageLayout = null;
    target.tabLayout = null;
  }
}
