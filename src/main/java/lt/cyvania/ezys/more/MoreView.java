/*
 * Screen contract driven by MorePresenter: errors, status text, the notification and roaming
 * toggles and navigation, with progress display inherited from ProgressView.
 */
package lt.cyvania.ezys.more;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface MoreView extends ProgressView {

    void showError(String error);

    void setNotificationsState(boolean isEnabled);

    void showToggleState(boolean enabled, boolean pending);

    void clearError();

    void showStatusMessage(String statusMessage);

    void clearStatus();

    void navigateBack();

    void navigateToLogin();

    void navigateToPinPuk();
}
