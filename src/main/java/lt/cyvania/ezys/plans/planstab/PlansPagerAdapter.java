/*
 * Pager adapter for one tab's plan cards. It creates a PlansListItemFragment per plan and remaps
 * existing fragments when the list changes. As the page listener, it records the selected page and
 * scales neighbouring cards during a swipe. To scale a card, it finds the page's fragment by the
 * tag FragmentPagerAdapter gives it, then the carousel root id inside that fragment's view.
 */
package lt.cyvania.ezys.plans.planstab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

public class PlansPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private static final String TAG = "b";
    /**
     * Id of the ViewPager. FragmentPagerAdapter tags each page fragment with it, so the tag lookup
     * needs the same value.
     */
    private final int containerId;
    private FragmentManager fragmentManager;
    /**
     * Updated only by onPageSelected, so it stays 0 until the first selection event.
     */
    private int currentPosition;

    private void log(String text) {
        LoggingHelper.AddDebugInfo(TAG, text);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private final ArrayList<PlansTabPlan> plans;

    private int tabType;

    public boolean isCurrent(int position) {
        // A single plan counts as current whatever position is asked, although the log line shows
        // only the plain comparison.
        boolean result = (currentPosition == position || plans.size() == 1);
        log("getIsCurrent() mCurrentPosition=" + currentPosition + "; position=" + position + "; isCurrent=" + (currentPosition == position));

        return result;
    }

    public PlansPagerAdapter(FragmentManager fm, int containerId, ArrayList<PlansTabPlan> plans, int tabType) {
        super(fm);
        this.fragmentManager = fm;
        this.containerId = containerId;
        this.plans = plans;
        this.tabType = tabType;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Fragment getItem(int position) {
        log("getItem() position=" + position + "; title=" + plans.get(position).getName());
        // A fresh fragment is made on each call. FragmentPagerAdapter asks only when it has no
        // fragment under that page's tag.
        Fragment fragment = PlansListItemFragment.newInstance();
        ((PlansListItemFragment) fragment).setPlan(plans.get(position), tabType, position);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        final int position;

        PlansTabPlan currentPlan = ((PlansListItemFragment) object).getCurrentPlan();

        // indexOf relies on PlansTabPlan equality. A plan that is still in the list keeps its
        // fragment, which is moved to the new index and redrawn. POSITION_NONE lets the pager drop
        // the fragment.
        if ((position = plans.indexOf(currentPlan)) >= 0) {
            ((PlansListItemFragment) object).setSelectedPosition(position);
            ((PlansListItemFragment) object).refreshViews();

            return position;
        } else
            return POSITION_NONE;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        log("onPageScrollStateChanged()");
    }

    private String switcherTag(final int position) {
        // Same format FragmentPagerAdapter uses for its tags with the default item id, which
        // equals the position.
        return "android:switcher:" + containerId + ":" + position;
    }

    private CarouselLinearLayout getCarousel(int index) {
        // Throws a NullPointerException when the page fragment is not added yet or has no view,
        // and onPageScrolled catches that.
        return (CarouselLinearLayout) fragmentManager.findFragmentByTag(switcherTag(index)).
                getView().findViewById(R.id.f_pt_pli_cll_root_container);
    }

    // Scales the current page down and the next one up, between 0.85 and 1.
    @Override
    public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
        if (!(offset >= 0 && offset <= 1))
            return;

        try {
            // Example: an offset of 0.5 gives 1 - 0.075 = 0.925 for this card and 0.85 + 0.075 =
            // 0.925 for the next, so both meet halfway.
            getCarousel(position).setScaleBoth(1 - offset * 0.14999998F);
        } catch (Exception e) {
        }

        if (plans.size() > 1) {
            try {
                getCarousel(position + 1).setScaleBoth(0.85F + offset * 0.14999998F);
            } catch (Exception e) {
                // If the next card cannot be found, the card two places ahead is scaled instead.
                try {
                    getCarousel(position + 2).setScaleBoth(0.85F + offset * 0.14999998F);
                } catch (Exception ee) {
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        log("onPageSelected(), position=" + position);
        currentPosition = position;
    }
}
