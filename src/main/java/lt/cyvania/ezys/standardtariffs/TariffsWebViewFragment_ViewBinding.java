/*
 * Binds the fragment's single WebView by id and clears it on unbind; a second unbind throws
 * because the target is cleared first.
 */
package lt.cyvania.ezys.standardtariffs;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class TariffsWebViewFragment_ViewBinding implements Unbinder {
    private TariffsWebViewFragment target;

    public TariffsWebViewFragment_ViewBinding(TariffsWebViewFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a WebView.
        target.webViewTariffs = Utils.findRequiredViewAsType(source, R.id.f_v_wv_tariffs_webview, "field 'webViewTariffs'", WebView.class);
    }

    @Override
    public void unbind() {
        TariffsWebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webViewTariffs = null;
    }
}
