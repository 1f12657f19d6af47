/*
 * Parses an HTML string into styled text on both older and newer Android versions.
 */
package lt.cyvania.ezys.other.helper;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class HtmlHelper {

    public static Spanned fromHtml(String string) {
        Spanned result;
        // From API 24 on, the legacy mode flag matches the parsing of the older single-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(string);
        }

        return result;
    }
}
