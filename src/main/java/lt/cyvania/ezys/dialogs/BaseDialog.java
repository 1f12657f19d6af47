/*
 * Full-screen dialog fragment with a title, a main text, an optional second title and second text,
 * an error line, a loader and up to three buttons, arranged according to a DialogConfig. Each text
 * setter stores its value and pushes it to the view at once. setupDialog runs from onCreateView
 * after binding and pushes every stored value again once the views exist. A button click reports a
 * result code to the target fragment when that fragment is a DialogResultListener and the config
 * asks for results, and then dismisses. The main text goes to either a WebView or a scrolling
 * TextView, depending on the config's web-content switch.
 */
package lt.cyvania.ezys.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.util.TextFormatter;

public class BaseDialog extends DialogFragment {

    @BindView(R.id.dlgContainer)
    RelativeLayout dlgContainer;

    @BindView(R.id.dlgTitle)
    TextView dlgTitle;

    @BindView(R.id.dlgText)
    TextView dlgText;

    @BindView(R.id.dlgSecondTitle)
    TextView dlgSecondTitle;

    @BindView(R.id.dlgSecondText)
    TextView dlgSecondText;

    @BindView(R.id.dlgWebView)
    WebView dlgWebView;

    @BindView(R.id.dlgScrollView)
    ScrollView dlgScrollView;

    @BindView(R.id.dlgErrorTextView)
    TextView dlgErrorTextView;

    @BindView(R.id.dlgButtons)
    LinearLayout dlgButtons;

    @BindView(R.id.dlgBtnAccept)
    Button dlgBtnConfirm;

    @BindView(R.id.dlgBtnDeny)
    Button dlgBtnCancel;

    @BindView(R.id.dlgBtnClose)
    ImageView dlgBtnClose;

    @BindView(R.id.dlgLoader)
    View dlgLoader;

    /**
     * Taken from the target fragment in setupDialog; with no target fragment it stays null and no
     * result is delivered.
     */
    DialogResultListener listener;
    /**
     * Replaced by a default DialogConfig in setupDialog or setConfig when null.
     */
    private DialogConfig config;
    private String title;
    private String text;
    private String secondTitle;
    private String secondText;
    private String confirmText;
    private String cancelText;

    private void notifyListener(int result) {
        // Delivers only when the config enables results and a listener was found; setupDialog
        // guarantees that config is non-null by the time any button can be clicked.
        if (config.isResultNotified() && listener != null) {
            listener.onDialogResult(result);
        }
    }

    private void setupDialog() {
        if (getDialog() != null) {
            // Tapping outside does nothing, so the dialog closes through its buttons or back; back
            // dismisses without calling notifyListener.
            getDialog().setCanceledOnTouchOutside(false);

            if (getDialog().getWindow() != null) {
                // Requested here, before the dialog's content is set, which the window requires
                // for this feature.
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        if (config == null) {
            config = new DialogConfig();
        }

        try {
            // A target fragment that is not a DialogResultListener throws ClassCastException,
            // which is recorded and leaves listener as it was.
            listener = (DialogResultListener) getTargetFragment();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        applyVisibility();

        // Each update pushes a value stored earlier, so text set before the views existed shows up
        // now.
        updateTitle();
        updateText();
        updateSecondTitle();
        updateSecondText();
        updateConfirmButton();
        updateCancelButton();
    }

    private void applyVisibility() {
        // The individual buttons are updated only when the row is shown; a hidden row leaves their
        // visibility as it was.
        if (config.areButtonsVisible()) {
            dlgBtnConfirm.setVisibility(config.isConfirmButtonVisible() ? View.VISIBLE : View.GONE);
            dlgBtnCancel.setVisibility(config.isCancelButtonVisible() ? View.VISIBLE : View.GONE);
        }

        dlgButtons.setVisibility(config.areButtonsVisible() ? View.VISIBLE : View.GONE);
        dlgBtnClose.setVisibility(config.isCloseButtonVisible() ? View.VISIBLE : View.GONE);

        if (!config.isTitleVisible()) {
            dlgTitle.setText("");
        }

        // Exactly one of the two content views is visible, and updateText writes to the one that
        // matches.
        if (config.isWebContent()) {
            dlgWebView.setVisibility(View.VISIBLE);
            dlgScrollView.setVisibility(View.GONE);
        } else {
            dlgWebView.setVisibility(View.GONE);
            dlgScrollView.setVisibility(View.VISIBLE);
        }
    }

    private void updateTitle() {
        if (dlgTitle != null) {
            dlgTitle.setText(title == null ? "" : title);
        }
    }

    private void updateText() {
        if (config.isWebContent()) {
            // In web mode the plain TextView is not touched, and null text loads nothing.
            loadWebContent(text);
        } else if (dlgText != null) {
            // HTML is rendered as spans, so "<b>Hi</b>" shows a bold Hi; null shows an empty
            // label.
            dlgText.setText(text != null ? TextFormatter.htmlToSpanned(text) : "");
        }
    }

    private void updateSecondTitle() {
        if (dlgSecondTitle != null) {
            // A null value hides the view, while an empty string keeps it visible but blank.
            if (secondTitle != null) {
                dlgSecondTitle.setText(secondTitle);
                dlgSecondTitle.setVisibility(View.VISIBLE);
            } else {
                dlgSecondTitle.setVisibility(View.GONE);
            }
        }
    }

    private void loadWebContent(String body) {
        if (dlgWebView != null && body != null) {
            // Wraps the body in a style block that justifies all text; the body is inserted as
            // given.
            String content = "<style type=\"text/css\">body * {text-align: justify} </style><body>" + body + "</body>";
            dlgWebView.getSettings().setDefaultFontSize(14);
            dlgWebView.loadData(content, "text/html; charset=UTF-8", null);
        }
    }

    private void updateSecondText() {

        if (dlgSecondText != null) {
            if (secondText != null) {
                dlgSecondText.setText(TextFormatter.htmlToSpanned(secondText));
                dlgSecondText.setVisibility(View.VISIBLE);
            } else {
                dlgSecondText.setVisibility(View.GONE);
            }
        }
    }

    private void updateConfirmButton() {
        // Null or empty text keeps the label defined in the layout.
        if (dlgBtnConfirm != null && confirmText != null && !confirmText.isEmpty()) {
            dlgBtnConfirm.setText(confirmText);
        }
    }

    private void updateCancelButton() {
        if (dlgBtnCancel != null && cancelText != null && !cancelText.isEmpty()) {
            dlgBtnCancel.setText(cancelText);
        }
    }

    /**
     * Works on the bound view directly, so it needs the view to exist; the same holds for
     * showError.
     */
    public void hideError() {
        dlgErrorTextView.setVisibility(View.GONE);
    }

    public void showError(String errorText) {
        dlgErrorTextView.setText(TextFormatter.htmlToSpanned(errorText));
        dlgErrorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * A null argument falls back to a default config. The config is read in setupDialog, so it
     * must be set before the view is created to affect the layout.
     */
    public void setConfig(DialogConfig config) {
        this.config = config != null ? config : new DialogConfig();
    }

    /**
     * Does nothing before binding; hideLoader reverses both steps.
     */
    public void showLoader() {
        if (dlgContainer != null && dlgLoader != null) {
            dlgContainer.setEnabled(false);
            dlgLoader.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    public void hideLoader() {
        if (dlgContainer != null && dlgLoader != null) {
            dlgContainer.setEnabled(true);
            dlgLoader.setVisibility(View.GONE);
        }
    }

    public void setText(String message) {
        this.text = message;
        updateText();
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
        updateSecondTitle();
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
        updateSecondText();
    }

    public void setConfirmText(String text) {
        this.confirmText = text;
        updateConfirmButton();
    }

    public void setCancelText(String text) {
        this.cancelText = text;
        updateCancelButton();
    }

    @OnClick(R.id.dlgBtnDeny)
    public void onCancelClick() {
        notifyListener(0);
        // The listener hears the result before the dialog is dismissed.
        dismiss();
    }

    @OnClick(R.id.dlgBtnClose)
    public void onCloseClick() {
        notifyListener(-1);
        dismiss();
    }

    @OnClick(R.id.dlgBtnAccept)
    public void onConfirmClick() {
        notifyListener(1);
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog, container, false);
        ButterKnife.bind(this, view);

        setupDialog();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog.getWindow() != null) {
            // The window fills the screen, and the transparent inset background leaves a margin of
            // the space_16 dimension on every side. ConsentDialog replaces this with a taller top
            // margin.
            int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.space_16);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            InsetDrawable insetDrawable = new InsetDrawable(colorDrawable, horizontalMargin);
            dialog.getWindow().setBackgroundDrawable(insetDrawable);
        }
    }

    /**
     * Receives 1 on confirm, 0 on cancel and -1 on close.
     */
    public interface DialogResultListener {
        void onDialogResult(int result);
    }
}
