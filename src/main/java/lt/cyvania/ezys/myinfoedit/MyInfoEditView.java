/*
 * Callbacks the presenter uses to drive the edit screen, on top of the progress methods from
 * ProgressView.
 */
package lt.cyvania.ezys.myinfoedit;

import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.pinpuk.ProgressView;

public interface MyInfoEditView
    extends ProgressView
{
    void hideError();
    void showError(String message);
    void onDataChanged();
    void showUser(User user);
}
