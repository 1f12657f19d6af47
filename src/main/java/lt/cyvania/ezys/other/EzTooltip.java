/*
 * Shows a single text tooltip above a view through the tooltip library, first clearing every
 * existing tooltip for the context.
 */
package lt.cyvania.ezys.other;

import android.content.Context;
import android.view.View;

import it.sephiroth.android.library.tooltip.Tooltip;

import lt.cyvania.ezys.R;

public class EzTooltip {

	public static void removeAll(Context ctx) {
		Tooltip.removeAll(ctx);
	}

	public static void show(Context ctx, View view, String text) {
		// Removing first keeps only one tooltip on screen when show is called repeatedly.
		removeAll(ctx);

		Tooltip.make(ctx, new Tooltip.Builder(101)
			.anchor(view, Tooltip.Gravity.TOP)
			.closePolicy(new Tooltip.ClosePolicy().a(true, false).b(true, false), 2000L)
			.a(200L)
			.b(200L)
			.text(text)
			.b(true)
			.a(true)
			.a(R.style.ToolTipLayoutCustomStyle).a()).a();
	}
}
