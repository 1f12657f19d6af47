/*
 * Passes a code to CodeValidator with the flag true and returns the validator's error text
 * unchanged, where null means no error.
 */
package lt.cyvania.ezys.newpassword;

import lt.cyvania.ezys.other.validators.CodeValidator;

public class CodeChecker {

    private final CodeValidator validator;

    public CodeChecker(CodeValidator validator) {
        this.validator = validator;
    }

    public String validateCode(String code) {
        String codeError = validator.validate(code, true);
        if (codeError != null) {
            return codeError;
        }
        return null;
    }
}
