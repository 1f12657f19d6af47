/*
 * Callback for a tap on text, carrying no arguments.
 */
package lt.cyvania.ezys.other;

public interface OnTextClickListener {
    void onClick();
}
