/*
 * Base for authentication child fragments: an action bar with no title and no toolbar logo, plus
 * access to the parent's shared presenter.
 */
package lt.cyvania.ezys.authentication;

import lt.cyvania.ezys.base.BaseFragment;

public class AuthChildFragment extends BaseFragment {
    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitleString() {
        return NO_ACTION_BAR_TITLE;
    }

    public AuthPresenter getPresenter(){
        // The fragment must be nested in an AuthenticationFragment; any other parent fails this
        // cast.
        return  ((AuthenticationFragment)getParentFragment()).getPresenter();
    }

    @Override
    protected int showToolbarLogo() {
        return 0;
    }

}
