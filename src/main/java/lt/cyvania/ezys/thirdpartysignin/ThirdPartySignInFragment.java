/*
 * Screen that asks for a phone number after a provider sign-in. It receives the provider, name,
 * email, id and token as arguments and forwards the verify click to the presenter's register. The
 * presenter answers through ThirdPartySignInView, showing the greeting name and errors or opening
 * the account or verification screen. onCreateView binds the views, builds the presenter and only
 * then reads the arguments, because reading them calls into the presenter, which updates the bound
 * name view. onPause and onResume stop and restart any request still in flight.
 */
package lt.cyvania.ezys.thirdpartysignin;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.authentication.SocialLoginRepositoryImpl;
import lt.cyvania.ezys.authentication.register.RegisterRepositoryImpl;
import lt.cyvania.ezys.authentication.register.RegisterValidatorImpl;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.util.TextFormatter;
import lt.cyvania.ezys.myinfo.MyInfoRepository;
import lt.cyvania.ezys.myinfoedit.AccountUserEditRepository;
import lt.cyvania.ezys.myinfoedit.MyInfoValidatorImpl;
import lt.cyvania.ezys.other.helper.AcceptRulesCheckBoxHelper;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.other.validators.mailvalidator.MailValidatorImpl;
import lt.cyvania.ezys.other.validators.plaintextvalidator.PlainTextValidatorImpl;
import lt.cyvania.ezys.verifycode.VerifyFragment;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;

import rx.android.schedulers.AndroidSchedulers;

public class ThirdPartySignInFragment extends BaseFragment implements ThirdPartySignInView {

    @BindView(R.id.nameTextView) TextView nameTextView;
    @BindView(R.id.thirdPartySingInDescriptionTextView) TextView descriptionTextView;
    @BindView(R.id.helloTextView) TextView helloTextView;
    @BindView(R.id.numberEditText) PhoneNumberEditText numberEditText;
    @BindView(R.id.acceptRulesTextView) TextView acceptRulesTextView;
    @BindView(R.id.acceptRulesCheckbox) CheckBox acceptRulesCheckbox;
    @BindView(R.id.errorTextView) TextView errorTextView;

    private ThirdPartySignInPresenter presenter;

    private SignIn signInType;
    private String socialId;
    private String socialName;
    private String socialEmail;
    private String accessToken;

    /**
     * Stores the enum by name() (for example "FACEBOOK") so readArguments can restore it with
     * SignIn.valueOf. The keys must match those read there.
     */
    public static Fragment newInstance(SignIn signInType, String socialName, String socialEmail, String socialId, String accessToken) {
        Fragment fragment = new ThirdPartySignInFragment();

        Bundle bundle = new Bundle();
        bundle.putString("signInType", signInType.name());
        bundle.putString("name", socialName);
        bundle.putString("email", socialEmail);
        bundle.putString("id", socialId);
        bundle.putString("accessToken", accessToken);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Splits the resource text at the marker "[Varde]!" plus the whitespace after it. For "Hi
     * [Varde]!  Welcome", the hello view gets "Hi " as HTML and the description gets "Welcome". If
     * the marker is absent, all the text goes to the hello view and the description keeps its
     * layout text.
     */
    private void setupHelloText() {
        String[] split = ResourcesHandler.getResource("hello social").split("\\[Varde\\]!\\s+");
        helloTextView.setText(Html.fromHtml(split[0]));
        if (split.length > 1) {
            descriptionTextView.setText(split[1]);
        }
    }

    private void setupAcceptRules() {
        new AcceptRulesCheckBoxHelper().setupCheckBox(getActivity(), acceptRulesTextView, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs only on a checkbox toggle, after onCreateView has assigned the presenter.
                // Any shown error is hidden once the user changes the rules choice.
                presenter.clearError();
            }
        }, acceptRulesCheckbox);
    }

    /**
     * Without arguments, the provider fields stay null and the presenter gets no name or email.
     */
    private void readArguments() {
        if (getArguments() == null) {
            return;
        }
        signInType = SignIn.valueOf(getArguments().getString("signInType"));
        socialId = getArguments().getString("id");
        socialName = getArguments().getString("name");
        socialEmail = getArguments().getString("email");
        accessToken = getArguments().getString("accessToken");

        // setSocialName also calls showName, so the name view must already be bound.
        presenter.setSocialName(socialName);
        presenter.setSocialEmail(socialEmail);
    }

    @Override
    public void openAccount() {
        openFragment(AccountFragment.newInstance());
    }

    @Override
    public void showName(String name) {
        if (name != null) {
            // Shows only the first word, passed through convertWordEnding, followed by "!". For
            // "Ann Lee" it shows the converted "Ann" plus "!".
            nameTextView.setText(String.format("%s!", TextFormatter.convertWordEnding(name.split(" ")[0])));
        }
    }

    /**
     * The provider goes out as its display name under "type", together with this fragment's own
     * name, email and token. The number and code come from the presenter.
     */
    @Override
    public void openVerify(SignIn signInType, String socialId, String number, String code) {
        HashMap<String, String> arguments = new HashMap<>();
        arguments.put("type", signInType.getName());
        arguments.put("id", socialId);
        arguments.put("number", number);
        arguments.put("code", code);
        arguments.put("name", socialName);
        arguments.put("email", socialEmail);
        arguments.put("token", accessToken);

        openFragment(VerifyFragment.newInstance(1, arguments));
    }

    @Override
    public void hideError() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {
        // The error is rendered as HTML. onErrorClicked therefore compares against the plain text
        // of the resource markup.
        errorTextView.setText(Html.fromHtml(error));
        errorTextView.setVisibility(View.VISIBLE);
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
        LoggingHelper.AddCLDebugInfo("ThirdPartySignInFragment", "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_third_party_sign_in, container, false);
        ButterKnife.bind(this, view);

        setupAcceptRules();

        // Both the updater and the presenter observe on the main thread, so their callbacks can
        // touch views directly.
        final SocialProfileUpdater profileUpdater = new SocialProfileUpdater(new AccountUserEditRepository(getNetworkManager()),
                new MyInfoRepository(getNetworkManager()),
                new MyInfoValidatorImpl(new ErrorMessageHelper(getContext()), new PlainTextValidatorImpl(), new MailValidatorImpl()),
                AndroidSchedulers.mainThread(),
                getUserDataHolder());

        presenter = new ThirdPartySignInPresenter(this,
                new RegisterRepositoryImpl(getNetworkManager()),
                new SocialLoginRepositoryImpl(getNetworkManager()),
                getUserDataHolder(),
                AndroidSchedulers.mainThread(),
                new RegisterValidatorImpl(new PhoneNumberManager()),
                profileUpdater);

        setupHelloText();
        readArguments();

        return view;
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }

    @OnClick(R.id.errorTextView)
    public void onErrorClicked() {
        // Only the three account-exists messages respond to a tap, sending the user to the
        // authentication screen. Any other error text does nothing.
        if (errorTextView.getText().toString().equals(HtmlHelper.fromHtml(ResourcesHandler.getResource("account exists")).toString())
                || errorTextView.getText().toString().equals(HtmlHelper.fromHtml(ResourcesHandler.getResource("facebook account exists")).toString())
                || errorTextView.getText().toString().equals(HtmlHelper.fromHtml(ResourcesHandler.getResource("google account exists")).toString())) {
            openFragment(AuthenticationFragment.newInstance());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels running requests but keeps their Subscription fields, which onResume uses to
        // spot interrupted work.
        presenter.unsubscribeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-issues each request that the previous pause cut off.
        presenter.resubscribeAll();
    }

    @OnClick(R.id.verifyButton)
    public void verifyClicked() {
        // Passes the provider and id from the arguments, the entered number, and whether the rules
        // checkbox is ticked.
        presenter.register(signInType, socialId, numberEditText.getPhoneNumber(), acceptRulesCheckbox.isChecked(), accessToken);
    }
}
