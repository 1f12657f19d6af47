/*
 * Carries an access/refresh token pair and a number, with Gson mapping the JSON keys "access" and
 * "refresh" onto the token fields. getToken packs the pair into a new Token on each call.
 */
package lt.cyvania.ezys.other.userdataholder;

import com.google.gson.annotations.SerializedName;

public class TokenWithNumber {
    @SerializedName("access")
    private String accessToken;
    @SerializedName("refresh")
    private String refreshToken;
    private String number;

    public TokenWithNumber() { }

    public TokenWithNumber(String accessToken, String refreshToken, String number) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public Token getToken() {
        return new Token(accessToken, refreshToken);
    }
}
