/*
 * Plans host screen that hides the action bar, uses toolbar mode 1 and has the formatted number as
 * its title. Once its view exists, it checks the fragment in plansFragmentContainerFrameLayout and
 * tells the PlansFragment in accountContainer whether to show a back button.
 */
package lt.cyvania.ezys.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.devicestab.DevicesTabFragment;
import lt.cyvania.ezys.plans.planstab.PlansTabFragment;
import lt.cyvania.ezys.plans.promotionstab.PromotionsFragment;
import lt.cyvania.ezys.plans.promotionstab.PromotionsTabFragment;
import lt.cyvania.ezys.plans.specialtab.SpecialFragment;

public class PlansHostFragment extends BaseFragment{
    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looks the container up in the manager that holds this fragment, not in its child
        // manager.
        Fragment plansFragmentContainer = getFragmentManager().findFragmentById(R.id.plansFragmentContainerFrameLayout);

        if(plansFragmentContainer != null){
            // The back button is shown only for a visible fragment that is none of the five listed
            // types.
            boolean showBackButton =
                    !(plansFragmentContainer instanceof PlansTabFragment) &&
                    !(plansFragmentContainer instanceof PromotionsTabFragment) &&
                    !(plansFragmentContainer instanceof PromotionsFragment) &&
                    !(plansFragmentContainer instanceof DevicesTabFragment) &&
                    !(plansFragmentContainer instanceof SpecialFragment) &&
                    plansFragmentContainer.isVisible()
                    ;

            try {
                // If accountContainer does not hold a PlansFragment, the method returns early; any
                // exception thrown in this block is ignored.
                Fragment fragment = getFragmentManager().findFragmentById(R.id.accountContainer);

                if(!(fragment instanceof PlansFragment)){
                    return;
                }

                ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).setBackButtonVisible(showBackButton);
            } catch (Exception e) {

            }
        }
    }
}
