/*
 * Builds the phone number label from three string resources and sets the middle part in bold
 * italic.
 */
package lt.cyvania.ezys.other.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.other.CustomTypefaceSpan;

public class PhoneNumberLabelHelper {

    public static SpannableString getFormattedLabel(Context context) {
        String labelStart = context.getString(R.string.label_your_phone_number_start);
        String labelMiddle = context.getString(R.string.label_your_phone_number_middle);
        String labelEnd = context.getString(R.string.label_your_phone_number_end);

        // Parts are joined with one space each, so the offsets below add one for the separator.
        String fullTitle = String.format("%s %s %s", labelStart, labelMiddle, labelEnd);

        SpannableString spannableString = new SpannableString(fullTitle);
        // The typeface is loaded from assets on every call rather than taken from FontsHelper.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/AzoSans-BoldItalic.otf");
        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan("", tf);

        // Example: with start "Your" and middle "phone", the span runs from 5 to 10.
        int start = labelStart.length() + 1;
        int end = start + labelMiddle.length();

        // The inclusive flags let text inserted at either edge of the span take the same typeface.
        spannableString.setSpan(customTypefaceSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }
}
