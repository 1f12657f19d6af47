/*
 * Contract for checking a whole number given either as text or as an int.
 */
package lt.cyvania.ezys.other.validators.intvalidator;

public interface IntValidator {

    boolean isValid(String value);

    boolean isValid(int value);

}
