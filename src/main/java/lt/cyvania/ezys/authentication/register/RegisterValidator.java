/*
 * Registration input checks; each returns an error message, or null when the input is valid.
 */
package lt.cyvania.ezys.authentication.register;

public interface RegisterValidator {

    String validateNumber(String number);

    String validateRules(boolean rulesAccepted);
}
