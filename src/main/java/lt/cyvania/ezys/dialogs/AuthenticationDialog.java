/*
 * Shows consent rules in a dialog that is driven by a RulesPresenter. The presenter is built when
 * the view is created, asked to load rules in onStart, unsubscribed on pause and resubscribed on
 * resume. It reports back through showResult, which either fills in the title and text or shows an
 * error. Closing is refused while the loader is still visible.
 */
package lt.cyvania.ezys.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import lt.cyvania.ezys.authentication.rules.RulesPresenter;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.consent.ConsentApiImpl;
import lt.cyvania.ezys.consent.ConsentInfo;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import rx.android.schedulers.AndroidSchedulers;

public class AuthenticationDialog extends BaseDialog {
    private RulesPresenter presenter;

    public AuthenticationDialog() {
        DialogConfig cfg = new DialogConfig(false, false, true, true, true, false);
        setConfig(cfg);
    }

    /**
     * A null info means loading failed. The loader is hidden in both branches because onCloseClick
     * only lets the dialog close once the loader view is GONE.
     */
    public void showResult(ConsentInfo info) {
        if (info != null) {
            hideError();
            setText(info.getText());
            setTitle(info.getTitle());
            hideLoader();
        } else {
            hideLoader();
            showError(ResourcesHandler.getResource("error"));
        }
    }

    @Override
    public void onCloseClick() {
        // Both VISIBLE and INVISIBLE block closing; only GONE reaches the base close handling.
        if (dlgLoader.getVisibility() == View.GONE)
            super.onCloseClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created here, before onStart, so it already exists when loadRules,
        // unsubscribe and resubscribe are called.
        presenter = new RulesPresenter(this,
                new ConsentApiImpl(BaseApplication.getNetworkManager(getContext())),
                AndroidSchedulers.mainThread(),
                BaseApplication.getUserDataHolder(getContext())
        );
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resubscribe();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.loadRules();
    }
}
