/*
 * A ListView that measures itself at its full content height, for use inside a scrolling parent.
 */
package lt.cyvania.ezys.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NonScrollListView extends ListView {
    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NonScrollListView(Context context) {
        super(context);
    }
    public NonScrollListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * Measures the list at its full content height so it does not scroll by itself.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size it
        // can hold. AT_MOST with that bound lets the list measure every row.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Set height
        android.view.ViewGroup.LayoutParams params = this.getLayoutParams();
        // Stores the measured height in the layout params so the parent sizes the list to it.
        params.height = getMeasuredHeight();
    }
}
