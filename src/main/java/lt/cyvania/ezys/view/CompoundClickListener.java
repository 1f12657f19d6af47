/*
 * Callback fired when the field or icon of a ClickableCompoundEditText is tapped.
 */
package lt.cyvania.ezys.view;

public interface CompoundClickListener {

    void onClicked();
}
