/*
 * View contract the presenter drives: progress from ProgressView, plus error text and the month
 * rows with a flag for empty history.
 */
package lt.cyvania.ezys.involute;

import java.util.ArrayList;

import lt.cyvania.ezys.pinpuk.ProgressView;

public interface InvoluteView extends ProgressView {

    void showError(String string);


    void showInvolutes(ArrayList<InvoluteMonth> data, boolean noData);
}
