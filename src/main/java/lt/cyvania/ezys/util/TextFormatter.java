/*
 * Static helpers for display text: Lithuanian word forms for counts of "tips", word-ending
 * changes, substitution of [type] placeholders, HTML-to-Spanned conversion, price formatting, link
 * rewriting and lenient number parsing. The class holds no state: each method works only on its
 * arguments, and getTipsLabel also reads string resources.
 */
package lt.cyvania.ezys.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lt.cyvania.ezys.R;

public class TextFormatter {

    /**
     * Traced cases: 5 gives "tipsai", 11 and 15 give "tipsų", 1 and 21 give "tipsas" because the
     * last digit is 1, 0 and 30 give "tipsų" because the last digit is 0, and 2 and 22 give
     * "tipsai".
     */
    public static String getTipsSuffix(int count) {
        if(count > 2 && count < 10) {
            return "tipsai";
        } else if(count >= 10 && count <= 20) {
            return "tipsų";
        } else if(Integer.toString(count).substring(Integer.toString(count).length()-1).equals("1")) {
            return "tipsas";
        } else if(Integer.toString(count).substring(Integer.toString(count).length()-1).equals("0")) {
            return "tipsų";
        } else {
            return "tipsai";
        }
    }

    public static String getTipsLabel(Context context, int count, boolean isNominative) {
        int resId;
        // Examples: 21 selects form 1; 111 has 11 as its last two digits and selects form 3; 40
        // ends in 0 and selects form 3; 22 selects form 2. A negative count gives negative
        // remainders, so -1 selects form 2.
        if (count % 10 == 1 && count % 100 != 11) {
            resId = isNominative ? R.string.price_units_tips_nominative_1 : R.string.price_units_tips_accusative_1;
        } else if ((count % 100 > 9 && count % 100 < 20) || count % 10 == 0) {
            resId = isNominative ? R.string.price_units_tips_nominative_3 : R.string.price_units_tips_accusative_3;
        } else {
            resId = isNominative ? R.string.price_units_tips_nominative_2 : R.string.price_units_tips_accusative_2;
        }

        return context.getString(resId);
    }

    public static String convertWordEnding(String text) {
        // Only the first matching ending is replaced: "namas" becomes "namai" and "katė" becomes
        // "kate". Text with none of these endings comes back unchanged.
        if (text.endsWith("as")) {
            text = text.substring(0, text.length() - 2).concat("ai");
        } else if (text.endsWith("ė")) {
            text = text.substring(0, text.length() - 1).concat("e");
        } else if (text.endsWith("is")) {
            text = text.substring(0, text.length() - 2).concat("i");
        } else if (text.endsWith("us")) {
            text = text.substring(0, text.length() - 2).concat("au");
        } else if (text.endsWith("ys")) {
            text = text.substring(0, text.length() - 2).concat("y");
        }

        return text;
    }

    public static String applyTypeTag(String content, boolean isPlural, String type) {
        // A plain "[type]" tag is replaced wherever it occurs, and the text is then not searched
        // for the [type:...] form.
        if (content.contains("[type]")) {
            return content.replace("[type]", type);
        } else if (content.contains("[type:")) {
            Pattern pattern = Pattern.compile("\\[type:(.*?);(.*?)]");
            Matcher matcher = pattern.matcher(content);

            // The "[type:plural;singular]" form picks the first part when isPlural is set, so
            // "[type:tips;tip]" becomes "tips". The matcher keeps scanning the original string
            // while content is rewritten, and replace swaps every identical tag at once.
            while (matcher.find()) {
                if (matcher.group() == null || matcher.group(1) == null || matcher.group(2) == null) {
                    continue;
                }

                String oldValue = matcher.group();
                String newValue = isPlural ? matcher.group(1) : matcher.group(2);
                content = content.replace(oldValue, newValue);
            }
        }

        return content;
    }

    public static Calendar getCalendarAt(long time, boolean cutTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Moves the time to midnight of the same day in the default time zone.
        if (cutTime) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return c;
    }

    public static String getTipsSingularSuffix(int count) {
        // The && binds before the ||. Results: 1, 21 and 31 give "tipso", while 11 and 2 give
        // "tipsų".
        return (count == 1 || count > 20 && Integer.toString(count).substring(Integer.toString(count).length()-1).equals("1")) ? "tipso" : "tipsų";
    }

    public static String formatPrice(String price) {
        // Throws NumberFormatException for text that is not a number. "3.5" becomes "3.50", shown
        // as "3,50" in a locale with a decimal comma.
        Double doubleValue = Double.parseDouble(price);
        return String.format(Locale.getDefault(), "%.2f", doubleValue);
    }

    public static String fixSiteLink(String inputString) {
        // Links to the site are turned into relative paths first, so the prefix added below is not
        // doubled. Every anchor href then receives the site prefix.
        String outputString = inputString
                .replace("http://", "https://")
                .replace("https://shop.example", "")
                .replace("https://www.shop.example", "");
        if (outputString.contains("<a href=\"")) {
            return outputString.replace("<a href=\"", "<a href=\"https://www.shop.example");
        } else {
            return outputString;
        }
    }

    public static Spanned htmlToSpanned(String html) {
        // On API 24 and later the legacy mode flag keeps the rendering of the one-argument call
        // used on older releases.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Whitespace-only text is not treated as blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * Null or non-numeric input gives 0: "12" gives 12, while "1.5" gives 0.
     */
    public static int parseIntOrZero(String intString) {
        int number;

        try {
            number = Integer.parseInt(intString);
        } catch (NumberFormatException ignored) {
            number = 0;
        }

        return number;
    }

    /**
     * A decimal comma is accepted, so "3,25" gives 3.25. Null input fails inside the try and gives
     * 0.
     */
    public static double parseDoubleOrZero(String doubleString) {
        double number;

        try {
            number = Double.parseDouble(doubleString.replace(",", "."));
        } catch (Exception ignored) {
            number = 0;
        }

        return number;
    }
}
