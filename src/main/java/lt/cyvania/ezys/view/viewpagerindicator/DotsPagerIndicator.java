/*
 * Counts the dots from the attached pager's adapter and redraws when a page is selected, through
 * the listener that setViewPager adds. Scroll progress is ignored, so the filled dot jumps rather
 * than slides. The dots' size follows the view's height: each radius is a quarter of it, centres
 * are four radii apart, and the row is centred across the width.
 */
package lt.cyvania.ezys.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Draws one dot per page of the attached ViewPager; the current page's dot is filled.
 */
public class DotsPagerIndicator extends View implements PagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public DotsPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A minimum of 12 dp in pixels, which gives dots of radius 3 dp when the view is no
        // taller.
        setMinimumHeight((int) (12 * getResources().getDisplayMetrics().density));
    }

    @Override
    public void setViewPager(ViewPager view) {
        viewPager = view;
        // Reads the page at attach time, since onPageSelected reports only later changes.
        current = view.getCurrentItem();
        view.addOnPageChangeListener(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pager or no adapter, the count is 0 and nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // First centre. For example, width 200 px, height 24 px and 3 pages give radius 6 and step
        // 24, so the first dot is at (200 - 48) / 2 = 76 and the others at 100 and 124.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a finished selection moves the filled dot.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
