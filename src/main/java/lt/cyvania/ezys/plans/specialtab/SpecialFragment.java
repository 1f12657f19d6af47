/*
 * Shows the list of special offers, or an empty message, and opens an order screen for a chosen
 * offer. onCreateView binds the views, builds a SpecialPresenter and starts loadOffers. The
 * presenter answers through showOffers2 or showError2, and onDestroyView unsubscribes it. A tapped
 * order button reaches onPositionSelected through the adapter, which looks the offer up in the
 * stored list.
 */
package lt.cyvania.ezys.plans.specialtab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.order.OrderFragment;
import lt.cyvania.ezys.other.NonScrollListView;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;
import lt.cyvania.ezys.plans.specialtab.response.OfferData;
import rx.android.schedulers.AndroidSchedulers;

public class SpecialFragment extends PlansHostFragment implements PositionListener, SpecialView {
    @BindView(R.id.mNslvOffers)
    NonScrollListView mNslvOffers;
    @BindView(R.id.mTvEmpty)
    TextView mTvEmpty;
    @BindView(R.id.mLlEmpty)
    LinearLayout mLlEmpty;

    SpecialAdapter adapter;
    SpecialPresenter presenter;
    /**
     * The list last passed to showOffers2; positions coming from the adapter index into it.
     */
    ArrayList<OfferData> offers;

    public static SpecialFragment newInstance() {
        return new SpecialFragment();
    }

    private void showEmptyState() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mNslvOffers.setVisibility(View.GONE);
    }

    private void logDebug(String msg) {
        LoggingHelper.AddCLDebugInfo("SpecialFragment", msg);
    }

    /**
     * Opens the order screen for the offer at position by handing it to the PlansFragment in the
     * account container. That container must hold a PlansFragment, or the cast fails.
     */
    @Override
    public void onPositionSelected(int position) {
        logDebug("onOrderClicked()" + position);

        ((PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer))
                .showFragment(OrderFragment.newOfferInstance(offers.get(position)));
    }

    @Override
    public void showError2(String message) {
        logDebug("showError()");

        // Errors show the same empty state as an empty result; the message itself is not
        // displayed.
        showEmptyState();
    }

    @Override
    public void showOffers2(ArrayList<OfferData> objects) {
        logDebug("showOffers()");

        offers = objects;

        // A null or empty result shows the empty state. Any other result gets a new adapter, which
        // replaces an earlier one.
        if (objects == null || objects.size() == 0)
            showEmptyState();
        else {
            adapter = new SpecialAdapter(getContext(), objects, this);

            mNslvOffers.setAdapter(adapter);
        }
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        logDebug("onCreateView()");

        View view = inflater.inflate(R.layout.fragment_special, container, false);
        ButterKnife.bind(this, view);
        fabricContentView("Spec. pasi\u016blymai", "Turinio per\u017ei\u016bra", "");

        presenter = new SpecialPresenter(this, new OffersRepositoryImpl(getNetworkManager()),
                AndroidSchedulers.mainThread(), getUserDataHolder());
        // Loading starts only after ButterKnife.bind, so the views that showOffers2 and showError2
        // touch are already bound.
        presenter.loadOffers();

        mTvEmpty.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("no offers")));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends what the presenter started in onCreateView. onCreateView builds a new presenter
        // each time, so each view has its own presenter.
        presenter.unsubscribe();
    }

    @Override
    protected int showToolbarLogo() {
        return 2;
    }
}
