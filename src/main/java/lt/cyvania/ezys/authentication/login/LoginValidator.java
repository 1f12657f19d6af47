/*
 * Login input checks; each returns an error message, or null when the input is valid.
 */
package lt.cyvania.ezys.authentication.login;

public interface LoginValidator {
    String validateNumber(String number);
    String validatePassword(String password);
}
