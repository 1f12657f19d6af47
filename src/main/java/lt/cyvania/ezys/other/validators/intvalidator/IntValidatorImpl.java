/*
 * Validates whole numbers by stripping spaces from text, parsing it to an int and matching the
 * int's string form against a digits-and-spaces pattern.
 */
package lt.cyvania.ezys.other.validators.intvalidator;

import java.util.regex.Pattern;

public class IntValidatorImpl implements IntValidator {

    private static final Pattern INT_PATTERN = Pattern.compile("^[\\d ]*$");

    @Override
    public boolean isValid(String value) {
        if(value != null) {
            try {
                // Spaces are removed first, so "1 000" parses as 1000; text outside int range or
                // with other characters throws and gives false.
                return isValid(Integer.valueOf(value.replace(" ", "")));
            } catch (NumberFormatException e){
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean isValid(int value) {
        // A negative int prints with "-", so -5 fails while 0 passes.
        return INT_PATTERN.matcher(String.valueOf(value)).matches();
    }
}
