/*
 * Screen contract for showing loaded PIN and PUK codes or an error, plus progress.
 */
package lt.cyvania.ezys.pinpuk;

public interface PinPukView extends ProgressView {
    void showPinPuk(String pin, String puk);

    void showError(String message);
}
