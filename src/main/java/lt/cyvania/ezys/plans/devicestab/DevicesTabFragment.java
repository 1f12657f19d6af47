/*
 * Shows the devices tab. onCreateView inflates and binds the layout, then builds a presenter with
 * a network data source and the main-thread scheduler, and starts loading devices at once. The
 * presenter reports back through the view methods: an error goes to the tab's message banner, and
 * a result either fills the list adapter or shows the empty layout. onPause and onResume forward
 * to the presenter, so a load cut off by a pause starts again. onResume also shows any pending
 * message left by an enclosing PlansFragment.
 */
package lt.cyvania.ezys.plans.devicestab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.PlansHostFragment;
import lt.cyvania.ezys.other.NonScrollListView;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.plans.PlansFragment;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Fragment for the devices tab
 */
public class DevicesTabFragment extends PlansHostFragment implements DevicesTabView {

    /**
     * Created anew in each onCreateView, and onPause and onResume forward to it.
     */
    private DevicesTabPresenter presenter;

    @BindView(R.id.devicesMessageTextView)
    AppCompatTextView tvMessage;
    @BindView(R.id.devicesMessageLayout)
    View vMessageLayout;
    @BindView(R.id.f_d_ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.f_d_tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.devicesListView)
    NonScrollListView nslvDevices;

    private DevicesListAdapter listAdapter;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected String getActionBarTitleString() {
        return getFormattedNumber();
    }

    @Override
    protected int showToolbarLogo() {
        return 2;
    }

    public static DevicesTabFragment newInstance() {
        Bundle args = new Bundle();
        DevicesTabFragment fragment = new DevicesTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void logDebug(String message) {
        LoggingHelper.AddCLDebugInfo("DevicesTabFragment", message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_devices_tab, container, false);
        // Binding must come before the presenter starts loading, because its callbacks write to
        // these bound views.
        ButterKnife.bind(this, view);

        // The main-thread scheduler makes the presenter's callbacks run on the UI thread, where
        // view changes are allowed.
        presenter = new DevicesTabPresenter(this, new NetworkDevicesDataSource(getNetworkManager()),
                AndroidSchedulers.mainThread(), getUserDataHolder());

        presenter.loadDevices();
        mTvEmpty.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("no devices")));
        fabricContentView("Telefonai", "Turinio per\u017ei\u016bra", "");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The instanceof check also covers an empty container, since instanceof is false for null.
        if (getFragmentManager().findFragmentById(R.id.accountContainer) instanceof PlansFragment) {
            PlansFragment plansFragment =
                    (PlansFragment) getFragmentManager().findFragmentById(R.id.accountContainer);

            // A stored message is shown only when the plans fragment reports a pending flag, and
            // only for index values 0, 1 or 2; any other index is ignored.
            if (plansFragment.consumePendingFlag()) {

                int status = plansFragment.getPendingIndex();

                if (status == 1 || status == 2 || status == 0) {
                    showMessage(status, plansFragment.getPendingTag());
                }

            }
        }

        // Runs after any pending message is handled; the presenter reloads only if a pause
        // interrupted an unfinished load.
        presenter.resume();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Shows the error in this tab's own message text view and layout.
        showMessage(0, errorMessage, tvMessage, vMessageLayout);
    }

    @Override
    public void showDevicesList2(ArrayList<Device> devicesList) {
        logDebug("showDevicesList() devicesList=" + (devicesList != null ? devicesList.toString() : "null"));

        // A null list and an empty list are treated the same way. Otherwise a new adapter is built
        // for each result and replaces any earlier one.
        if (devicesList == null || devicesList.size() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            nslvDevices.setVisibility(View.GONE);
        } else {
            listAdapter = new DevicesListAdapter(getContext(), devicesList);
            nslvDevices.setAdapter(listAdapter);
        }
    }
}
