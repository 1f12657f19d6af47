/*
 * Lets the user pick a bank from a two-column grid, then starts a top-up for the phone number and
 * amount passed in. BankListPresenter supplies the banks through showBanks, which builds the grid.
 * Tapping a cell highlights it, records the bank id and enables the next button. onNextClicked
 * either runs the banklink flow, whose result returns in onActivityResult under request code 999,
 * or opens FillAccountBankWebViewFragment in the plans screen or as a child fragment, depending on
 * fromPlans. The presenter is started and stopped with onResume and onPause.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.b.a.a.e;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Map;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.banklink.BanklinkApi;
import lt.cyvania.ezys.banklink.BanklinkApiImpl;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.fillaccount.fillaccountbank.FillAccountBankWebViewFragment;
import lt.cyvania.ezys.myaccount.MyAccountFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.PicassoTrustAll;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FillAccountBankListFragment extends BaseFragment implements BankListView, BackPress
{
    @BindView(value = R.id.listFillAccountBankListTableLayout)      TableLayout listFillAccountBankListTableLayout;
    @BindView(value = R.id.nextFillAccountBankListButton)           Button      nextFillAccountBankListButton;

    private String phoneNumber;
    private int amount;

    /**
     * Index into banks of the highlighted cell, or -1 for none; it is read from the arguments and
     * written to the saved state.
     */
    private int             selectedPosition;
    /**
     * Set only when highlightBank receives a real position; onNextClicked and openPaymentPage send
     * it on.
     */
    private String          selectedBankId;

    /**
     * Filled by showBanks; populateBanks and highlightBank index into it by cell number.
     */
    ArrayList<Bank>         banks;
    BankListPresenter       presenter;

    View rootView;

    /**
     * True when a PlansFragment occupied accountContainer at creation. It hides the plans tabs,
     * routes the web page through that fragment and hides the action bar.
     */
    private boolean fromPlans;

    private FirebaseAnalytics analytics;

    /**
     * Created on each next click and used again in onActivityResult to read the result, so it must
     * still be set when request 999 returns.
     */
    private com.b.a.a.b_2 paymentSdk;

    private static String[] storagePermissions =
    {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected int showToolbarLogo()
    {
        return 1;
    }

    @Override
    protected String getActionBarTitleString()
    {
        return this.getFormattedNumber();
    }

    @Override
    public boolean onBackPress()
    {
        return true;
    }

    public static FillAccountBankListFragment newInstance(String phoneNumber, int amount)
    {
        FillAccountBankListFragment fragment = new FillAccountBankListFragment();

        Bundle args = new Bundle();
        args.putString("arg_number", phoneNumber);
        args.putInt("arg_amount", amount);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        phoneNumber = getArguments().getString("arg_number");
        amount = getArguments().getInt("arg_amount");

        // Defaults to -1 when the argument is absent, which highlightBank treats as no selection.
        selectedPosition = getArguments().getInt("arg_position", -1);

        fromPlans = (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment);

        analytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_fill_account_bank_list, container, false);
        ButterKnife.bind(this, rootView);

        // The instanceof check guards the cast below.
        if(fromPlans && (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment))
        {
            ((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer)).setTabLayoutVisible(false);
        }

        // A new presenter is built each time the view is created, with the main thread as its
        // callback scheduler and this fragment as its view.
        presenter = new BankListPresenter(this,
                                            new NetworkBankListSource(this.getNetworkManager()),
                                            AndroidSchedulers.mainThread(),
                                            this.getUserDataHolder());
        presenter.loadBanks();

        return rootView;
    }

    /**
     * Walks every cell, giving the one whose index equals position the selected background and the
     * others a left or right background by even or odd index. A cell's index is rowNo * 2 + colNo,
     * so position 3 is row 1, column 1. With position -1 no cell matches, and the button and the
     * selection are left as they were.
     */
    private void highlightBank(int position)
    {
        for(int rowNo = 0; rowNo < listFillAccountBankListTableLayout.getChildCount(); ++rowNo)
        {
            TableRow row = (TableRow)listFillAccountBankListTableLayout.getChildAt(rowNo);
            for(int colNo = 0; colNo < row.getChildCount(); ++colNo)
            {
                int no = (rowNo * 2) + colNo;

                View item = row.getChildAt(colNo);
                int res;

                if(no == position)
                {
                    res = R.drawable.background_order_selector_selected;
                }
                else
                {
                    if(no % 2 == 0)
                    {
                        res = R.drawable.background_bank_list_item_left;
                    }
                    else
                    {
                        res = R.drawable.background_bank_list_item_right;
                    }
                }

                // The themed getDrawable overload exists from Lollipop and the themed getColor
                // overload from Marshmallow, which is why there are two separate version checks.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    item.setBackground(getResources().getDrawable(res));
                }
                else
                {
                    item.setBackground(getResources().getDrawable(res, getActivity().getTheme()));
                }

            }
        }

        if(position != -1)
        {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            {
                nextFillAccountBankListButton.setBackground(getResources().getDrawable(R.drawable.button_red_selector));
            }
            else
            {
                nextFillAccountBankListButton.setBackground(getResources().getDrawable(R.drawable.button_red_selector, getActivity().getTheme()));
            }

            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            {
                nextFillAccountBankListButton.setTextColor(getResources().getColor(R.color.white_p));
            }
            else
            {
                nextFillAccountBankListButton.setTextColor(getResources().getColor(R.color.white_p, getActivity().getTheme()));
            }

            nextFillAccountBankListButton.setEnabled(true);

            // position must be a valid index into banks, or this throws.
            Bank selectedBank = (Bank)banks.get(position);
            selectedBankId = selectedBank.getId();

            selectedPosition = position;

            rootView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    rootView.scrollTo(0, rootView.getBottom());
                }
            }, 100);
        }
    }

    private void populateBanks()
    {
        // rows is count divided by two, rounded up: 5 banks give 2 + 1 = 3 rows, and the last row
        // holds one cell.
        int count = banks.size();
        // Two banks per row
        int rows = (count / 2) + (count % 2);

        for(int row = 0; row < rows; ++row)
        {
            final TableRow tableRow = new TableRow(getContext());
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(params);

            for(int col = 0; col < 2; ++col)
            {
                // The final index is captured by the click listener below, which ties each cell to
                // its bank.
                final int index = (row * 2) + col;

                if(index < count)
                {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    View view = inflater.inflate(R.layout.layout_bank, null);

                    final ImageView bankIcon = (ImageView) view.findViewById(R.id.bankIconImageView);

                    // Icons load only for a non-null, non-empty URL; otherwise the layout's own
                    // image stays.
                    if(banks.get(index).getIconUrl() != null && !banks.get(index).getIconUrl().equals(""))
                    {
                        PicassoTrustAll.getInstance(getContext()).load(banks.get(index).getIconUrl()).into(bankIcon);
                    }

                    // Each cell is half the measured width of rootView's first child and 130 times
                    // the density, which is truncated to an int first, so density 2.75 gives 260
                    // px.
                    TableRow.LayoutParams linearLayoutParams = new TableRow.LayoutParams(((ViewGroup) rootView).getChildAt(0).getMeasuredWidth() / 2,
                                                                                         (int)getResources().getDisplayMetrics().density * 130);
                    view.setLayoutParams(linearLayoutParams);
                    tableRow.addView(view);
                    view.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            highlightBank(index);
                        }
                    });
                }
            }
            listFillAccountBankListTableLayout.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
        }
        // Reapplies a selection carried in the arguments, or clears all highlights when it is -1.
        highlightBank(selectedPosition);
    }

    @OnClick(R.id.nextFillAccountBankListButton)
    public void onNextClicked()
    {
        paymentSdk = e.a(FacebookSdk.getApplicationContext(), com.b.a.a.a_2.a_3.LT);

        // Swedbank payments go through the bank's app when it is available, everything else through the web page
        if (paymentSdk != null && selectedBankId.equals("SWEDBANK") && paymentSdk.a())
        {
            // The banklink request uses the phone number and token from the user data holder, not
            // the phone number argument, and sends the amount as a decimal string.
            final String phone = this.getUserDataHolder().getNumber();
            final String accessToken = this.getUserDataHolder().getAccessToken();

            final NetworkManager networkManager = BaseApplication.getNetworkManager(FacebookSdk.getApplicationContext());
            BanklinkApi banklinkApi = new BanklinkApiImpl(networkManager);
            Scheduler scheduler = AndroidSchedulers.mainThread();

            banklinkApi
                    .getBanklinkParams("Bearer " + accessToken, phone, Integer.toString(amount), selectedBankId)
                    .observeOn(scheduler)
                    .subscribe(
                            new Action1<NetworkResponse>()
                            {
                                @Override
                                public void call(NetworkResponse networkResponse)
                                {
                                    networkResponse.success = true;

                                    // The response data is cast unchecked to a map of strings and
                                    // passed on as the headers.
                                    Map<String, String> headers = (Map<String, String>)networkResponse.data;
                                    try
                                    {
                                        Intent i = paymentSdk.a(headers);
                                        // Request code 999 is the one that onActivityResult
                                        // matches.
                                        startActivityForResult(i, 999);
                                    }
                                    catch(ActivityNotFoundException e)
                                    {
                                        // If no activity can handle the intent, it is not started
                                        // and paymentSdk.b() is called instead.
                                        paymentSdk.b();
                                    }
                                }
                            },
                            new Action1<Throwable>()
                            {
                                @Override
                                public void call(Throwable throwable)
                                {
                                    // Any banklink failure falls back to the web payment page.
                                    openPaymentPage();
                                }
                            }
                    );
        }
        else
        {
            openPaymentPage();
        }
    }

    /**
     * From plans, the web page is shown through PlansFragment.showFragment, and nothing happens if
     * accountContainer no longer holds a PlansFragment; otherwise the page opens as a child
     * fragment.
     */
    public void openPaymentPage()
    {
        FillAccountBankWebViewFragment fragment =
                FillAccountBankWebViewFragment.newInstance(selectedBankId, phoneNumber, amount);
        if(fromPlans)
        {
            Fragment plansFragment = getFragmentManager().findFragmentById(R.id.accountContainer);
            if(plansFragment instanceof PlansFragment == false)
            {
                return;
            }

            ((PlansFragment)getFragmentManager().findFragmentById(R.id.accountContainer)).showFragment(fragment);
        }
        else
        {
            openChildFragment(fragment);
        }
    }

    /**
     * Always opens My account through the AccountFragment in R.id.container, then shows the
     * message unless the text is empty; onActivityResult passes empty text from its second branch.
     */
    public void showPaymentResult(int resultCode, String text)
    {
        // Opening My account takes this fragment off the screen, so the activity is kept for the message
        FragmentActivity activity = getActivity();
        AccountFragment accountFragment =
            (AccountFragment)activity.getSupportFragmentManager().findFragmentById(R.id.container);

        accountFragment.openChildFragment(MyAccountFragment.newInstance());

        if(!text.equals(""))
        {
            showMessage(activity, resultCode, text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == 999)
        {
            try
            {
                // The result is read through the paymentSdk kept from onNextClicked. Any exception
                // here, including one from an unset paymentSdk, is treated as a failed payment.
                com.b.a.a.d_2 result = paymentSdk.a(resultCode, data);

                // The first branch reports success with code 1. The second uses code 1 with empty
                // text, so no message is shown, yet it still logs the purchase as successful.
                // Every other outcome is a failure with code 0.
                if (result.a())
                {
                    LoggingHelper.AddDebugInfo("FillAccountBankListFragment", "Payment success");
                    logPurchase(true);
                    showPaymentResult(1, ResourcesHandler.getResource("payment success"));
                }
                else if (result.b())
                {
                    LoggingHelper.AddDebugInfo("FillAccountBankListFragment", "User cancelled payment");
                    logPurchase(true);
                    showPaymentResult(1, "");
                }
                else
                {
                    LoggingHelper.AddErrorInfo("FillAccountBankListFragment", "Payment failed");
                    logPurchase(false);
                    showPaymentResult(0, ResourcesHandler.getResource("payment failed"));
                }
            }
            catch(Exception e)
            {
                LoggingHelper.AddErrorInfo("FillAccountBankListFragment", "Payment failed");
                logPurchase(false);
                showPaymentResult(0, ResourcesHandler.getResource("payment failed"));
            }
        }
        else
        {
            // Other request codes go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same event shape as the web page's purchase log, but with a fixed item name for this route.
     */
    private void logPurchase(boolean success)
    {
        Bundle params = new Bundle();

        params.putLong(FirebaseAnalytics.Param.VALUE, amount);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "EUR");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sąskaitos papildymas per SWEDBANK apps'ą");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Sąskaitos papildymas");
        params.putBoolean("success", success);

        analytics.logEvent("purchase", params);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The presenter is started and stopped in step with the fragment's resumed state.
        presenter.start();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads from the arguments.
        outState.putInt("arg_position", selectedPosition);
    }

    @Override
    public void showError(String text)
    {
        // Errors are shown with result code 0.
        showMessage(0, text);
    }

    @Override
    protected boolean hasActionBar()
    {
        return !fromPlans;
    }

    @Override
    public void showBanks(ArrayList<Bank> banks)
    {
        this.banks = banks;
        // Rows are appended to the table, so a second call adds to the rows already there.
        populateBanks();
    }
}
