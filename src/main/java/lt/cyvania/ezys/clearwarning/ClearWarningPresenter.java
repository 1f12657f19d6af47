/*
 * Turns the two button actions into view calls, with no state of its own: changePassword opens the
 * new-password screen and cancel goes back.
 */
package lt.cyvania.ezys.clearwarning;

public class ClearWarningPresenter {
    private final ClearWarningView view;

    public ClearWarningPresenter(final ClearWarningView view) {
        this.view = view;
    }

    public void changePassword() {
        view.openNewPassword();
    }

    public void cancel() {
        view.goBack();
    }
}
