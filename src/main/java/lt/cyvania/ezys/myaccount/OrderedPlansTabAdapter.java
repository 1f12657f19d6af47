/*
 * Supplies one OrderedPlansListItemFragment per ordered plan to a ViewPager and, as the
 * page-change listener, tracks the selected page and scales neighbouring carousel views while
 * swiping. Pages that already exist are found again through the FragmentManager, using the tag
 * built from the pager id and position. setContentHeight and updateItems push heights, selected
 * ids and the index into each page found this way, and swallow the exceptions raised for pages not
 * yet created. getItemPosition matches each kept page against the current plan list, so a changed
 * list moves or drops pages. currentPosition changes only in onPageSelected, so isCurrent depends
 * on this adapter being registered as the pager's listener.
 */
package lt.cyvania.ezys.myaccount;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.myaccount.response.OrderedPlan;
import lt.cyvania.ezys.myaccount.response.StandardTariffs;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.plans.planstab.CarouselLinearLayout;

class OrderedPlansTabAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Index of the last page reported by onPageSelected; starts at 0 and is read by isCurrent.
     */
    private int currentPosition;
    private ArrayList<OrderedPlan> plans;
    private StandardTariffs standardTariffs;
    private FragmentManager fragmentManager;
    private int viewPagerId;
    private int planMode;
    /**
     * Last height pushed to the pages; apart from the comparison in updateItems, nothing here
     * reads it back.
     */
    private int contentHeight = 0;

    /**
     * Replaced wholesale by updateItems, which stores the list it is given, not a copy.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();

    public OrderedPlansTabAdapter(FragmentManager fm,
                                  int viewPagerId,
                                  ArrayList<OrderedPlan> plans,
                                  int planMode,
                                  StandardTariffs standardTariffs) {
        super(fm);
        this.fragmentManager = fm;
        this.viewPagerId = viewPagerId;
        this.plans = plans;
        this.planMode = planMode;
        this.standardTariffs = standardTariffs;
    }

    private void logDebug(String info) {
        LoggingHelper.AddDebugInfo("OrderedPlansTabAdapter", info);
    }

    /**
     * Reaches a page's CarouselLinearLayout through the fragment the pager registered under
     * makeItemTag. For a page not created yet, findFragmentByTag returns null and the chain
     * throws, which is why every caller wraps this in try/catch.
     */
    private CarouselLinearLayout getCarousel(int pos) {
        return fragmentManager.findFragmentByTag(makeItemTag(pos)).getView().findViewById(R.id.f_opli_cll_root);
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter gives its fragments when item ids equal positions, as
     * the inherited getItemId makes them; pager id 7 and position 2 give android:switcher:7:2.
     */
    private String makeItemTag(int pos) {
        return "android:switcher:" + viewPagerId + ":" + pos;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Stores the height and applies it to both the content root and the info-message root of every
     * page that already exists. Pages without a fragment or view throw and are skipped silently.
     */
    void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        for (int i = 0; i < plans.size(); i++) {
            try {
                getCarousel(i).findViewById(R.id.f_opli_rl_content_root).getLayoutParams().height = contentHeight;
                getCarousel(i).findViewById(R.id.f_opli_rl_info_messages_root).getLayoutParams().height = contentHeight;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pushes new selection state to every existing page in two passes. The first sets heights and
     * hands each fragment the ids, index and base height. The second refreshes each page and shows
     * its info message, so no page refreshes before all pages hold the new data. Missing pages are
     * skipped by the empty catch blocks.
     */
    void updateItems(ArrayList<Integer> selectedIds, int h, int index) {
        this.selectedIds = selectedIds;

        // contentHeight ends up equal to h either way.
        if (h != contentHeight)
            contentHeight = h;

        for (int i = 0; i < plans.size(); i++) {
            try {
                getCarousel(i).findViewById(R.id.f_opli_rl_content_root).getLayoutParams().height = h;
                getCarousel(i).findViewById(R.id.f_opli_rl_info_messages_root).getLayoutParams().height = h;
            } catch (Exception e) {
            }

            // Kept in its own try, so a page whose view lookup failed above still receives the new
            // data.
            try {
                ((OrderedPlansListItemFragment) fragmentManager.findFragmentByTag(makeItemTag(i))).setItemIds(selectedIds);
                ((OrderedPlansListItemFragment) fragmentManager.findFragmentByTag(makeItemTag(i))).setItemIndex(index);
                ((OrderedPlansListItemFragment) fragmentManager.findFragmentByTag(makeItemTag(i))).setBaseHeight(h);
            } catch (Exception e) {
            }
        }

        for (int i = 0; i < plans.size(); i++) {
            try {
                ((OrderedPlansListItemFragment) fragmentManager.findFragmentByTag(makeItemTag(i))).refreshViews();
                ((OrderedPlansListItemFragment) fragmentManager.findFragmentByTag(makeItemTag(i))).showInfoMessage(true);
            } catch (Exception e) {
            }
        }
    }

    public ArrayList<OrderedPlan> getPlans() {
        return plans;
    }

    /**
     * True for the page last reported as selected, and for any position while there is exactly one
     * plan. The log line shows only the position comparison, not the single-plan case.
     */
    public boolean isCurrent(int position) {
        logDebug("getIsCurrent() mCurrentPosition=" + currentPosition + "; position=" + position + "; isCurrent=" + (currentPosition == position));
        return currentPosition == position || plans.size() == 1;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    /**
     * The pager calls this only when no fragment exists yet under this position's tag; it builds a
     * fresh page and hands it the plan, mode, position and tariffs.
     */
    @Override
    public Fragment getItem(int position) {
        logDebug("getItem() position=" + position + "; title=" + plans.get(position).getName());
        Fragment fragment = OrderedPlansListItemFragment.newInstance();
        ((OrderedPlansListItemFragment) fragment).setPlanData(plans.get(position), planMode, position, standardTariffs);
        return fragment;
    }

    /**
     * Runs for each kept page on notifyDataSetChanged. The page's plan is looked up with indexOf,
     * so equals decides the match. If found, the page is rebound to the list's object at the new
     * index and refreshed: when plans change from A,B,C to B,C, the page showing B moves to 0.
     * Otherwise POSITION_NONE makes the pager remove the page.
     */
    @Override
    public int getItemPosition(Object object) {
        OrderedPlansListItemFragment opli = ((OrderedPlansListItemFragment) object);
        OrderedPlan key = opli.getPlan();
        int scan = plans.indexOf(key);
        if (scan >= 0) {
            opli.setPlanData(plans.get(scan), planMode, scan, standardTariffs);
            opli.refreshViews();
            return scan;
        }
        return POSITION_NONE;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        logDebug("onPageScrollStateChanged()");
    }

    /**
     * positionOffset runs from 0 to 1 as the page at position slides away and position+1 comes in.
     * That page shrinks from 1 to 0.85 while the next one grows from 0.85 to 1. At offset 0.4 the
     * step is 0.4 × about 0.15 = 0.06, giving scales of 0.94 and 0.91.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset >= 0 && positionOffset <= 1) {
            // side pages are scaled down to 85% and grow back to full size as they reach the center
            float zoom = 0.85f + positionOffset * 0.14999998f;
            float zoomInverse = 1f - positionOffset * 0.14999998f;
            try {
                getCarousel(position).setScaleBoth(zoomInverse);
            } catch (Exception e) {
            }
            // With a single plan there is no neighbour to scale; if position+1 has no page yet,
            // position+2 is tried instead.
            if (plans.size() > 1)
                try {
                    getCarousel(position + 1).setScaleBoth(zoom);
                } catch (Exception e) {
                    try {
                        getCarousel(position + 2).setScaleBoth(zoom);
                    } catch (Exception e1) {
                    }
                }
        }
    }

    /**
     * The only place currentPosition changes; it runs only if this adapter was added to the pager
     * as its page-change listener.
     */
    @Override
    public void onPageSelected(int position) {
        logDebug("onPageSelected(), position=" + position);
        currentPosition = position;
    }
}
