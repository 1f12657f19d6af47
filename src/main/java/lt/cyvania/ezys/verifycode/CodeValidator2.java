/*
 * Validates an entered verification code, returning a localized error message, or null when the
 * code passes.
 */
package lt.cyvania.ezys.verifycode;

import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

public class CodeValidator2 {

    private final ErrorMessageHelper errorMessageHelper;

    public CodeValidator2(ErrorMessageHelper errorMessageHelper) {
        this.errorMessageHelper = errorMessageHelper;
    }

    /**
     * Empty input gives the blank-code message, and any length other than 8 (for example 7
     * characters) gives the invalid-code message. Exactly 8 characters returns null.
     */
    public String validate(String code) {
        String errorMessage = null;
        if (code.isEmpty()) {
            errorMessage = ResourcesHandler.getResource("code blank");
        } else if (code.length() != 8) {
            errorMessage = ResourcesHandler.getResource("invalid code");
        }
        return errorMessage;
    }
}
