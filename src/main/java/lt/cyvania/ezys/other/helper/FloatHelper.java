/*
 * Formats an amount for display, using a dash for the value -1.
 */
package lt.cyvania.ezys.other.helper;

import android.content.Context;

import lt.cyvania.ezys.R;

public class FloatHelper {

    public static String format(Context context, float f) {
        String dash = context.getString(R.string.dash);
        // Only exactly -1.0 maps to the dash; every other value, including NaN, goes through the
        // format string.
        String title = (f != -1.0F ?
            context.getString(R.string.pf_amount_value_formatted, f) :
            dash);
        return title;
    }

    public static String format(Context context, float f, boolean useDecimalSeparator) {
        String title = format(context, f);
        // Replaces every dot, so 12.50 becomes 12,50.
        return useDecimalSeparator ? title.replace(".", ",") : title;
    }
}
