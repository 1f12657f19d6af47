/*
 * Assigns the fragment's WebView field from the inflated layout by id and nulls it on unbind. A
 * missing or wrongly typed view fails at bind time, and a second unbind throws.
 */
package lt.cyvania.ezys.visa;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class VisaWebViewFragment_ViewBinding implements Unbinder {
  private VisaWebViewFragment target;

  public VisaWebViewFragment_ViewBinding(VisaWebViewFragment target, View source) {
    this.target = target;

    target.mWvVisa = Utils.findRequiredViewAsType(source, R.id.f_v_wv_visa_webview, "field 'mWvVisa'", WebView.class);
  }

  @Override
  public void unbind() {
    VisaWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvVisa = null;
  }
}
