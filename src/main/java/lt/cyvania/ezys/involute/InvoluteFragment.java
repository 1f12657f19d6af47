/*
 * Screen that shows account history entries grouped into months. In onCreateView it binds the
 * views, builds an InvolutePresenter wired to a repository and the main-thread scheduler, and
 * starts loading. The presenter calls back into showInvolutes or showError. The parent fragment is
 * told through InvoluteListener when data arrives and when this fragment stops. onPause and
 * onResume forward to the presenter, so a request cut off by a pause is loaded again.
 */
package lt.cyvania.ezys.involute;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.fillaccount.FillAccountFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.NonScrollListView;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

public class InvoluteFragment extends BaseFragment implements InvoluteView, BackPress {

    @BindView(R.id.f_i_nslv_month_list)
    NonScrollListView mNslvMonthList;

    @BindView(R.id.f_i_rl_info_block)
    RelativeLayout mRlInfoBlock;

    @BindView(R.id.f_i_tv_info)
    TextView mTvInfo;

    private InvoluteListener listener;

    InvolutePresenter presenter;


    public static InvoluteFragment newInstance() {
        return new InvoluteFragment();
    }


    @Override
    public void showError(String message) {
        // Errors are shown through the base fragment's message display with a type of 0.
        showMessage(0, message);
    }


    /**
     * Builds the month list adapter. With noData the list holds one blank InvoluteMonth, so the
     * adapter still has a row to render, and the info block is not made visible.
     */
    @Override
    public void showInvolutes(ArrayList<InvoluteMonth> data, boolean noData) {
        ArrayList<InvoluteMonth> involutesList;
        if (noData) {
            involutesList = new ArrayList<>();
            involutesList.add(new InvoluteMonth());
        } else {
            involutesList = data;
        }

        mNslvMonthList.setAdapter(new InvoluteAdapter(getContext(), involutesList, noData, this));

        // listener is null when there is no parent fragment, and again after onStop clears it.
        if (listener != null) {
            listener.onDataLoaded();
        }

        if (!noData) {
            mRlInfoBlock.setVisibility(View.VISIBLE);
        }
        mTvInfo.setText(HtmlHelper.fromHtml(ResourcesHandler.
                getResource("account history")));
    }


    public void openFillAccount() {
        openChildFragment((FillAccountFragment.newInstance()));
    }


    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }


    @Override
    protected boolean hasActionBar() {
        return true;
    }


    @Override
    protected int showToolbarLogo() {
        return 2;
    }


    @Override
    public boolean onBackPress() {
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo("InvoluteFragment", "onCreateView()");

        View view = inflater.inflate(R.layout.fragment_involute, container, false);
        ButterKnife.bind(this, view);

        // The main-thread scheduler makes the presenter's success and error callbacks run on the
        // UI thread, where these views can be touched.
        presenter = new InvolutePresenter(getContext(), getUserDataHolder(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                new InvoluteRepository(getNetworkManager()), this);
        presenter.load();

        // The parent fragment must implement InvoluteListener or this cast throws
        // ClassCastException; with no parent, listener stays null.
        listener = (InvoluteListener) getParentFragment();

        fabricContentView("S\u0105skaitos istorija", "Turinio per\u017ei\u016bra", "");

        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing an unfinished request here leaves it in the state that resume() checks
        // before loading again.
        presenter.pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }


    @Override
    public void onStop() {
        super.onStop();
        if (listener != null) {
            listener.onStopped();
        }
        // Cleared so no callback reaches the parent after this fragment has stopped.
        listener = null;
    }
}
