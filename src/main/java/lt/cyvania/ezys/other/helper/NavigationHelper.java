/*
 * Swaps fragments into the activity's container or into an account child container.
 */
package lt.cyvania.ezys.other.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import lt.cyvania.ezys.R;

public class NavigationHelper {

	public void openFragment(FragmentActivity activity, Fragment fragment, boolean addToBackStackActivity) {
		// A null or finishing activity is ignored, so no transaction starts on a closing screen.
		if (activity == null || activity.isFinishing()) {
			return;
		}

		// The fragment's class name labels the back stack entry, so the entry can be popped by
		// that name.
		String backStateName = fragment.getClass().getName();

		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment);
		if (addToBackStackActivity) {
			transaction.addToBackStack(backStateName);
		}

		try {
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void openChildFragment(FragmentManager childFragmentManager, Fragment fragment) {
        // Adds no back stack entry and makes no checks; the container must exist in the parent
        // fragment's layout.
        childFragmentManager.beginTransaction()
                .replace(R.id.accountContainer, fragment)
                .commit();
    }
}
