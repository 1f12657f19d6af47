package lt.cyvania.ezys.other.resources;

import com.google.gson.annotations.SerializedName;

/**
 * One text of "resource": its key and the translation shown for it.
 */
public class Resource {
    @SerializedName("key")
    private String key;
    @SerializedName("translation")
    private String translation;

    public String getKey() {
        return key;
    }

    public String getTranslation() {
        return translation;
    }
}
