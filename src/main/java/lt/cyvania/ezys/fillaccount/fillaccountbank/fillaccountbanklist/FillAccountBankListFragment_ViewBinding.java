/*
 * Butter Knife binding that fills the fragment's table and button fields from the inflated layout
 * and sends button clicks to onNextClicked. unbind undoes all of this.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist;

import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import lt.cyvania.ezys.R;

public class FillAccountBankListFragment_ViewBinding implements Unbinder
{
    private FillAccountBankListFragment target;

    private View nextButtonView;

    public FillAccountBankListFragment_ViewBinding(final FillAccountBankListFragment target, View source)
    {
        this.target = target;

        target.listFillAccountBankListTableLayout = Utils.findRequiredViewAsType(source, R.id.listFillAccountBankListTableLayout, "field 'listFillAccountBankListTableLayout'", TableLayout.class);

        // One lookup serves both the field and the click handler. It throws if the view is
        // missing, and the description names both uses for the error text.
        final View bankListButtonView = Utils.findRequiredView(source, R.id.nextFillAccountBankListButton, "field 'nextFillAccountBankListButton' and method 'onNextClicked'");
        target.nextFillAccountBankListButton = Utils.castView(bankListButtonView, R.id.nextFillAccountBankListButton, "field 'nextFillAccountBankListButton'", Button.class);
        // Kept so unbind can remove the listener.
        nextButtonView = bankListButtonView;

        // The debouncing listener drops taps that follow one another too closely, so a double tap
        // does not run onNextClicked twice.
        bankListButtonView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View source)
            {
                target.onNextClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        FillAccountBankListFragment target = this.target;

        if(target == null)
        {
            return;
        }

        this.target = null;

        target.listFillAccountBankListTableLayout = null;
        target.nextFillAccountBankListButton = null;

        // Removing the listener drops the reference from the button to the fragment.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
