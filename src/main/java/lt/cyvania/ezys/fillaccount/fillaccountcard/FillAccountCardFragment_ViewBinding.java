/*
 * Binds and releases the WebView field of FillAccountCardFragment for ButterKnife. The constructor
 * finds the view by id and casts it to WebView, failing when it is missing. unbind() nulls the
 * field so the fragment no longer holds the view.
 */
package lt.cyvania.ezys.fillaccount.fillaccountcard;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class FillAccountCardFragment_ViewBinding implements Unbinder {
    private FillAccountCardFragment target;

    public FillAccountCardFragment_ViewBinding(FillAccountCardFragment target, View source) {
        this.target = target;

        target.fillAccountCardWebView = Utils.findRequiredViewAsType(source, R.id.fillAccountCardWebView, "field 'fillAccountCardWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        FillAccountCardFragment target = this.target;
        // A second unbind() throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fillAccountCardWebView = null;

    }
}
