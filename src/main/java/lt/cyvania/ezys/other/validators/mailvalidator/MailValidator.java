/*
 * Contract for checking an email address given as text.
 */
package lt.cyvania.ezys.other.validators.mailvalidator;

public interface MailValidator {

    boolean isValid(String value);

}
