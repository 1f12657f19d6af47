/*
 * Fills the fragment's viewPager and tabLayout fields from the given view, and unbind clears them.
 * Both lookups are required, so a missing view throws during construction.
 */
package lt.cyvania.ezys.authentication;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import lt.cyvania.ezys.R;

public class AuthenticationFragment_ViewBinding implements Unbinder {

    private AuthenticationFragment target;

    public AuthenticationFragment_ViewBinding(AuthenticationFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        AuthenticationFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
