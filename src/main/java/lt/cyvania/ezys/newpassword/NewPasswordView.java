package lt.cyvania.ezys.newpassword;

import lt.cyvania.ezys.pinpuk.ProgressView;

/**
 * Screen contract used by NewPasswordPresenter. Progress display comes from ProgressView.
 */
public interface NewPasswordView extends ProgressView {
    void showMessage(String string);

    void onPasswordUpdated();

    void clearErrors();

    void showError(String error);
}
