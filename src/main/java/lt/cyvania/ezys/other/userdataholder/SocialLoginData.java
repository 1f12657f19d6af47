/*
 * Holds a social-login response that Gson fills, mapping the JSON keys "access" and "refresh" onto
 * the token fields. It carries a token pair and one number, read through getToken and getNumber,
 * or a list of numbers read through getNumbers.
 */
package lt.cyvania.ezys.other.userdataholder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocialLoginData {
    @SerializedName("access")
    private String accessToken;
    @SerializedName("refresh")
    private String refreshToken;
    private String number;
    private List<String> numbers;

    public SocialLoginData() { }

    public SocialLoginData(String accessToken, String refreshToken, String number) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.number = number;
    }

    public SocialLoginData(List<String> numbers) {
        this.numbers = numbers;
    }

    public String getNumber() {
        return number;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    /**
     * A new Token is built from the two strings on each call, so separate calls never share one
     * Token object.
     */
    public Token getToken() {
        return new Token(accessToken, refreshToken);
    }
}
