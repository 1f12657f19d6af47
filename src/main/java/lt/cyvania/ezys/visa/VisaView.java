/*
 * Callbacks the presenter uses to update the visa screen: the code text, the barcode image and its
 * loading or retry states, the benefit list and errors, plus the inherited progress calls.
 */
package lt.cyvania.ezys.visa;

import android.graphics.Bitmap;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;
import lt.cyvania.ezys.visa.model.Partner;

public interface VisaView extends ProgressView {

    void showCode(String code);
    void showVisaProgress();
    void showVisaRetry();
    void hideVisaProgress();
    void updateBarcode(Bitmap bitmap);
    void updateBenefits(ArrayList<Partner> benefits);
    void showError(String message);
}
