/*
 * Bank top-up form with a phone number field and an amount field that has plus and minus buttons.
 * The fill button clears both error labels and passes the number, the amount and the field's
 * minimum and maximum to a FillAccountBankPresenter. The presenter answers through showError,
 * showAmountError or openPayment. openPayment opens the bank list with the entered values, either
 * inside the PlansFragment or as a child fragment. It then writes the amount and number back into
 * the FillAccountFragment found in the target container, so that a rebuilt tab set starts from
 * them.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.fillaccount.FillAccountFragment;
import lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist.FillAccountBankListFragment;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.view.fillamountedittext.FillAmountEditText;
import lt.cyvania.ezys.view.phonenumberedittext.PhoneNumberEditText;
import rx.android.schedulers.AndroidSchedulers;

public class FillAccountBankFragment extends BaseFragment implements FillAccountBankView {
    @BindView(R.id.yourNumberFillAccountBankTextView)
    TextView yourNumberFillAccountBankTextView;
    @BindView(R.id.amountFillAccountBankEditText)
    FillAmountEditText amountFillAccountBankEditText;

    @BindView(R.id.amountErrorTextView)
    AppCompatTextView mTvAmountError;
    @BindView(R.id.numberErrorTextView)
    AppCompatTextView mTvNumberError;

    FillAccountBankPresenter presenter;
    @BindView(R.id.numberFillAccountBankEditText)
    PhoneNumberEditText numberFillAccountBankEditText;

    private int amount;
    private String number;

    private boolean inPlans;

    public FillAccountBankFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel in the arguments bundle and are read back in onCreate, so they survive the
     * fragment being recreated.
     */
    public static FillAccountBankFragment newInstance(String number, int amount) {
        FillAccountBankFragment fragment = new FillAccountBankFragment();
        Bundle args = new Bundle();
        args.putString("arg_number", number);
        args.putInt("arg_amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    public Integer getAmount() {
        return amountFillAccountBankEditText.getCurrentAmount();
    }

    /**
     * General errors are written to the number error label, read as HTML.
     */
    @Override
    public void showError(String error) {

        mTvNumberError.setVisibility(View.VISIBLE);
        mTvNumberError.setText(HtmlHelper.fromHtml(error));
    }

    public String getNumber2() {
        return numberFillAccountBankEditText.getPhoneNumber();
    }

    @Override
    public void showAmountError(String error) {

        mTvAmountError.setText(HtmlHelper.fromHtml(error));
        mTvAmountError.setVisibility(View.VISIBLE);
    }

    @Override
    public void openPayment() {
        // The bank list gets the number field's raw text and the current amount at the moment of
        // the call.
        FillAccountBankListFragment fragment = FillAccountBankListFragment.newInstance(numberFillAccountBankEditText.getText().toString(), amountFillAccountBankEditText.getCurrentAmount());
        int containerId = R.id.accountContainer;
        if (inPlans) {
            // If accountContainer no longer holds a PlansFragment, the method returns without
            // opening anything.
            if (!(getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
                return;
            ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer)).showFragment(fragment);
            // Inside plans, the FillAccountFragment to update is looked up in the plans container
            // instead of accountContainer.
            containerId = R.id.plansFragmentContainerFrameLayout;
        } else
            openChildFragment(fragment);

        ((FillAccountFragment) getFragmentManager().findFragmentById(containerId)).setAmount(getAmount());
        ((FillAccountFragment) getFragmentManager().findFragmentById(containerId)).setNumber(getNumber2());

    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return !inPlans;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null here, and newInstance always sets it. An absent
        // key would yield 0 for the amount and null for the number.
        amount = getArguments().getInt("arg_amount");
        number = getArguments().getString("arg_number");
        // Unlike FillAccountFragment, this is checked after super.onCreate.
        inPlans = (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fill_account_bank, container, false);
        ButterKnife.bind(this, root);

        presenter = new FillAccountBankPresenter(this, new NetworkNumberCheckService(getNetworkManager()), AndroidSchedulers.mainThread(), new PhoneNumberManager(),
                new ErrorMessageHelper(getContext()));
        // From API 24 the mode-taking fromHtml is used; older versions fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            yourNumberFillAccountBankTextView.setText(Html.fromHtml(getResources().getString(R.string.label_your_number), Html.FROM_HTML_MODE_LEGACY));
        } else {
            yourNumberFillAccountBankTextView.setText(Html.fromHtml(getResources().getString(R.string.label_your_number)));
        }
        // The field first gets the user's own number. The branch below may overwrite it. For
        // example, values (null, -1) keep the user's number and the field's default amount, while
        // ("x", 5) sets the number "x" and the amount 5.
        numberFillAccountBankEditText.setText(getUserDataHolder().getNumber());
        if (number != null && amount != -1) {
            numberFillAccountBankEditText.setText(number);
            amountFillAccountBankEditText.setAmount(amount);
        } else {
            numberFillAccountBankEditText.setText(getUserDataHolder().getNumber());
        }
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
        fabricContentView("Banko puslapis","Turinio per\u017ei\u016bra","");

        return root;
    }

    @OnClick(R.id.fillAccountBankButton)
    public void onFillClicked() {
        // Both labels are hidden before submitting, so only errors from this attempt show up.
        mTvAmountError.setVisibility(View.GONE);
        mTvNumberError.setVisibility(View.GONE);
        // The minimum and maximum come from the amount field itself, so the presenter checks the
        // amount against the same limits the field uses.
        presenter.submitNumber(
                numberFillAccountBankEditText.getText().toString(),
                amountFillAccountBankEditText.getCurrentAmount(),
                amountFillAccountBankEditText.getMinAmount(),
                amountFillAccountBankEditText.getMaxAmount()
        );
    }

    @OnClick(R.id.minusFillAccountBankImageView)
    public void onMinusClicked() {
        amountFillAccountBankEditText.decrement();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with resume in onResume, so that results arriving while paused are not delivered
        // to the view.
        presenter.unsubscribe();

    }

    @OnClick(R.id.plusFillAccountBankImageView)
    public void onPlusClicked() {
        amountFillAccountBankEditText.increment();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }
}
