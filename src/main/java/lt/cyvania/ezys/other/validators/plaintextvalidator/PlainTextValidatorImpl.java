/*
 * Accepts text made only of letters, ASCII or accented, after the parent's non-empty check.
 */
package lt.cyvania.ezys.other.validators.plaintextvalidator;

import java.util.regex.Pattern;

import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidatorImpl;

public class PlainTextValidatorImpl extends TextValidatorImpl {

    /**
     * Letters only, from the ASCII and listed Unicode ranges; spaces, digits and punctuation fail.
     */
    private static final Pattern PLAIN_TEXT = Pattern.compile("^[a-zA-Z\u00e0-\u017e\u00c0-\u017d]+$");

    @Override
    public boolean isValid(String value) {
        return value != null && super.isValid(value) && PLAIN_TEXT.matcher(value).matches();
    }
}
