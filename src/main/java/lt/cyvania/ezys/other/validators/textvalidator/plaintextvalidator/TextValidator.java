/*
 * Contract for checking a piece of text.
 */
package lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator;

public interface TextValidator {
    boolean isValid(String value);
}
