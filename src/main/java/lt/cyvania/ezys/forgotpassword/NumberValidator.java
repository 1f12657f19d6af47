/*
 * Validation contract the presenter relies on: an error message for an unacceptable phone number,
 * or null.
 */
package lt.cyvania.ezys.forgotpassword;

public interface NumberValidator {
    String validate(String phoneNumber);
}
