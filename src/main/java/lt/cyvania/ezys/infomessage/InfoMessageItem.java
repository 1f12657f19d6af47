/*
 * Holds one info message, with a numeric id and HTML text that Gson fills from JSON.
 */
package lt.cyvania.ezys.infomessage;

import com.google.gson.annotations.SerializedName;

public class InfoMessageItem {
    @SerializedName("id")
    private int id;
    @SerializedName("text")
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
