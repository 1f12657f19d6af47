/*
 * Screen where the user enters a phone number to recover a password. onCreateView binds the views
 * and builds a ForgotPasswordPresenter wired to a network number check, a phone number validator
 * and the Android main-thread scheduler. The send button hands the entered number to the
 * presenter, which reports back through the ForgotPasswordView methods. On success the number and
 * received code go to VerifyFragment. Errors show inline except one connectivity message, and
 * tapping an inline error that matches the unregistered-number text opens the authentication
 * screen.
 */
package lt.cyvania.ezys.forgotpassword;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.helper.PhoneNumberLabelHelper;
import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.verifycode.VerifyFragment;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

import rx.android.schedulers.AndroidSchedulers;

public class ForgotPasswordFragment extends BaseFragment implements ForgotPasswordView {

    /**
     * Created anew each time the view is created; used only from handlers bound to that view.
     */
    private ForgotPasswordPresenter presenter;

    @BindView(R.id.phoneNoEditText)
    PhoneNumberEditText phoneNumberEditText;
    @BindView(R.id.phoneNumberTextView)
    TextView phoneNumberTextView;
    @BindView(R.id.errorTextView)
    AppCompatTextView errorTextView;


    public static Fragment newInstance() {
        return new ForgotPasswordFragment();
    }

    private void showPhoneNumberLabel() {
        SpannableString labelText = PhoneNumberLabelHelper.getFormattedLabel(getContext());
        phoneNumberTextView.setText(labelText);
    }

    @Override
    public void onCodeSent(String code) {
        HashMap<String, String> information = new HashMap<>();
        // The number is read from the field when the callback runs, not kept from the submission.
        information.put("number", phoneNumberEditText.getPhoneNumber());
        information.put("code", code);
        // The map carries the keys "number" and "code"; the code is an empty string when the
        // server response had no data.
        openFragment(VerifyFragment.newInstance(2, information));
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMessage) {
        // Exact string comparison: only this message goes to showMessage, and any other text, even
        // slightly different, is rendered inline.
        if ("Programėlei reikalingas interneto ryšys.".equals(errorMessage)) {
            showMessage(0, errorMessage);
        } else {
            errorTextView.setVisibility(View.VISIBLE);
            // The message is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            errorTextView.setText(Html.fromHtml(errorMessage));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("ForgotPasswordFragment", "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, view);
        presenter = new ForgotPasswordPresenter(
                this,
                new NetworkNumberCheckSource(getNetworkManager()),
                new PhoneNumberValidator(
                        new PhoneNumberManager(),
                        new ErrorMessageHelper(getContext())),
                AndroidSchedulers.mainThread()
        );

        showPhoneNumberLabel();
        return view;
    }

    @Override
    public String getActionBarTitleString() {
        return NO_ACTION_BAR_TITLE;
    }

    @OnClick(R.id.errorTextView)
    public void onErrorClicked() {
        // The displayed text has lost its markup through Html.fromHtml, so the resource is
        // converted the same way before comparing; the raw resource would not match.
        if (errorTextView.getText().toString().equals(HtmlHelper.fromHtml(ResourcesHandler.getResource("number does not exist")).toString())) {
            // Number has not been registered yet, open AuthenticationFragment on tab 1
            openFragment(AuthenticationFragment.newInstanceWithTab(1));
        }
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }

    @OnClick(R.id.sendPasswordButton)
    public void updateClicked() {
        // Sends the current field text; validation and all network work happen in the presenter.
        presenter.submitNumber(phoneNumberEditText.getPhoneNumber());
    }
}
