/*
 * Contract for checking a decimal amount given either as text or as a Float.
 */
package lt.cyvania.ezys.other.validators.floatvalidator;

public interface FloatValidator {

    boolean isValid(String value);

    boolean isValid(Float value);

}
