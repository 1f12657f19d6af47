/*
 * Login tab that reads a phone number and a password, hands them to a LoginPresenter and shows the
 * results. onCreateView binds the views and then builds the presenter from a validator, a network
 * API, the main-thread scheduler and the parent's shared AuthPresenter. The presenter therefore
 * exists only after the view has been created. The social buttons clear the current error and pass
 * control to the parent's sign-in flow. onPause cancels a running login, and onResume lets the
 * presenter send it again.
 */
package lt.cyvania.ezys.authentication.login;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.authentication.AuthChildFragment;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.forgotpassword.ForgotPasswordFragment;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.helper.PhoneNumberLabelHelper;
import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.CodeValidator;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public class LoginFragment extends AuthChildFragment implements LoginView {

    /**
     * Assigned by ButterKnife in onCreateView, so these fields are null before the view exists.
     */
    @BindView(R.id.phoneNumberTextView)
    TextView phoneNumberTextView;
    @BindView(R.id.forgotPasswordTextView)
    TextView forgotPasswordTextView;
    @BindView(R.id.numberEditText)
    PhoneNumberEditText numberEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.errorTextView)
    TextView errorTextView;

    /**
     * Created in onCreateView. onPause and onResume use it, so they rely on the view having been
     * created first.
     */
    private LoginPresenter presenter;

    public LoginFragment() {
    }

    public static String getLoginTabTitle(Context context) {
        return context.getString(R.string.label_to_login);
    }

    public static Fragment newInstance() {
        return new LoginFragment();
    }

    // Life cycle


    @Override
    public void onPause() {
        super.onPause();
        // Cancels an unfinished login while the screen is paused.
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the last login again, but only if onPause cut off a request that had not finished.
        presenter.resubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("LoginFragment","onCreateView()");
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        Scheduler scheduler = AndroidSchedulers.mainThread();
        // One message helper is shared by the number checks and by the CodeValidator used for the
        // password.
        ErrorMessageHelper errorMessageHelper = new lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper(getContext());

        LoginValidator validator = new LoginValidatorImpl(new PhoneNumberManager(),
                errorMessageHelper, new CodeValidator(errorMessageHelper, false));

        // getPresenter reaches the parent AuthenticationFragment, so this tab must be hosted
        // inside one before its view is built.
        presenter = new LoginPresenter(this, validator,
                new NetworkLoginApi(getNetworkManager()), scheduler, getUserDataHolder(), getPresenter(), getContext());

        showPhoneNumberLabel();
        underlineForgotPassword();
        return view;
    }

    private void showPhoneNumberLabel() {
        SpannableString spannableString = PhoneNumberLabelHelper.getFormattedLabel(getContext());
        phoneNumberTextView.setText(spannableString);
    }

    private void underlineForgotPassword() {
        // ORs in the underline flag, so the paint flags already set are kept.
        forgotPasswordTextView.setPaintFlags(forgotPasswordTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    // Getters
    private String getEnteredNumber() {
        return numberEditText.getPhoneNumber();
    }

    private String getEnteredPassword() {
        return passwordEditText.getText().toString();
    }


    // LoginView
    @Override
    public void onLoginSuccess(String message) {
        // Shows the server's message, then opens the account screen.
        showMessage(1, message);
        openFragment(AccountFragment.newInstance());
    }

    @Override
    public void showError(String errorText) {
        // Matched by exact text. This one message goes through showMessage and returns early, so
        // the inline error view keeps its current state.
        if ("Programėlei reikalingas interneto ryšys.".equals(errorText)) {  // No internet connection message
            showMessage(0, errorText );
            return;
        }
        // A null or empty message falls back to the generic error resource, so the error view is
        // not shown blank.
        if (errorText == null || errorText.length() == 0) {
            errorText = ResourcesHandler.getResource("error", true);
        }
        // The message is rendered as HTML, not as plain text.
        errorTextView.setText(Html.fromHtml(errorText));
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void openForgotPassword() {
        openFragment(ForgotPasswordFragment.newInstance());
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    // Click listeners
    @OnClick(R.id.loginButton)
    public void loginClicked() {
        presenter.login(getEnteredNumber(), getEnteredPassword());
    }

    @OnClick(R.id.forgotPasswordTextView)
    public void forgotPasswordClicked() {
        presenter.onForgotPassword();
    }

    @OnClick(R.id.googleSignInButton)
    public void googleSignInClicked() {
        hideError();
        presenter.onGoogleSignIn();
    }

    @OnClick(R.id.facebookLoginButton)
    public void facebookLoginClicked() {
        hideError();
        // Facebook sign-in is started with the parent fragment rather than with this tab.
        presenter.onFacebookLogin(getParentFragment());
    }

    @OnClick(R.id.errorTextView)
    public void onErrorClicked() {
        // Compares the shown text with the number-does-not-exist resource after both pass through
        // HTML conversion. Tapping that particular error switches to the register tab; tapping any
        // other error does nothing.
        if (errorTextView.getText().toString().equals(HtmlHelper.fromHtml(ResourcesHandler.getResource("number does not exist")).toString()))
            ((AuthenticationFragment)getParentFragment()).selectRegisterTab();
        }
    }
