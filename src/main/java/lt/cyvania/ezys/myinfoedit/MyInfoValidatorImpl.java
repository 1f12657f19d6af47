/*
 * Checks a User's first name, then surname, then e-mail, and turns the first failure into display
 * text through ResourcesHandler. The single-field checks are done by the injected text and mail
 * validators.
 */
package lt.cyvania.ezys.myinfoedit;

import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.other.validators.mailvalidator.MailValidator;
import lt.cyvania.ezys.other.validators.textvalidator.plaintextvalidator.TextValidator;

public class MyInfoValidatorImpl
    implements MyInfoValidator
{
    private final TextValidator textValidator;
    private final MailValidator mailValidator;
    private final ErrorMessageHelper errorMessageHelper;

    public MyInfoValidatorImpl(ErrorMessageHelper errormessagehelper, TextValidator textvalidator, MailValidator mailvalidator)
    {
        errorMessageHelper = errormessagehelper;
        textValidator = textvalidator;
        mailValidator = mailvalidator;
    }

    // Names may be empty; otherwise they must be valid text of 2 to 25 characters.
    @Override
    public String validate(User user)
    {
        String string1 = user.getFirstname();
        String error_code;
        // Example: "A" fails for length 1, a 26-character name fails, "Jonas" passes if
        // textValidator accepts it, and "" passes whatever textValidator says because of the
        // length > 0 guard.
        if ((!textValidator.isValid(string1) || string1.length() > 25 || string1.length() == 1) && string1.length() > 0)
        {
            error_code = "invalid name";
        } else
        {
            string1 = user.getLastname();
            if ((!textValidator.isValid(string1) || string1.length() > 25 || string1.length() == 1) && string1.length() > 0)
            {
                error_code = "invalid surname";
            } else
            {
                // E-mail has no empty-value exception: an empty address passes only if
                // mailValidator accepts it.
                if (!mailValidator.isValid(user.getEmail("")))
                {
                    error_code = "invalid email";
                } else
                {
                    return null;
                }
            }
        }
        // Only the first failing field is reported; the error key is resolved to display text
        // here.
        return ResourcesHandler.getResource(error_code);
    }

    @Override
    public boolean isValidText(String text)
    {
        return textValidator.isValid(text);
    }

    @Override
    public boolean isValidEmail(String email)
    {
        return mailValidator.isValid(email);
    }
}
