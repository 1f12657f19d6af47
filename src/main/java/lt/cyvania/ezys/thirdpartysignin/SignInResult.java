package lt.cyvania.ezys.thirdpartysignin;

/**
 * Profile handed back by a Google or Facebook sign-in: the provider's user id, its access token,
 * and the name and email it gave. Google's token is set after the object is built.
 */
public class SignInResult {
    private String id;
    private String token;
    private String name;
    private String email;

    public SignInResult(String id, String token, String name, String email) {
        this.id = id;
        this.token = token;
        this.name = name;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setAccessToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
