/*
 * Accepts any text that is neither null nor empty; whitespace-only text passes.
 */
package lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator;

public class TextValidatorImpl implements TextValidator {
    @Override
    public boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }
}
