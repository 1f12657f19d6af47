/*
 * The calls the presenter makes on its screen: open the new-password screen, or go back.
 */
package lt.cyvania.ezys.clearwarning;

public interface ClearWarningView {
    void openNewPassword();

    void goBack();
}
