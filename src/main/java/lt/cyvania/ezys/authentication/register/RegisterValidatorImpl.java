/*
 * Checks registration input and returns a localized error message looked up in ResourcesHandler,
 * or null when the input passes.
 */
package lt.cyvania.ezys.authentication.register;

import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class RegisterValidatorImpl implements RegisterValidator {

    private final PhoneNumberManager phoneNumberManager;

    public RegisterValidatorImpl(PhoneNumberManager phoneNumberManager) {
        this.phoneNumberManager = phoneNumberManager;
    }

    @Override
    public String validateNumber(String orientationNumber) {
        String errorCode;
        // Emptiness is tested first, so blank input gets the number-blank message instead of the
        // invalid-number one.
        if (orientationNumber.isEmpty()) {
            errorCode = "number blank";
        } else if (phoneNumberManager.isValid(orientationNumber)) {
            return null;
        } else {
            errorCode = "invalid number";
        }

        return ResourcesHandler.getResource(errorCode);
    }

    @Override
    public String validateRules(boolean rulesAccepted) {
        // Unaccepted rules return the text stored under the aggreement key.
        return rulesAccepted ? null : ResourcesHandler.getResource("aggreement");
    }
}
