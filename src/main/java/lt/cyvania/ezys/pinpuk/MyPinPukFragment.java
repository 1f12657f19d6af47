/*
 * Screen that shows the signed-in user's SIM PIN and PUK codes with an info text below them.
 * onCreateView binds the views, builds a repository over the base fragment's network manager and a
 * presenter that reports back through the PinPukView methods here, then starts loading at once.
 * Pause and resume are forwarded to the presenter so an interrupted load is restarted.
 */
package lt.cyvania.ezys.pinpuk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import lt.cyvania.ezys.R;
import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.other.helper.HtmlHelper;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.resources.ResourcesHandler;

import rx.android.schedulers.AndroidSchedulers;

public class MyPinPukFragment extends BaseFragment
        implements PinPukView {

    /**
     * Takes no arguments; the phone number shown in the title comes from the base fragment.
     */
    public static Fragment newInstance() {
        return new MyPinPukFragment();
    }

    @BindView(R.id.pinTextView) TextView mTvPin;
    @BindView(R.id.pukTextView) TextView mTvPuk;
    @BindView(R.id.tv_f_pp_info) TextView mTvInfo;

    /**
     * Created in onCreateView, so onPause and onResume rely on the view having been created first.
     */
    PinPukPresenter presenter;

    @Override
    public void showError(String message) {
        showMessage(0,message);
    }

    @Override
    public void showPinPuk(String Pin, String Puk) {
        mTvPin.setText(Pin);
        mTvPuk.setText(Puk);
    }

    /**
     * The action bar shows the user's formatted number rather than a fixed title.
     */
    @Override protected String getActionBarTitleString() { return getFormattedNumber(); }

    @Override protected boolean hasActionBar() { return true; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LoggingHelper.AddCLDebugInfo("MyPinPukFragment","onCreateView()");
        View view = inflater.inflate(R.layout.fragment_pin_puk,
                container,
                false);
        // Binding must come before the presenter is built, because loadPinPuk calls showProgress
        // and later showPinPuk on these views.
        ButterKnife.bind(this, view);
        PinPukRepository repository = new PinPukRepositoryImpl(getNetworkManager());
        presenter = new PinPukPresenter(this,
                repository,
                AndroidSchedulers.mainThread(),
                getUserDataHolder());
        // Loading starts on every view creation, so returning to this screen fetches the codes
        // again.
        presenter.loadPinPuk();
        // The info text is looked up by key and rendered as HTML.
        mTvInfo.setText(HtmlHelper.fromHtml(ResourcesHandler.getResource("sim card codes")));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the presenter cancel an in-flight request while the screen is hidden.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter restart a request that onPause cancelled.
        presenter.onResume();
    }

    @Override protected int showToolbarLogo() { return 1; }
}
