/*
 * Receives the connection error message from GoogleApiWrapper when its client fails to connect.
 */
package lt.cyvania.ezys.other.signin.google;

public interface OnConnectionFailedListener {
    void onConnectionFailed(String errorDescription);
}
