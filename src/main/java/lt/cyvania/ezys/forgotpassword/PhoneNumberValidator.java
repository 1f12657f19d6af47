/*
 * Validates a phone number with two checks and turns the first failing one into a localized
 * message through ResourcesHandler, returning null when both pass.
 */
package lt.cyvania.ezys.forgotpassword;

import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

public class PhoneNumberValidator implements NumberValidator {

    private final PhoneNumberManager phoneNumberManager;
    private final ErrorMessageHelper errorMessageHelper;

    public PhoneNumberValidator(PhoneNumberManager phoneNumberManager, ErrorMessageHelper errorMessageHelper) {
        this.phoneNumberManager = phoneNumberManager;
        this.errorMessageHelper = errorMessageHelper;
    }

    @Override
    public String validate(String phoneNumber) {
        String key = null;

        // Blank is checked first, so an empty string reports "number blank" without reaching
        // isValid; a null input throws a NullPointerException here.
        if (phoneNumber.isEmpty()) {
            key = "number blank";
        } else if (!phoneNumberManager.isValid(phoneNumber)) {
            key = "invalid number";
        }

        // For example, "" gives the text for "number blank", and a non-empty number rejected by
        // isValid gives the text for "invalid number".
        return key == null ? null : ResourcesHandler.getResource(key);
    }
}
