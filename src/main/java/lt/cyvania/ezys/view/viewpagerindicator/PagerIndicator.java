/*
 * Page-change listener that can also be attached to a ViewPager.
 */
package lt.cyvania.ezys.view.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PagerIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);
}
