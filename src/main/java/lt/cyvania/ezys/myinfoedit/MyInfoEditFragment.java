/*
 * Screen for editing the user's first name, surname and e-mail. onCreateView binds the views and
 * reads an optional User from the arguments. It then builds the presenter with the account
 * repository, a validator and the main-thread scheduler, and starts loading the user; results come
 * back through the MyInfoEditView callbacks. The change button packs the current field text into a
 * new User for the presenter, and onPause/onResume forward to the presenter's unsubscribe and
 * subscribe.
 */
package lt.cyvania.ezys.myinfoedit;

import android.os.Bundle;
import android.text.Html;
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
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.other.validators.mailvalidator.MailValidatorImpl;
import lt.cyvania.ezys.other.validators.plaintextvalidator.PlainTextValidatorImpl;

import rx.android.schedulers.AndroidSchedulers;

public class MyInfoEditFragment
    extends BaseFragment
    implements MyInfoEditView
{
    private MyInfoEditPresenter presenter;

    @BindView(R.id.errorTextView)
    TextView errorTextView;

    @BindView(R.id.mailEditText)
    EditText mailEditText;

    @BindView(R.id.nameEditText)
    EditText nameEditText;

    @BindView(R.id.surnameEditText)
    EditText surnameEditText;

    private User user;

    /**
     * The user goes in as a Parcelable under the "user" key, the same key onCreateView reads back.
     */
    public static Fragment newInstance(User user)
    {
        MyInfoEditFragment fragment = new MyInfoEditFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only first name, last name and e-mail are set from the three fields; nothing is copied from
     * the User given in the arguments.
     */
    private User buildUserFromInputs()
    {
        return new User.Builder()
            .setFirstname(nameEditText.getText().toString())
            .setLastname(surnameEditText.getText().toString())
            .setEmail(mailEditText.getText().toString())
            .build();
    }

    @Override
    public void hideError()
    {
        errorTextView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message)
    {
        // Html.fromHtml interprets tags in the message, so markup in validator or server text is
        // rendered rather than shown literally.
        errorTextView.setText(Html.fromHtml(message));
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataChanged()
    {
        hideKeyboard();
        // Popping the parent's child back stack leaves this screen when it was pushed there; the
        // confirmation text is looked up by resource key.
        getParentFragment().getChildFragmentManager().popBackStack();
        showMessage(1, ResourcesHandler.getResource("data changed"));
    }

    @Override
    public void showUser(User user)
    {
        // A null user, for example a response with no data, leaves the fields unchanged.
        if (user == null) {
            return;
        }
        else {
            nameEditText.setText(user.getFirstname());
            surnameEditText.setText(user.getLastname());
            mailEditText.setText(user.getEmail(""));
        }
    }

    @OnClick(R.id.changeDataButton)
    public void changeDataButtonClicked()
    {
        presenter.saveUser(buildUserFromInputs());
    }

    @Override
    protected String getActionBarTitleString()
    {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar()
    {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        LoggingHelper.AddCLDebugInfo("MyInfoEditFragment", "onCreateView()");
        View view = layoutinflater.inflate(R.layout.fragment_my_info_edit, viewgroup, false);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        // Without arguments the user field stays null.
        if (arguments != null)
        {
            user = (User)arguments.getParcelable("user");
        }
        // A new presenter is built on every view creation and starts fetching at once, so the
        // fields are filled from the server response through showUser.
        presenter = new MyInfoEditPresenter(this, new AccountUserEditRepository(getNetworkManager()), new MyInfoValidatorImpl(new ErrorMessageHelper(getContext()), new PlainTextValidatorImpl(), new MailValidatorImpl()), AndroidSchedulers.mainThread(), getUserDataHolder(), user);
        presenter.loadUser();
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancelling here stops pending requests while paused; subscribe in onResume restarts
        // whichever one was cut off.
        presenter.unsubscribe();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Must follow onCreateView, since the presenter is created there.
        presenter.subscribe();
    }

    @Override
    protected int showToolbarLogo()
    {
        return 1;
    }
}
