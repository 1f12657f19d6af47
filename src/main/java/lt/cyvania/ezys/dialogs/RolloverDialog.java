/*
 * Upper-cases both titles on start and makes the HTML links in the second text clickable. A tap or
 * a long press on any link swaps the content in place: the detailed header and description are
 * loaded into the first title and text, and null is passed for the second title and text.
 */
package lt.cyvania.ezys.dialogs;

import android.widget.TextView;

import lt.cyvania.ezys.other.resources.ResourcesHandler;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class RolloverDialog extends BaseDialog {
    public RolloverDialog() {
        DialogConfig cfg = new DialogConfig(false, false, true, true, false, false);
        setConfig(cfg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each view is checked for null before it is touched, so a missing title or text is simply
        // skipped.
        if (dlgTitle != null) dlgTitle.setAllCaps(true);
        if (dlgSecondTitle != null) dlgSecondTitle.setAllCaps(true);
        if (dlgSecondText != null) {
            // Links are handled only in the second text. Returning true marks the click as handled
            // by this listener instead of the default link handling.
            BetterLinkMovementMethod.linkifyHtml(new TextView[]{dlgSecondText}).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView view, String matchedText) {
                            RolloverDialog.this.setTitle(ResourcesHandler.getResource("rollover modal header"));
                            RolloverDialog.this.setText(ResourcesHandler.getResource("rollover modal detailed description"));
                            RolloverDialog.this.setSecondTitle(null);
                            RolloverDialog.this.setSecondText(null);
                            return true;
                        }

                    }
            ).setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                        // A long press performs exactly the same swap as a tap, so both gestures
                        // end in the same state.
                        @Override
                        public boolean onLongClick(TextView view, String matchedText) {
                            RolloverDialog.this.setTitle(ResourcesHandler.getResource("rollover modal header"));
                            RolloverDialog.this.setText(ResourcesHandler.getResource("rollover modal detailed description"));
                            RolloverDialog.this.setSecondTitle(null);
                            RolloverDialog.this.setSecondText(null);
                            return true;
                        }

                    }
            );
        }
    }
}
