/*
 * Creates the nested content fragment for each plans tab. The page count is fixed at construction,
 * and each new fragment receives the plans most recently given to setPlans, in its arguments under
 * PLANS_LIST_KEY.
 */
package lt.cyvania.ezys.plans.planstab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import lt.cyvania.ezys.plans.planstab.noneuplantab.NonEuPlanFragment;
import lt.cyvania.ezys.plans.planstab.ownplantab.OwnPlansTabFragment;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;
import lt.cyvania.ezys.plans.planstab.setplantab.SetPlansTabFragment;

public class PlansTabsAdapter extends FragmentPagerAdapter {
    private int pageCount;
    private ArrayList<PlansTabPlan> plans;

    public void setPlans(ArrayList<PlansTabPlan> plans) {
        this.plans = plans;
    }

    public PlansTabsAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        // Index 0 gives SetPlansTabFragment, 1 gives OwnPlansTabFragment and 2 gives
        // NonEuPlanFragment. A new instance is built on each call.
        switch (position) {
            case 0:
                fragment = new SetPlansTabFragment();
                break;
            case 1:
                fragment = new OwnPlansTabFragment();
                break;
            case 2:
                fragment = new NonEuPlanFragment();
                break;
        }

        Bundle bundle = new Bundle();
        // If setPlans was never called, the list put here is null.
        bundle.putParcelableArrayList("PLANS_LIST_KEY", plans);
        fragment.setArguments(bundle);
        return fragment;
    }
}
