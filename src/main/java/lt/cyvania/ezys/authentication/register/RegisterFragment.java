/*
 * Drives the phone number registration screen: it collects a number and a rules checkbox, passes
 * them to RegisterPresenter and shows what the presenter reports. onCreateView binds the views and
 * builds the presenter with a validator, a network-backed repository, the main-thread scheduler
 * and the parent's auth presenter as router. It then sets up the label and the rules checkbox.
 * Presenter requests are resumed in onResume and dropped in onPause. A passed check opens the
 * verify-code screen with the number and code, errors are shown inline, and tapping the inline
 * number-exists message switches the parent to its login tab.
 */
package lt.cyvania.ezys.authentication.register;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.authentication.AuthChildFragment;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.other.helper.AcceptRulesCheckBoxHelper;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.helper.PhoneNumberLabelHelper;
import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.verifycode.VerifyFragment;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

public class RegisterFragment extends AuthChildFragment implements RegisterView {

    @BindView(R.id.acceptRulesCheckbox)
    CheckBox acceptRulesCheckbox;

    @BindView(R.id.phoneNumberTextView)
    TextView phoneNumberTextView;

    @BindView(R.id.acceptRulesTextView)
    TextView acceptRulesTextView;

    @BindView(R.id.errorTextView)
    TextView errorTextView;

    @BindView(R.id.numberEditText)
    PhoneNumberEditText numberEditText;

    private RegisterPresenter presenter;

    public static Fragment newInstance() {
        return new RegisterFragment();
    }

    public static String getTitle(Context context) {
        return context.getString(R.string.label_registration);
    }

    @OnClick(R.id.continueRegistrationButton)
    void registerClicked() {
        // The rules flag is read at tap time; the presenter checks it only after the number turns
        // out to be unregistered.
        presenter.registerNumber(numberEditText.getPhoneNumber(), isRulesAccepted());
    }

    private void showFormattedLabel() {
        SpannableString formattedLabel = PhoneNumberLabelHelper.getFormattedLabel(getContext());
        phoneNumberTextView.setText(formattedLabel);
    }

    private void setupAcceptRules() {
        new AcceptRulesCheckBoxHelper().setupCheckBox(getActivity(), acceptRulesTextView,
            new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any toggle of the checkbox clears the error currently shown, through the
                // presenter.
                presenter.notifyRulesChanged();
            }
        }, acceptRulesCheckbox);
    }

    private boolean isRulesAccepted() {
        return acceptRulesCheckbox.isChecked();
    }

    @Override
    public void showVerifyCode(String code) {
        HashMap<String, String> extras = new HashMap<>();
        // The verify screen receives the field's current number and the code the presenter passes,
        // which is empty when the reply had no data.
        extras.put("number", numberEditText.getPhoneNumber());
        extras.put("code", code);
        openFragment(VerifyFragment.newInstance(0, extras));
    }

    @Override
    public void showError(String error) {
        // Only this exact message is shown as a short toast; any other error goes to the inline
        // text view, parsed as HTML so markup in resource strings renders.
        if ("Programėlei reikalingas interneto ryšys.".equals(error))
            showMessage(Toast.LENGTH_SHORT, error);
        else {
            errorTextView.setText(Html.fromHtml(error));
            errorTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("RegisterFragment", "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        ButterKnife.bind(this, view);

        RegisterValidatorImpl validator = new RegisterValidatorImpl(new PhoneNumberManager());
        // Results are observed on the main thread, so presenter callbacks may touch views;
        // getPresenter supplies the router used for Google and Facebook sign-in.
        presenter = new RegisterPresenter(this,
            new RegisterRepositoryImpl(getNetworkManager()),
            rx.android.schedulers.AndroidSchedulers.mainThread(), validator, getPresenter());

        showFormattedLabel();
        setupAcceptRules();

        return view;
    }

    @OnClick(R.id.errorTextView)
    public void onErrorClicked() {
        // The number-exists resource is rendered through HtmlHelper and compared as plain text
        // with the shown error, so only that message sends the user to the login tab.
        if (errorTextView.getText().toString().equals(HtmlHelper.fromHtml(ResourcesHandler.getResource("number exists")).toString())) {
            ((AuthenticationFragment)getParentFragment()).selectLoginTab();
        }
    }

    @OnClick(R.id.facebookLoginButton)
    public void facebookLoginClicked() {
        presenter.openFacebookLogin(getParentFragment());
    }

    @OnClick(R.id.googleSignInButton)
    public void googleSignInClicked() {
        presenter.openGoogleSignIn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts any request that onPause interrupted; see RegisterPresenter.subscribe.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }
}
