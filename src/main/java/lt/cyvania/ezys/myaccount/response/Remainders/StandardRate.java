/*
 * Gson-mapped parts of a sentence built around one link: text before it, the link text, its url
 * and text after it, plus a separate html string. Getters only; any absent key reads as null.
 */
package lt.cyvania.ezys.myaccount.response.Remainders;

import com.google.gson.annotations.SerializedName;

public class StandardRate {

    @SerializedName("textBeforeLink")
    private String textBeforeLink;

    @SerializedName("textAfterLink")
    private String textAfterLink;

    @SerializedName("html")
    private String html;

    @SerializedName("url")
    private String url;

    @SerializedName("linkText")
    private String linkText;

    public String getHtml() {
        return html;
    }

    public String getLinkText() {
        return linkText;
    }

    public String getTextAfterLink() {
        return textAfterLink;
    }

    public String getTextBeforeLink() {
        return textBeforeLink;
    }

    public String getUrl() {
        return url;
    }
}
