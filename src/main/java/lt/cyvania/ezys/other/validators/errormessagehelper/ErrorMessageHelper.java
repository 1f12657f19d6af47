/*
 * Turns a server error string into a localized message. It takes the last whitespace-separated
 * word, maps a known error name to an int code, then maps that code to a resource key passed to
 * ResourcesHandler. Three names return the error name itself with no resource lookup. Null input
 * and unknown names reach ResourcesHandler with an empty key. Each int code only links the two
 * switches, so follow the pairs rather than the constant names: "InvalidNumber", for example,
 * passes through ERROR_GENERAL (0) to "invalid number".
 */
package lt.cyvania.ezys.other.validators.errormessagehelper;

import android.content.Context;

import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class ErrorMessageHelper {
    /**
     * Error names matched exactly and case-sensitively against the last word of the input.
     */
    public static final String ERROR_NUMBER_ALREADY_EXISTS = "NumberAlreadyExists";
    public static final String ERROR_INVALID_NUMBER = "InvalidNumber";
    public static final String ERROR_INVALID_CODE = "InvalidCode";
    public static final String ERROR_UNABLE_TO_CREATE = "UnableToCreate";
    public static final String ERROR_ACCOUNT_ALREADY_EXISTS = "AccountAlreadyExists";
    public static final String ERROR_ACCOUNT_ALREADY_EXISTS_OTHER_SOCIAL = "AccountAlreadyExistsWithOtherSocial";
    public static final String ERROR_ACCOUNT_ALREADY_EXISTS_THIS_SOCIAL = "AccountAlreadyExistsWithThisSocial";
    public static final String ERROR_UNABLE_TO_UPDATE = "UnableToUpdate";
    public static final String ERROR_INVALID_PASSWORD = "InvalidPassword";
    public static final String ERROR_UNABLE_TO_LINK_FACEBOOK = "UnableToLinkFacebook";
    public static final String ERROR_UNABLE_TO_LINK_GOOGLE = "UnableToLinkGoogle";
    public static final String ERROR_UNABLE_TO_UNLINK_FACEBOOK = "UnableToUnlinkFacebook";
    public static final String ERROR_UNABLE_TO_UNLINK_GOOGLE = "UnableToUnlinkGoogle";
    public static final String ERROR_NOT_EZYS = "NotEzys";
    public static final String ERROR_NUMBER_NOT_FOUND = "NumberNotFound";
    public static final String ERROR_UNABLE_TO_LINK = "UnableToLink";
    public static final String ERROR_UNABLE_TO_UNLINK = "UnableToUnlink";
    public static final String ERROR_ACCOUNT_NOT_FOUND = "AccountNotFound";
    public static final String ERROR_EXECUTION_FAILED = "ExecutionFailed";

    /**
     * Codes that link the first switch to the second. Code 15, for ExecutionFailed, has no named
     * constant.
     */
    public static final int ERROR_GENERAL = 0;
    public static final int tERROR_INVALID_NUMBER = 1;
    public static final int ERROR_EMPTY_NUMBER = 2;
    public static final int ERROR_EMPTY_PASSWORD = 3;
    public static final int ERROR_RULES_NOT_ACCEPTED = 4;
    public static final int ERROR_EMPTY_CODE = 5;
    public static final int ERROR_INVALID_FIRSTNAME = 7;
    public static final int ERROR_INVALID_LASTNAME = 8;
    public static final int ERROR_INVALID_EMAIL = 9;
    public static final int ERROR_EMPTY_VERIFY_CODE = 10;
    public static final int ERROR_INVALID_VERIFY_CODE = 11;
    public static final int ERROR_INVALID_NEW_PASSWORD = 12;
    public static final int ERROR_INVALID_AMOUNT = 13;
    public static final int ERROR_SOMETHING_WENT_WRONG = 14;

    private Context context;

    public ErrorMessageHelper() { }

    public ErrorMessageHelper(Context context) {
        this.context = context;
    }

    public String getErrorMessage(String errorString) {
        String errorKey = "";

        if (errorString != null) {
            String[] t = errorString.split("[\\s\\xA0]+");
            // This starting value is never used: every branch below either assigns a code or
            // returns.
            int code = 1;

            // Example: "Error NumberAlreadyExists" ends in NumberAlreadyExists, which gives
            // ERROR_EMPTY_NUMBER (2), then the key "number exists".
            switch (t[t.length - 1]){
                case ERROR_INVALID_NUMBER:
                    code = ERROR_GENERAL;
                    break;
                case ERROR_NUMBER_ALREADY_EXISTS:
                    code = ERROR_EMPTY_NUMBER;
                    break;
                case ERROR_INVALID_CODE:
                    code = ERROR_EMPTY_PASSWORD;
                    break;
                case ERROR_UNABLE_TO_CREATE:
                    code = ERROR_RULES_NOT_ACCEPTED;
                    break;
                case ERROR_ACCOUNT_ALREADY_EXISTS:
                    code = ERROR_EMPTY_CODE;
                    break;
                case ERROR_ACCOUNT_ALREADY_EXISTS_OTHER_SOCIAL:
                    // These social-account cases and AccountNotFound hand back the constant's own
                    // text, not a ResourcesHandler lookup.
                    return ERROR_ACCOUNT_ALREADY_EXISTS_OTHER_SOCIAL;
                case ERROR_ACCOUNT_ALREADY_EXISTS_THIS_SOCIAL:
                    return ERROR_ACCOUNT_ALREADY_EXISTS_THIS_SOCIAL;
                case ERROR_UNABLE_TO_UPDATE:
                    code = ERROR_INVALID_EMAIL;
                    break;
                case ERROR_INVALID_PASSWORD:
                    code = ERROR_INVALID_LASTNAME;
                    break;
                case ERROR_UNABLE_TO_LINK_FACEBOOK:
                    code = ERROR_EMPTY_VERIFY_CODE;
                    break;
                case ERROR_UNABLE_TO_LINK_GOOGLE:
                    code = ERROR_INVALID_VERIFY_CODE;
                    break;
                case ERROR_UNABLE_TO_UNLINK_FACEBOOK:
                    code = ERROR_INVALID_NEW_PASSWORD;
                    break;
                case ERROR_UNABLE_TO_UNLINK_GOOGLE:
                    code = ERROR_INVALID_AMOUNT;
                    break;
                case ERROR_NOT_EZYS:
                    code = tERROR_INVALID_NUMBER;
                    break;
                case ERROR_NUMBER_NOT_FOUND:
                    code = ERROR_SOMETHING_WENT_WRONG;
                    break;
                case ERROR_ACCOUNT_NOT_FOUND:
                    return ERROR_ACCOUNT_NOT_FOUND;
                case ERROR_EXECUTION_FAILED:
                    // The bare 15 matches the literal case 15 below, which gives the key "error".
                    code = 15;
                    break;
                default:
                    // Unknown errors resolve to the empty resource key
                    code = -1;
                    break;
            }

            // Code -1 matches no case, so errorKey stays "". UnableToLink and UnableToUnlink have
            // constants but no case above, so they also end with the empty key.
            switch (code) {
                case tERROR_INVALID_NUMBER:
                    errorKey = "not ezys";
                    break;
                case ERROR_EMPTY_NUMBER:
                    errorKey = "number exists";
                    break;
                case ERROR_GENERAL:
                    errorKey = "invalid number";
                    break;
                case ERROR_EMPTY_PASSWORD:
                    errorKey = "invalid code";
                    break;
                case ERROR_RULES_NOT_ACCEPTED:
                    errorKey = "registration failed";
                    break;
                case ERROR_EMPTY_CODE:
                    errorKey = "account exists";
                    break;
                case ERROR_INVALID_EMAIL:
                    errorKey = "personal data not saved";
                    break;
                case ERROR_INVALID_LASTNAME:
                    errorKey = "invalid password";
                    break;
                case ERROR_EMPTY_VERIFY_CODE:
                    errorKey = "unable to link facebook";
                    break;
                case ERROR_INVALID_VERIFY_CODE:
                    errorKey = "unable to link google";
                    break;
                case ERROR_INVALID_NEW_PASSWORD:
                    errorKey = "unable to unlink facebook";
                    break;
                case ERROR_INVALID_AMOUNT:
                    errorKey = "unable to unlink google";
                    break;
                case ERROR_SOMETHING_WENT_WRONG:
                    errorKey = "number does not exist";
                    break;
                case 15:
                    errorKey = "error";
                    break;
            }
        }

        // Null input skips both switches, so it also looks up the empty key.
        return ResourcesHandler.getResource(errorKey);
    }
}
