package lt.cyvania.ezys.other.network;

/**
 * Callback that NetworkManager calls when it gives up on restoring a session.
 */
public interface OnAuthFailedListener {

    void onAuthFailed();

}
