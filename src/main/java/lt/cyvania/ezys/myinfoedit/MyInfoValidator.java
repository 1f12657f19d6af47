/*
 * Validation for profile edits; validate returns a message to show, or null when the user is
 * acceptable.
 */
package lt.cyvania.ezys.myinfoedit;

import lt.cyvania.ezys.more.User;

public interface MyInfoValidator
{
    String validate(User user);
    boolean isValidText(String text);
    boolean isValidEmail(String s);
}
