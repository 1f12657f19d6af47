package lt.cyvania.ezys.dialogs;

import android.widget.TextView;

import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class RolloverDialog extends BaseDialog {
    public RolloverDialog() {
        DialogConfig cfg = new DialogConfig(false, false, true, true, false, false);
        setConfig(cfg);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dlgTitle != null) dlgTitle.setAllCaps(true);
        if (dlgSecondTitle != null) dlgSecondTitle.setAllCaps(true);
        if (dlgSecondText != null) {
            c.a.a.a_2.a(new TextView[]{dlgSecondText}).a(new c.a.a.a_2.c_2() {
                        @Override
                        public boolean a(TextView view, String matchedText) {
                            RolloverDialog.this.setTitle(ResourcesHandler.getResource("rollover modal header"));
                            RolloverDialog.this.setText(ResourcesHandler.getResource("rollover modal detailed description"));
                            RolloverDialog.this.setSecondTitle(null);
                            RolloverDialog.this.setSecondText(null);
                            return true;
                        }

                    }
            ).a(new c.a.a.a_2.d_2() {
                        @Override
                        public boolean a(TextView view, String matchedText) {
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
