/*
 * Loads the bank list through a BankListSource and pushes it to a BankListView, showing progress
 * while the request runs and the error's message on failure. Both callbacks run on the injected
 * main-thread scheduler. The single subscription field is shared state: a finished or failed load
 * sets it to null, while stop() only cancels it and keeps the reference. That lets start() tell a
 * load cancelled before it finished from one that completed, and rerun loadBanks() only in the
 * first case.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank.fillaccountbanklist;

import java.util.ArrayList;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class BankListPresenter {

    BankListSource bankListSource;
    BankListView view;
    Scheduler mainThreadScheduler;
    UserDataHolder userDataHolder;
    /**
     * Last list received; replaced on each successful load and left untouched when a load fails.
     */
    ArrayList<Bank> banks;
    /**
     * Null before any load and after a load completes or fails; non-null while a load runs or
     * after stop() cancelled it.
     */
    private Subscription subscription;

    public BankListPresenter(BankListView bankListView, BankListSource bankListSource, Scheduler mainThreadScheduler, UserDataHolder userDataHolder) {
        this.bankListSource = bankListSource;
        this.view = bankListView;
        this.mainThreadScheduler = mainThreadScheduler;
        this.userDataHolder = userDataHolder;
    }

    private void logDebug(String debug) {
        LoggingHelper.AddCLDebugInfo("FillAccountBankListPresenter", debug);
    }

    void loadBanks() {
        view.showProgress();
        // observeOn moves both callbacks onto the main-thread scheduler, so the view methods run
        // there whatever thread the source emits on.
        subscription = bankListSource.getBanks()
                .observeOn(mainThreadScheduler)
                .subscribe(new Action1<NetworkResponse<ArrayList<Bank>>>() {
                    @Override
                    public void call(NetworkResponse<ArrayList<Bank>> arrayListNetworkResponse) {
                        banks = arrayListNetworkResponse.data;
                        view.showBanks(banks);
                        view.hideProgress();
                        // Clearing the field marks the load as finished, so a later start() does
                        // not fetch the list again.
                        subscription.unsubscribe();
                        subscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        String message = throwable.getMessage();
                        view.hideProgress();
                        view.showError(message);
                        subscription.unsubscribe();
                        subscription = null;
                    }
                });
    }

    /**
     * Cancels a running load but keeps the reference, which start() reads as a pending reload;
     * after a finished load the field is null and this does nothing.
     */
    void stop() {
        logDebug("unsubscribe()");
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    void start() {
        logDebug("subscribe()");
        // Reload only when an unfinished request was cancelled by stop()
        if (subscription != null && subscription.isUnsubscribed()) {
            loadBanks();
        }
    }
}
