/*
 * Screen for entering a new password, with the integer type from the arguments choosing the flow.
 * onCreateView binds views, reads the type and data map, picks a PasswordRepository for that type
 * and builds the presenter with a code checker. The button copies the password and a bearer token
 * into the map and submits it. When the presenter reports success, onPasswordUpdated acts by type:
 * it resets via the presenter, goes back, opens the account screen or returns to authentication.
 */
package lt.cyvania.ezys.newpassword;

import android.os.Bundle;
import android.text.Html;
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
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.authentication.login.NetworkLoginApi;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.myinfo.MyInfoRepository;
import lt.cyvania.ezys.myinfoedit.AccountUserEditRepository;
import lt.cyvania.ezys.myinfoedit.MyInfoValidatorImpl;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.CodeValidator;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.other.validators.mailvalidator.MailValidatorImpl;
import lt.cyvania.ezys.other.validators.plaintextvalidator.PlainTextValidatorImpl;
import lt.cyvania.ezys.thirdpartysignin.SocialProfileUpdater;

import rx.android.schedulers.AndroidSchedulers;

public class NewPasswordFragment extends BaseFragment implements NewPasswordView {
    @BindView(R.id.errorTextView)
    AppCompatTextView errorTextView;

    @BindView(R.id.passwordEditText)
    PasswordEyeEditText passwordEditText;

    @BindView(R.id.verifyRegistrationTextView)
    TextView verifyRegistrationTextView;

    private NewPasswordPresenter presenter;

    /**
     * 0 selects the NetworkNewPasswordRepository path; 2 and 3 select LoginPasswordRepository in
     * recover and change mode; any other value also gets recover mode.
     */
    private int type;

    /**
     * Map taken from the arguments; form data is written into this same instance, so it also holds
     * the "number" read after a reset.
     */
    private HashMap<String, String> data;

    public static Fragment newInstance(int type, HashMap<String, String> data) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("data", data);
        NewPasswordFragment fragment = new NewPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PasswordRepository createRepository() {
        // Every non-zero type returns a LoginPasswordRepository here; only type 0 reaches the
        // repository built below.
        if (type != 0) {
            switch (type) {
                case 2:
                    return new LoginPasswordRepository(getNetworkManager(), true);
                case 3:
                    return new LoginPasswordRepository(getNetworkManager(), false);
                default:
                    return new LoginPasswordRepository(getNetworkManager(), true);
            }
        }

        // The account repository and validator are built the same way MyInfoEditFragment builds
        // them, here paired with a MyInfoRepository.
        SocialProfileUpdater profileTransformer = new SocialProfileUpdater(
            new AccountUserEditRepository(getNetworkManager()),
            new MyInfoRepository(getNetworkManager()),
            new MyInfoValidatorImpl(new ErrorMessageHelper(getContext()), new PlainTextValidatorImpl(), new MailValidatorImpl()),
            AndroidSchedulers.mainThread(),
            getUserDataHolder()
        );

        return new NetworkNewPasswordRepository(
            getNetworkManager(),
            getUserDataHolder(),
            new NetworkLoginApi(getNetworkManager()),
            profileTransformer,
            getContext()
        );
    }

    /**
     * Writes the typed password under "code" into the shared map and returns that same map.
     */
    private HashMap<String, String> collectFormData() {
        data.put("code", passwordEditText.getText().toString());
        return data;
    }

    @Override
    public void onPasswordUpdated() {
        String message;
        switch (type) {
            case 2:
                String phone = data.get("number");
                String password = passwordEditText.getText().toString();
                // Sends the number from the data map and the typed password to the presenter, and
                // returns before any message is shown.
                presenter.resetPassword(phone, password);
                return;
            case 3:
                // Type 3 leaves the screen through the activity's back handling, then shows
                // "password changed".
                getActivity().onBackPressed();
                hideKeyboard();
                message = "password changed";
                break;
            case 0:
                openFragment(AccountFragment.newInstance());
                message = "finish registration";
                break;
            // Any other type, including 1, opens authentication with no message.
            default:
                openFragment(AuthenticationFragment.newInstance());
                return;
        }
        // Only types 3 and 0 reach this point; the key is resolved to display text.
        showMessage(1, ResourcesHandler.getResource(message));
    }

    @Override
    public void showMessageAndOpenAccount(String message) {
        showMessage(1, message);
        openFragment(AccountFragment.newInstance());
    }

    @Override
    public void clearErrors() {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        errorTextView.setText(Html.fromHtml(message));
        errorTextView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.createNewPasswordButton)
    public void doAction() {
        HashMap<String, String> formData = collectFormData();
        formData.put("code", passwordEditText.getText().toString());
        // The token is prefixed here, e.g. access token xyz becomes "Bearer xyz", and
        // LoginPasswordRepository passes it on unchanged.
        formData.put("token", "Bearer " + getUserDataHolder().getAccessToken());
        presenter.submitPasswordForm(formData);
    }

    @Override
    protected String getActionBarTitleString() {
        return NO_ACTION_BAR_TITLE;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("NewPasswordFragment", "onCreateView()");
        View view = inflater.inflate(R.layout.fragment_new_password, container, false);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, type keeps its default 0 and data stays null.
            type = args.getInt("type");
            data = (HashMap<String, String>) args.getSerializable("data");
        }

        // The instruction text comes from a resource key and may contain HTML.
        verifyRegistrationTextView.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("create password")));

        PasswordRepository passwordRepository = createRepository();
        // Nothing is requested when the view is created; requests start only from the button.
        presenter = new NewPasswordPresenter(
            this,
            passwordRepository,
            AndroidSchedulers.mainThread(),
            new CodeChecker(new CodeValidator(new ErrorMessageHelper(getContext()))),
            getUserDataHolder()
        );

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Presenter work is tied to the visible lifecycle through unsubscribeAll here and
        // resubscribe in onResume.
        presenter.unsubscribeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resubscribe();
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }
}
