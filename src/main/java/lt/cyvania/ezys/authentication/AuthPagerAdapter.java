/*
 * Supplies the two authentication tabs. Position 0 is the login fragment and position 1 the
 * register fragment. Each tab gets its title from its fragment class and a custom tab view built
 * from a layout that shows that title.
 */
package lt.cyvania.ezys.authentication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.authentication.login.LoginFragment;
import lt.cyvania.ezys.authentication.register.RegisterFragment;

public class AuthPagerAdapter extends FragmentPagerAdapter {
    private final Context context;

    public AuthPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    public View getTabView(int position) {
        // The layout is inflated with no parent, so it is built on its own and attached to nothing
        // here.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_custom_auth_tab, null);
        TextView textView = root.findViewById(R.id.titleTextView);
        textView.setText(getPageTitle(position));
        return root;
    }

    @Override
    public int getCount() {
        // The count is fixed at two. getItem and getPageTitle handle only positions 0 and 1, and
        // return null or an empty title for any other position.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return LoginFragment.newInstance();
            case 1: return RegisterFragment.newInstance();
            default: return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return LoginFragment.getLoginTabTitle(context);
            case 1: return RegisterFragment.getTitle(context);
            default: return "";
        }
    }
}
