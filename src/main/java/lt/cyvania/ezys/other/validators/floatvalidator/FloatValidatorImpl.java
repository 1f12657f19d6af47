/*
 * Validates decimal amounts: text is parsed to a Float, passed through FloatHelper.format with the
 * stored Context and checked again, and a Float passes when its Java string form matches a plain
 * digits pattern.
 */
package lt.cyvania.ezys.other.validators.floatvalidator;

import android.content.Context;

import java.util.regex.Pattern;

import lt.cyvania.ezys.other.helper.FloatHelper;

public class FloatValidatorImpl implements FloatValidator {

    /**
     * One to 13 digits, then an optional dot with digits; a sign or exponent fails, so -1.5
     * ("-1.5") and 1.0E7 ("1.0E7") are rejected while 12.5 passes.
     */
    private static final Pattern AMOUNT_PATTERN = Pattern.compile("[0-9]{1,13}(\\.[0-9]+)?");
    private Context context;

    public FloatValidatorImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isValid(String value) {
        try {
            if(value != null && isValid(FloatHelper.format(context, Float.valueOf(value)))){
                return true;
            }
        } catch (NumberFormatException e){
            // Text Float.valueOf cannot parse, such as "abc", yields false instead of an
            // exception.
            return false;
        }
        return false;
    }

    @Override
    public boolean isValid(Float value) {
        if(value != null) {
            return AMOUNT_PATTERN.matcher(String.valueOf(value)).matches();
        } else {
            return false;
        }
    }

}
