/*
 * Callbacks a parent fragment gets when the history screen stops or finishes loading data.
 */
package lt.cyvania.ezys.involute;

public interface InvoluteListener {

    void onStopped();

    void onDataLoaded();
}
