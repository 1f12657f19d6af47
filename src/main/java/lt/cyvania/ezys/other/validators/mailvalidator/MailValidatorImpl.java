/*
 * Accepts an empty string or a well-formed address shorter than 100 characters.
 */
package lt.cyvania.ezys.other.validators.mailvalidator;

import androidx.core.util.PatternsCompat;

public class MailValidatorImpl implements MailValidator {
    @Override
    public boolean isValid(String value) {
        // value must not be null, since isEmpty is called on it first.
        return value.isEmpty() || PatternsCompat.EMAIL_ADDRESS.matcher(value).matches() && value.length() < 100;
    }
}
