package lt.cyvania.ezys.consent;

import com.google.gson.annotations.SerializedName;

/**
 * Consent text from "consent" (rules) or the "consent" of account info: title and text, the texts
 * shown after accepting or declining, and the id and version sent back with consent/save.
 */
public class ConsentInfo {
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("accepted_text")
    private String acceptedText;
    @SerializedName("declined_text")
    private String declinedText;
    @SerializedName("consent_id")
    private int consentId;
    @SerializedName("consent_version")
    private int consentVersion;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getAcceptedText() {
        return acceptedText;
    }

    public String getDeclinedText() {
        return declinedText;
    }

    public int getConsentId() {
        return consentId;
    }

    public int getConsentVersion() {
        return consentVersion;
    }
}
