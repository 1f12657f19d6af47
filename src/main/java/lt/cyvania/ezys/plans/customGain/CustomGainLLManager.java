package lt.cyvania.ezys.plans.customGain;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays custom gain items out in one left-to-right horizontal row and turns off scrolling in both
 * directions, so the list stays fixed in place.
 */
public class CustomGainLLManager extends LinearLayoutManager {

	public CustomGainLLManager(Context context) {
		super(context, HORIZONTAL, false);
	}

	@Override
	public boolean canScrollVertically() {
		return false;
	}

	@Override
	public boolean canScrollHorizontally() {
		return false;
	}
}
