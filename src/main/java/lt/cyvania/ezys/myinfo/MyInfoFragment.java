/*
 * Shows the signed-in account's name, email and Facebook and Google link switches, and passes user
 * actions to a MyInfoPresenter built in onCreateView with this fragment as its view. The view
 * methods here (showUser, resetToggle, showContent, showPlaceholder, showError) update the screen
 * or open child fragments for password change and profile editing. Social sign-in runs through a
 * ThirdPartySignInManager that starts activities via startWithRequestCode; results come back
 * through onActivityResult and signInResponse and are forwarded to the presenter. Presenter
 * subscriptions are dropped in onPause and restored in onResume.
 */
package lt.cyvania.ezys.myinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.myinfo.socialunlinkdialog.SocialUnlinkDialogFragment;
import lt.cyvania.ezys.myinfo.socialunlinkdialog.SocialUnlinkDialogFragmentListener;
import lt.cyvania.ezys.myinfoedit.AccountUserEditRepository;
import lt.cyvania.ezys.myinfoedit.MyInfoEditFragment;
import lt.cyvania.ezys.myinfoedit.MyInfoValidatorImpl;
import lt.cyvania.ezys.newpassword.NewPasswordFragment;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.manager.thirdpartysignin.ThirdPartySignInManager;
import lt.cyvania.ezys.other.manager.thirdpartysignin.ThirdPartySignInView;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.signin.facebook.FacebookSignInManager;
import lt.cyvania.ezys.other.signin.google.GoogleApiWrapper;
import lt.cyvania.ezys.other.signin.google.GoogleSignInManager;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.other.validators.mailvalidator.MailValidatorImpl;
import lt.cyvania.ezys.other.validators.plaintextvalidator.PlainTextValidatorImpl;
import lt.cyvania.ezys.thirdpartysignin.SignIn;
import lt.cyvania.ezys.thirdpartysignin.SignInResult;
import lt.cyvania.ezys.thirdpartysignin.SocialProfileUpdater;
import lt.cyvania.ezys.view.CustomSwitchLayout;

/**
 * The class has Parcelable methods but no CREATOR field; this annotation silences lint's check for
 * that.
 */
@SuppressLint("ParcelCreator")
public class MyInfoFragment extends BaseFragment implements MyInfoView, SocialUnlinkDialogFragmentListener, ThirdPartySignInView {

    @BindView(R.id.changePasswordTextView)
    TextView changePasswordTextView;

    @BindView(R.id.nameTextView)
    TextView nameTextView;

    @BindView(R.id.emailTextView)
    TextView emailTextView;

    @BindView(R.id.facebookSwitch)
    CustomSwitchLayout facebookSwitch;

    @BindView(R.id.googleSwitch)
    CustomSwitchLayout googleSwitch;

    /**
     * Assigned in onCreateView, so every method that uses it depends on the view having been
     * created first.
     */
    private MyInfoPresenter presenter;

    /**
     * Built lazily by getGoogleSignInManager; read it only through that getter.
     */
    private GoogleSignInManager googleSignInManager;

    /**
     * The dialog cannot be cancelled, so the user has to answer it. This fragment receives the
     * answer in onSocialUnlinkConfirmed. The empty tag means the dialog cannot be looked up by tag
     * later.
     */
    private void showSocialUnlinkDialog(SignIn type){
        // getActivity() must be non-null here, so the dialog can only be shown while the fragment
        // is attached.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Passing this makes the fragment the dialog's listener.
        SocialUnlinkDialogFragment socialUnlinkDialogFragment = SocialUnlinkDialogFragment.newInstance(type, this);
        socialUnlinkDialogFragment.setCancelable(false);
        socialUnlinkDialogFragment.show(transaction, "");
    }

    private void initSwitchDescriptions() {
        // Both switches start with the not-linked text; nothing in this class changes the
        // descriptions afterwards.
        facebookSwitch.setDescription(ResourcesHandler.getResource("facebook not linked"));
        googleSwitch.setDescription(ResourcesHandler.getResource("google not linked"));
    }

    public static Fragment newInstance() {
        return new MyInfoFragment();
    }

    private void setupSwitchListeners(){
        googleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch off calls unlinkGoogle(true), and toggle() flips the switch
                // straight back, so the visible state does not follow the tap; it changes again
                // only through showUser, resetToggle or onSocialUnlinkConfirmed.
                if(!isChecked){
                    presenter.unlinkGoogle(true);
                    googleSwitch.toggle();
                }else {
                    // Turning it on shows the confirmation dialog; the switch stays on unless
                    // onSocialUnlinkConfirmed or resetToggle flips it.
                    showSocialUnlinkDialog(SignIn.GOOGLE);
                }
            }
        });

        facebookSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the Google switch, using unlinkFacebook.
                if(!isChecked){
                    presenter.unlinkFacebook(true);
                    facebookSwitch.toggle();
                }else {
                    showSocialUnlinkDialog(SignIn.FACEBOOK);
                }
            }
        });
    }

    private void underlineChangePasswordText() {
        // OR keeps the existing paint flags and only adds underlining.
        changePasswordTextView.setPaintFlags(changePasswordTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public GoogleSignInManager getGoogleSignInManager() {
        // Creation needs an attached activity and context; onCreateView makes the first call, so
        // the manager exists from then on.
        if (googleSignInManager == null) {
            googleSignInManager = new GoogleSignInManager(new GoogleApiWrapper(getActivity()), getContext());
        }
        return googleSignInManager;
    }

    @Override
    public void showMessage(String message) {
        // Plain messages use type 1 with the base class's showMessage; showError below uses type
        // 0.
        super.showMessage(1, message);
    }

    /**
     * Last non-null User seen by showUser; showPlaceholder hands it to the edit screen, and it
     * stays null until a non-null user arrives.
     */
    private User user;

    @Override
    public void showUser(User user, String name, String email) {
        // A null user never clears the cached one.
        if (user != null) {
            this.user = user;
        }

        // Text is set only while the field is empty or "-", so the first real value wins and later
        // calls do not overwrite it.
        if (nameTextView.getText().toString().length() == 0 || nameTextView.getText().toString().equals("-")) {
            // Priority: the user's full name if present and not "-", else the name argument if
            // non-empty, else "-". For example, a null user with name "Demo" shows "Demo"; a full
            // name of "-" with an empty name shows "-".
            nameTextView.setText(user != null && user.getFullname() != null && !user.getFullname().equals("-") ? user.getFullname() : (name != null && name.length() > 0 ? name : "-"));
        }
        if (emailTextView.getText().toString().length() == 0 || emailTextView.getText().toString().equals("-")) {
            // Same priority as the name, using getEmail and the email argument.
            emailTextView.setText(user != null && user.getEmail() != null && !user.getEmail().equals("-") ? user.getEmail() : (email != null && email.length() > 0 ? email : "-"));
        }

        if(user != null) {
            // Switch states come only from a non-null user; with a null user, the switches and the
            // progress indicator are left as they are.
            facebookSwitch.setChecked(user.isFacebookLinked());
            googleSwitch.setChecked(user.isGoogleLinked());

            // Handler() binds to the calling thread's looper, so showUser must run on a looper
            // thread such as the main thread; after 200 ms the switches become visible and the
            // progress indicator is hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    facebookSwitch.setVisibility(View.VISIBLE);
                    googleSwitch.setVisibility(View.VISIBLE);
                    hideProgress();
                }
            }, 200L);
        }
    }

    @Override
    public void resetToggle(SignIn type) {
        // Flips the switch for the given provider back; any other SignIn value is ignored.
        switch (type) {
            case FACEBOOK:
                facebookSwitch.toggle();
                break;
            case GOOGLE:
                googleSwitch.toggle();
                break;
        }
    }

    @Override
    public void onSocialUnlinkConfirmed(SignIn type) {
        // Any type other than FACEBOOK is handled as Google. Unlike the switch-off path, the
        // presenter gets false here, and the toggle then flips the switch.
        if(type == SignIn.FACEBOOK){
            presenter.unlinkFacebook(false);
            facebookSwitch.toggle();
        }else {
            presenter.unlinkGoogle(false);
            googleSwitch.toggle();
        }
    }

    @Override
    public void showContent() {
        HashMap<String,String> params = new HashMap<>();
        // The child screen receives the account number in params under the key "number".
        params.put("number", getUserDataHolder().getNumber());

        openChildFragment(NewPasswordFragment.newInstance(3, params));
    }

    @Override
    public void showPlaceholder() {
        // user may still be null if no non-null User has reached showUser.
        openChildFragment(MyInfoEditFragment.newInstance(user));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so parcelling this fragment carries no state.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }

    @Override
    protected String getActionBarTitleString() {
        // The action bar, which hasActionBar turns on, is titled with the formatted number.
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; the presenter then receives every result, including those of
        // activities started by startWithRequestCode.
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.changeDataButton)
    public void onChangeDataButtonClicked() {
        presenter.showPlaceholder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("MyInfoFragment","onCreateView()");
        View view = inflater.inflate(R.layout.fragment_my_info, container, false);
        ButterKnife.bind(this, view);

        // This fragment is passed as the ThirdPartySignInView, so its ThirdPartySignInView methods
        // receive the sign-in callbacks.
        ThirdPartySignInManager thirdPartySignInManager = new ThirdPartySignInManager(getGoogleSignInManager(), new FacebookSignInManager(getContext()), this);

        // The updater gets its own MyInfoRepository and validator instances, separate from the
        // presenter's, and uses the main-thread scheduler.
        SocialProfileUpdater socialProfileUpdater = new SocialProfileUpdater(new AccountUserEditRepository(getNetworkManager()),
                new MyInfoRepository(getNetworkManager()),
                new MyInfoValidatorImpl(new ErrorMessageHelper(getContext()),
                        new PlainTextValidatorImpl(),
                        new MailValidatorImpl()),
                rx.android.schedulers.AndroidSchedulers.mainThread(),
                getUserDataHolder());

        presenter = new MyInfoPresenter(this,
                new MyInfoRepository(getNetworkManager()),
                new MyInfoValidatorImpl(new ErrorMessageHelper(getContext()),
                        new PlainTextValidatorImpl(),
                        new MailValidatorImpl()),
                thirdPartySignInManager,
                rx.android.schedulers.AndroidSchedulers.mainThread(), getUserDataHolder(), new ErrorMessageHelper(getContext()), socialProfileUpdater);

        presenter.loadUser();

        underlineChangePasswordText();
        setupSwitchListeners();
        initSwitchDescriptions();

        return view;
    }

    @Override
    public void onGoogleSignInFailed(String message) {
        // Routes the Google failure text through the presenter instead of showing it directly.
        presenter.showError(message);
    }

    @OnClick(R.id.changePasswordTextView)
    public void onPasswordChangeClicked() {
        presenter.showContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with resubscribeAll in onResume.
        presenter.unsubscribeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resubscribeAll();
    }

    @Override
    public void showError(String error) {
        showMessage(0, error);
    }

    @Override
    public void signInResponse(boolean success, boolean authorize, SignIn type, SignInResult result) {
        // Forwards the sign-in outcome unchanged to the presenter.
        presenter.linkSocial(success, authorize, type, result);
    }

    @Override
    public void startWithRequestCode(Intent intent, int requestCode) {
        // Starting the activity from the fragment rather than the activity makes the result return
        // to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }
}
