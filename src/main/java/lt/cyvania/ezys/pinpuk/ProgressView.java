/*
 * Contract for showing and hiding a loading indicator around background work.
 */
package lt.cyvania.ezys.pinpuk;

public interface ProgressView {
    void showProgress();

    void hideProgress();
}
