/*
 * Host callbacks for activation requests and for showing or hiding extra info.
 */
package lt.cyvania.ezys.myaccount.baseremaindersview;

public interface BaseRemaindersListener {

    void activateCustomGain();

    void activateSpotify();

    void showAdditionalInfo();

    void hideAdditionalInfo();

    void showMoreIcons();
}
