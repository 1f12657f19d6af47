/*
 * Screen where the user types a verification code sent to a phone number, with a link to send it
 * again. onCreateView reads a launch type and a serialized string map from the arguments, fills
 * the views, and builds a VerifyPresenter with CodeValidator2 and a VerifyCodeServiceImpl. For
 * type 1 the service also gets a new-password submitter, so a successful check continues into that
 * step. Clicks go to the presenter, which answers through the VerifyView methods, and
 * onPause/onResume stop and restore its requests.
 */
package lt.cyvania.ezys.verifycode;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.authentication.login.NetworkLoginApi;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.clearwarning.ClearWarningFragment;
import lt.cyvania.ezys.myinfo.MyInfoRepository;
import lt.cyvania.ezys.myinfoedit.AccountUserEditRepository;
import lt.cyvania.ezys.myinfoedit.MyInfoValidatorImpl;
import lt.cyvania.ezys.newpassword.NetworkNewPasswordRepository;
import lt.cyvania.ezys.newpassword.NewPasswordFragment;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.helper.MessageHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.other.validators.mailvalidator.MailValidatorImpl;
import lt.cyvania.ezys.other.validators.plaintextvalidator.PlainTextValidatorImpl;
import lt.cyvania.ezys.thirdpartysignin.SignIn;
import lt.cyvania.ezys.thirdpartysignin.SocialProfileUpdater;

import rx.android.schedulers.AndroidSchedulers;

public class VerifyFragment extends BaseFragment implements VerifyView {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these fields are null before the view exists.
     */
    @BindView(R.id.sendAgainBottomTextView)
    TextView sendAgainBottomTextView;
    @BindView(R.id.verifyRegistrationTextView)
    TextView verifyRegistrationTextView;
    @BindView(R.id.sendAgainTextView)
    TextView sendAgainTextView;
    @BindView(R.id.securityCodeEditText)
    EditText securityCodeEditText;
    @BindView(R.id.errorTextView)
    AppCompatTextView errorTextView;

    private VerifyPresenter presenter;
    /**
     * Argument map handed on to the next screen and to the new-password step. Its keys number,
     * code, type, name and email feed the fields below.
     */
    private HashMap<String, String> dataMap;
    /**
     * Chooses the next screen in openNextScreen and whether the new-password step is wired. It
     * stays 0 when arguments or the key are absent.
     */
    private int fragmentType;
    private String phoneNumber;
    private String verificationCode;
    //Facebook and Google
    private String signInType;
    private String socialName;
    private String socialEmail;

    /**
     * Stores the type and map in the arguments Bundle; the map fits there because HashMap is
     * Serializable. onCreateView reads both back under the same keys.
     */
    public static Fragment newInstance(int type, HashMap<String, String> data) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putSerializable("data", data);
        VerifyFragment verifyFragment = new VerifyFragment();
        verifyFragment.setArguments(arguments);
        return verifyFragment;
    }

    @Override
    public void openNextScreen() {
        Fragment fragment;
        switch (fragmentType) {
            case 0:
                fragment = NewPasswordFragment.newInstance(0, dataMap);
                openFragment(fragment);
                break;
            case 1:
                // For a social sign-in, the name and email from the map are stored under the
                // matching provider before fillMissingFields runs. A sign-in type matching neither
                // provider skips the update but still opens the account screen.
                if (signInType != null) {
                    SocialProfileUpdater socialProfileUpdater = new SocialProfileUpdater(
                            new AccountUserEditRepository(getNetworkManager()),
                            new MyInfoRepository(getNetworkManager()),
                            new MyInfoValidatorImpl(new ErrorMessageHelper(getContext()),
                                    new PlainTextValidatorImpl(),
                                    new MailValidatorImpl()),
                            AndroidSchedulers.mainThread(),
                            getUserDataHolder()
                    );
                    if (signInType.equals(SignIn.GOOGLE.getName())) {
                        getUserDataHolder().setGoogleName(socialName);
                        getUserDataHolder().setGoogleEmail(socialEmail);
                        socialProfileUpdater.fillMissingFields(SignIn.GOOGLE.getName());
                    } else if (signInType.equals(SignIn.FACEBOOK.getName())) {
                        getUserDataHolder().setFacebookName(socialName);
                        getUserDataHolder().setFacebookEmail(socialEmail);
                        socialProfileUpdater.fillMissingFields(SignIn.FACEBOOK.getName());
                    }
                }
                fragment = AccountFragment.newInstance();
                openFragment(fragment);
                break;
            case 2:
                fragment = ClearWarningFragment.newInstance(dataMap);
                openFragment(fragment);
                break;
            case 3:
                fragment = NewPasswordFragment.newInstance(0, dataMap);
                openFragment(fragment);
                break;
        }
    }

    @Override
    public void showError(String message) {
        MessageHelper.setMessageType(errorTextView, 0);
        // The message is rendered as HTML, so markup in server or resource text is shown
        // formatted.
        errorTextView.setText(HtmlHelper.fromHtml(message));
        MessageHelper.showMessage(errorTextView);
    }

    @Override
    public void showCodeSent() {
        showMessage(1, getString(R.string.label_message_sent_again));
    }

    @Override
    public void hideError() {
        MessageHelper.hideMessage(errorTextView);
    }

    @Override
    public void showResendWaitMessage() {
        showMessage(2, getString(R.string.label_cant_send_sms_wait));
    }

    @Override
    protected String getActionBarTitleString() {
        return BaseFragment.NO_ACTION_BAR_TITLE;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("VerifyFragment", "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);

        // Without arguments the type stays 0, the string fields stay null, and the input is not
        // prefilled.
        Bundle data = getArguments();
        if (data != null) {
            fragmentType = data.getInt("type");
            dataMap = (HashMap<String, String>) data.getSerializable("data");

            phoneNumber = dataMap.get("number");
            verificationCode = dataMap.get("code");
            signInType = dataMap.get("type");
            socialName = dataMap.get("name");
            socialEmail = dataMap.get("email");

            // Prefills the input with the code from the map, if the caller supplied one.
            securityCodeEditText.setText(verificationCode);
        }
        verifyRegistrationTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("enter code")));
        // The resend resource is split on <br>: for "A<br>B", A goes to the upper text and B to
        // the tappable bottom text. Segments after the second are dropped, and without a <br> the
        // bottom text keeps its layout value.
        String []array = ResourcesHandler.getResource("resend code").split("<br>");
        sendAgainTextView.setText(HtmlHelper.fromHtml(array[0]));
        if(array.length>1)
            sendAgainBottomTextView.setText(HtmlHelper.fromHtml(array[1]));
        // Underlines the bottom text, but starts from the upper view's paint flags rather than its
        // own.
        sendAgainBottomTextView.setPaintFlags(sendAgainTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        VerifyCodeServiceImpl verifyCodeService = new VerifyCodeServiceImpl(getNetworkManager());
        // Only type 1 wires the new-password step, so its checkCode ends by submitting the
        // password with this same argument map.
        if (fragmentType == 1) {
            SocialProfileUpdater socialProfileUpdater = new SocialProfileUpdater(
                    new AccountUserEditRepository(getNetworkManager()),
                    new MyInfoRepository(getNetworkManager()),
                    new MyInfoValidatorImpl(new ErrorMessageHelper(getContext()),
                            new PlainTextValidatorImpl(),
                            new MailValidatorImpl()),
                    AndroidSchedulers.mainThread(),
                    getUserDataHolder()
            );
            NetworkNewPasswordRepository newPasswordSubmitter = new NetworkNewPasswordRepository(
                    getNetworkManager(),
                    getUserDataHolder(),
                    new NetworkLoginApi(getNetworkManager()),
                    socialProfileUpdater,
                    getContext()
            );
            verifyCodeService.setNewPasswordStep(newPasswordSubmitter, dataMap);

        }
        // A new presenter is built on every view creation, so no request state survives a
        // recreated view.
        presenter = new VerifyPresenter(
                this,
                new CodeValidator2(new ErrorMessageHelper(getContext())),
                verifyCodeService,
                getUserDataHolder(),
                AndroidSchedulers.mainThread()
        );

        return view;
    }

    @Override
    public void onPause() {
        // Stops in-flight requests while the screen is in the background; onResume then lets the
        // presenter repeat any that were stopped before finishing.
        super.onPause();
        presenter.unsubscribeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resubscribe();
    }

    @OnClick(R.id.sendAgainBottomTextView)
    public void sendAgainClicked() {
        // The phone number comes from the arguments, not from user input. The presenter decides
        // whether the resend cooldown allows a send.
        presenter.resendCode(phoneNumber);
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }


    @OnClick(R.id.verifyRegistrationButton)
    public void verifyClicked() {
        // Passes the raw typed text; length and emptiness checks happen in the presenter through
        // CodeValidator2.
        presenter.verifyCode(phoneNumber, securityCodeEditText.getText().toString());
    }
}
