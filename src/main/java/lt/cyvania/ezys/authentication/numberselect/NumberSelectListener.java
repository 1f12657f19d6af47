/*
 * Callbacks the number selection dialog uses to report its outcome.
 */
package lt.cyvania.ezys.authentication.numberselect;

public interface NumberSelectListener {

    void onNumberSelected(String number);

    void onNoNumbers();

    void onDismissed();
}
