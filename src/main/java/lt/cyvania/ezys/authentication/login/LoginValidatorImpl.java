/*
 * Checks login input: the number through PhoneNumberManager and the password through
 * CodeValidator, returning a user-facing message, or null when the input passes.
 */
package lt.cyvania.ezys.authentication.login;

import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.CodeValidator;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

public class LoginValidatorImpl implements LoginValidator {

    private final PhoneNumberManager phoneNumberManager;
    private final ErrorMessageHelper errorMessageHelper;
    private final CodeValidator codeValidator;

    public LoginValidatorImpl(PhoneNumberManager phoneNumberManager,
                              ErrorMessageHelper errorMessageHelper, CodeValidator codeValidator) {
        this.phoneNumberManager = phoneNumberManager;
        this.errorMessageHelper = errorMessageHelper;
        this.codeValidator = codeValidator;
    }

    @Override
    public String validateNumber(String number) {
        // Resource keys are turned into text only at the end. An empty number gives the
        // number-blank message, and a non-empty number that PhoneNumberManager rejects gives the
        // invalid-number message.
        String error = null;

        // The number must not be null, since isEmpty is called on it directly.
        if (number.isEmpty()) {
            error = "number blank";
        } else if (!phoneNumberManager.isValid(number)) {
            error = "invalid number";
        }
        return error != null ? ResourcesHandler.getResource(error) : null;
    }

    @Override
    public String validatePassword(String password) {
        // CodeValidator's message is returned unchanged; null means the password passes.
        String codeValidation = codeValidator.validate(password, false);
        return codeValidation != null ? codeValidation : null;
    }
}
