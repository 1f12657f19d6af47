/*
 * Screen operations the registration presenter calls, plus progress display from ProgressView.
 */
package lt.cyvania.ezys.authentication.register;

import lt.cyvania.ezys.pinpuk.ProgressView;

interface RegisterView extends ProgressView {

  void showVerifyCode(String data);

  void showError(String error);

  void hideError();
}
