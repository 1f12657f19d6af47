/*
 * Checks a password and returns a localized error message from ResourcesHandler, or null when it
 * passes. Empty input gives the blank-password message. Other input must match PASSWORD_PATTERN
 * and stay within 50 characters, unless pattern checks were turned off in the constructor.
 */
package lt.cyvania.ezys.other.validators;

import java.util.regex.Pattern;

import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

public class CodeValidator {
    /**
     * Needs at least one letter and one digit, 8 or more characters in total, drawn only from
     * letters, digits, backslash, hyphen and the listed symbols. For example, "abcdefg1" matches,
     * while "abcdefgh" (no digit) and "abcdef 12" (space) do not.
     */
    public static final Pattern PASSWORD_PATTERN =
            Pattern.compile(
                    "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z'.,%&@:_?*=!^()$#\\\\\\d-]{8,}$");

    private final ErrorMessageHelper errorMessageHelper;
    private final boolean validateWithPattern;

    public CodeValidator(ErrorMessageHelper errorMessageHelper) {
        this.errorMessageHelper = errorMessageHelper;
        this.validateWithPattern = true;
    }

    public CodeValidator(ErrorMessageHelper errorMessageHelper, boolean validateWithPattern) {
        this.errorMessageHelper = errorMessageHelper;
        this.validateWithPattern = validateWithPattern;
    }

    public String validate(String password, boolean showErrorMessage) {
        String key = null;

        // Only the empty string counts as blank. A string of spaces goes on to the pattern check,
        // which rejects spaces.
        if (password.isEmpty()) {
            key = "password blank";
        } else if (validateWithPattern) {
            // The 50-character cap is applied on top of the pattern, so a 51-character string of
            // valid characters still fails. showErrorMessage picks the rules text over the short
            // invalid-password text.
            if (!PASSWORD_PATTERN.matcher(password).matches() || password.length() > 50)
                key = showErrorMessage ? "password rules" : "invalid password";
        }

        // A null key means the password passed, and no resource is looked up.
        return key == null ? null : ResourcesHandler.getResource(key);
    }
}
