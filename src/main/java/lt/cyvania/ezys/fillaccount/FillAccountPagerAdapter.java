/*
 * Supplies the fill-account tabs. The tab count and titles come from the fill_account_tabs string
 * array. The content is two fragments created once in the constructor, and only the bank fragment
 * receives the number and amount.
 */
package lt.cyvania.ezys.fillaccount;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.fillaccount.fillaccountbank.FillAccountBankFragment;
import lt.cyvania.ezys.fillaccount.fillaccountcard.FillAccountCardFragment;

public class FillAccountPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    FillAccountBankFragment bankFragment;
    FillAccountCardFragment cardFragment;
    private String number;
    private int amount;

    FillAccountPagerAdapter(FragmentManager fm, Context context, String number, int amount) {
        super(fm);
        this.context = context;
        this.number = number;
        this.amount = amount;
        initFragments();
    }

    private void initFragments() {
        bankFragment = FillAccountBankFragment.newInstance(number, amount);
        cardFragment = FillAccountCardFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The count follows the array length and not the number of fragments. Extra positions
        // still resolve to the bank fragment in getItem.
        return context.getResources().getStringArray(R.array.fill_account_tabs).length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return bankFragment;
            case 1:
                return cardFragment;
            default:
                return bankFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must lie inside the array; an index past its end throws
        // ArrayIndexOutOfBoundsException.
        return context.getResources().getStringArray(R.array.fill_account_tabs)[position];
    }
}
