/*
 * Checks that a phone number string is exactly eight characters long and begins with the digit 6.
 */
package lt.cyvania.ezys.other.manager;

public class PhoneNumberManager {

    private final static int NUMBER_LENGTH = 8;

    public boolean isValid(String number) {
        if (number.length() != NUMBER_LENGTH) {
            return false;
        }

        if (!number.startsWith("6")) {
            return false;
        }

        return true;
    }

}
