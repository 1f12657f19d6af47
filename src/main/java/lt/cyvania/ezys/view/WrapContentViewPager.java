/*
 * ViewPager that sets its height to that of its tallest current child. Each measure pass measures
 * every child at the pager's width with unbounded height and records the heights in child order.
 * It then reports the list, the maximum and the tallest child's index to an optional listener
 * before measuring itself at exactly that height. getViewPagerHeight returns the maximum from the
 * last pass.
 */
package lt.cyvania.ezys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class WrapContentViewPager extends ViewPager {

    private int viewPagerHeight = 0;
    private ArrayList<Integer> childHeights = new ArrayList<>();
    private MeasureListener listener;

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewPagerHeight() {
        return viewPagerHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        childHeights.clear();
        int maxHeight = 0;
        int maxChildId = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Though named as a width spec, this is passed as the height spec, so each child takes
            // its natural height.
            final int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec, childWidthSpec);
            int childHeight = child.getMeasuredHeight();
            // The strict comparison keeps the first tallest child on ties: heights 120, 300, 300
            // give 300 at index 1. With no children the pager measures 0 tall.
            if (childHeight > maxHeight) {
                maxHeight = childHeight;
                maxChildId = i;
            }
            childHeights.add(childHeight);
        }
        viewPagerHeight = maxHeight;
        if (listener != null) {
            // The same list is cleared and refilled on every pass, so a listener that keeps a
            // reference to it will see it change.
            listener.onMeasured(getId(), childHeights, maxHeight, maxChildId);
        }
        int height = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }

    public void setListener(MeasureListener listener) {
        this.listener = listener;
    }

    public interface MeasureListener {
        void onMeasured(int viewId, ArrayList<Integer> childHeights, int actualHeight, int maxChildHeightId);
    }
}
