/*
 * Supplies the plans screen's tab pages to a pager. The number of pages and their titles both come
 * from the plans_tabs string array, and getItem maps positions 0 to 3 onto four tab fragments.
 */
package lt.cyvania.ezys.plans;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.plans.devicestab.DevicesTabFragment;
import lt.cyvania.ezys.plans.planstab.PlansTabFragment;
import lt.cyvania.ezys.plans.promotionstab.PromotionsTabFragment;
import lt.cyvania.ezys.plans.specialtab.SpecialFragment;

class PlansPagerAdapter extends FragmentPagerAdapter {

    private Context context;

    PlansPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        // If the array has more than four entries, the extra positions fall through to the default
        // branch of getItem.
        return context.getResources().getStringArray(R.array.plans_tabs).length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PlansTabFragment.newInstance();
            case 1:
                return PromotionsTabFragment.newInstance();
            case 2:
                return SpecialFragment.newInstance();
            case 3:
                return DevicesTabFragment.newInstance();
            default:
                // Any position other than 0 to 3 gets a new plans tab page, the same as position
                // 0.
                return PlansTabFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
            // The position has to be inside the array. An index past its end throws
            // ArrayIndexOutOfBoundsException.
            return context.getResources().getStringArray(R.array.plans_tabs)[position];
    }
}
