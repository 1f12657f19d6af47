/*
 * Starts maintenance-status polling as soon as it is constructed, keeping the given context in
 * place of a host's. The constructor builds a MaintenanceStatusChecker over a
 * MaintenanceStatusRepository, with results observed on the Android main thread, and runs its
 * first check; MaintenanceActivity later reads statusChecker to stop it.
 */
package lt.cyvania.ezys.maintenance;

import android.annotation.SuppressLint;
import android.content.Context;

import lt.cyvania.ezys.base.BaseFragment;
import lt.cyvania.ezys.other.helper.LoggingHelper;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Lint otherwise rejects a fragment whose only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class MaintenanceFragment extends BaseFragment {
    /**
     * Package-private so MaintenanceActivity.onDestroy can stop it; null if construction failed
     * before it was assigned.
     */
    MaintenanceStatusChecker statusChecker;
    Context context;

    public MaintenanceFragment(Context context) {
        this.context = context;
        try {
            // Any exception from building the checker or from the first check is caught and
            // logged, and no retry follows.
            statusChecker = new MaintenanceStatusChecker(context,
                                                         new MaintenanceStatusRepository(getNetworkManager()),
                                                         AndroidSchedulers.mainThread(),
                                                         getUserDataHolder());
            statusChecker.checkStatus();
        } catch (Exception e) {
            LoggingHelper.AddErrorInfo("MaintenanceFragment", "Failed to get new maintenace page info");
        }
    }

    @Override
    public Context getContext() { return context; }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected String getActionBarTitleString() {
        return null;
    }

    @Override
    protected int showToolbarLogo() {
        return 1;
    }
}
