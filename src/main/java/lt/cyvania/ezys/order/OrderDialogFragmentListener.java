/*
 * Callbacks from the order dialog; the listener is Parcelable so it can be stored in fragment
 * arguments.
 */
package lt.cyvania.ezys.order;

import android.os.Parcelable;

public interface OrderDialogFragmentListener extends Parcelable {

    void onActivateSpotify();

    void onOrderDialogClosed(boolean redirectToMoreTabAndUpdateMoreData);
}
