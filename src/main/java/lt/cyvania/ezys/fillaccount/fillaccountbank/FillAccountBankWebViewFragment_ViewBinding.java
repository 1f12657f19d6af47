/*
 * Butter Knife binding that sets the fragment's WebView field from the inflated layout and clears
 * it again on unbind.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class FillAccountBankWebViewFragment_ViewBinding implements Unbinder
{
    private FillAccountBankWebViewFragment target;

    public FillAccountBankWebViewFragment_ViewBinding(FillAccountBankWebViewFragment target, View source)
    {
        this.target = target;

        // Throws if the layout has no WebView with this id.
        target.fillAccountBankWebView = Utils.findRequiredViewAsType(source, R.id.fillAccountBankWebView, "field 'fillAccountBankWebView'", WebView.class);
    }

    @Override
    public void unbind()
    {
        FillAccountBankWebViewFragment target = this.target;

        if(target == null)
        {
            return;
        }

        // Nulling the target first makes a second unbind() return early.
        this.target = null;

        target.fillAccountBankWebView = null;
    }
}
