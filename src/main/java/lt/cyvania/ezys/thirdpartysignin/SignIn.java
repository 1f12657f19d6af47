/*
 * Two sign-in providers, each with the display name that other code compares against.
 */
package lt.cyvania.ezys.thirdpartysignin;

public enum SignIn {
    FACEBOOK("Facebook"),
    GOOGLE("Google");

    private final String name;

    SignIn(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
