/*
 * Screen that shows the user's card code as text and as a barcode, plus a list of benefit
 * partners. onCreateView binds the views and builds a VisaPresenter that uses this fragment as its
 * view and delivers results on the main thread. onViewCreated then starts the loads, and the
 * presenter calls back into the VisaView methods to switch barcode opacity, the retry icon and the
 * spinner. onResume and onPause restart and stop its requests. Tapping the benefits button or any
 * list row opens the same web view child fragment.
 */
package lt.cyvania.ezys.visa;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import lt.cyvania.ezys.Constants;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.other.BackPress;
import lt.cyvania.ezys.other.NonScrollListView;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.visa.model.Partner;

import rx.android.schedulers.AndroidSchedulers;

public class VisaFragment extends BaseFragment implements
        VisaView, BackPress, AdapterView.OnItemClickListener {
    private static final String TAG = VisaFragment.class.getSimpleName();
    // View fields
    @BindView(R.id.f_v_iv_visa_barcode)
    ImageView mIvBarcode;
    @BindView(R.id.f_v_iv_visa_retry)
    ImageView mIvVisaRetry;
    @BindView(R.id.f_v_pb_visa_loading)
    ProgressBar mPbVisaLoading;
    @BindView(R.id.f_v_tv_visa_code)
    TextView mTvCode;
    @BindView(R.id.f_v_tv_visa_description)
    TextView mTvDescription;
    @BindView(R.id.f_v_lv_list)
    NonScrollListView mLvBenefits;

    VisaPresenter mPresenter;

    // Transparency levels
    public static final int BARCODE_OPACITY_LOADED = 255;
    public static final int BARCODE_OPACITY_LOADING = 30;

    private void log(String s) {
        LoggingHelper.log(Constants.DEBUG, TAG, s);
    }

    // CONSTRUCTORS

    public static VisaFragment newInstance() {
        return new VisaFragment();
    }

    // BASE FRAGMENT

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

    // VISA VIEW

    @Override
    public void hideVisaProgress() {
        mIvBarcode.setAlpha(BARCODE_OPACITY_LOADED);
        mIvVisaRetry.setVisibility(View.GONE);
        mPbVisaLoading.setVisibility(View.GONE);
    }
    @Override
    public void showVisaProgress() {
        mIvBarcode.setAlpha(BARCODE_OPACITY_LOADING);
        mIvVisaRetry.setVisibility(View.GONE);
        mPbVisaLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVisaRetry() {
        mIvBarcode.setAlpha(BARCODE_OPACITY_LOADING);
        mIvVisaRetry.setVisibility(View.VISIBLE);
        mPbVisaLoading.setVisibility(View.GONE);
    }

    @Override
    public void showCode(String code) {
        mTvCode.setText(code);
    }

    @Override
    public void updateBarcode(Bitmap bitMap) {
        mIvBarcode.setImageBitmap(bitMap);

    }

    @Override
    public void updateBenefits(ArrayList<Partner> benefits) {
        // A new adapter is built for every update, so the list shows exactly the latest partner
        // list.
        mLvBenefits.setAdapter(new VisaBenefitsAdapter(getContext(), benefits));
    }

    @Override
    public void showError(String errorMessage) {
        showMessage(0, errorMessage);
    }

    // BACK PRESS

    @Override
    public boolean onBackPress() {
        return false;
    }

    // LIFE-CYCLE

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggingHelper.AddCLDebugInfo(TAG, "onCreateView()");
        fabricContentView("Ežio viza", "Turinio peržiūra", "");

        View root = inflater.inflate(R.layout.fragment_visa, container, false);

        ButterKnife.bind(this, root);
        mLvBenefits.setOnItemClickListener(this);

        // The presenter must exist before onViewCreated, which calls it straight away; a new one
        // is built with each new view.
        mPresenter = new VisaPresenter(getContext(), getUserDataHolder(), AndroidSchedulers.mainThread(),
                new VisaModelImpl(getNetworkManager()), this);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts three separate loads: a barcode from fixed data, the card id (whose barcode later
        // replaces it) and the partner list.
        mPresenter.getLoadingBarcode();
        mPresenter.getVisaId();
        mPresenter.getVisaBenefits();
        mTvDescription.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("viza code")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only the requests that onPause cut off before they finished.
        mPresenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops in-flight requests so that their callbacks do not reach the view while the
        // fragment is paused.
        mPresenter.unsubscribe();
    }

    // CLICK EVENTS

    @OnClick(R.id.f_v_iv_visa_retry)
    public void onRetryClicked() {
        // Requests the id again; the presenter shows the spinner first unless no barcode has been
        // drawn yet.
        mPresenter.getVisaId();
    }

    @OnClick(R.id.f_v_btn_visa_benefits)
    public void onVisaBenefitsClicked() {
        openChildFragment(VisaWebViewFragment.newInstance());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are not used: every row opens the same page as the benefits button.
        openChildFragment(VisaWebViewFragment.newInstance());
    }
}
