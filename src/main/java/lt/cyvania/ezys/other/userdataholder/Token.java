package lt.cyvania.ezys.other.userdataholder;

import com.google.gson.annotations.SerializedName;

/**
 * Access and refresh token pair. Gson fills it from the "access" and "refresh" JSON keys, the same
 * keys as TokenWithNumber and SocialLoginData. A new Token() holds nulls.
 */
public class Token {
    @SerializedName("access")
    private String accessToken;
    @SerializedName("refresh")
    private String refreshToken;

    public Token() { }

    public Token(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
