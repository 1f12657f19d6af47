/*
 * Validates a phone number, asks a NumberCheckService about it and then checks the top-up amount
 * against an inclusive range, telling the FillAccountBankView to show progress, an error or the
 * payment step. submitNumber stores its arguments in fields so that resume() can replay them. The
 * subscription field is shared by unsubscribe(), submitNumber and resume(): it holds the pending
 * check, and both result callbacks cancel and clear it when they finish.
 */
package lt.cyvania.ezys.fillaccount.fillaccountbank;

import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class FillAccountBankPresenter
{
    private final FillAccountBankView            view;
    private final Scheduler                      scheduler;
    private final NumberCheckService             numberCheckService;
    private final PhoneNumberManager             phoneNumberManager;
    private final ErrorMessageHelper             errorMessageHelper;

    /**
     * Null when no check has started or the last one finished; non-null but unsubscribed after
     * unsubscribe() cancelled a pending check, which is the state resume() looks for.
     */
    private Subscription subscription;

    /**
     * Last submitted values, kept so resume() can submit them again.
     */
    String number;
    int amount;
    int minAmount;
    int maxAmount;

    public FillAccountBankPresenter(FillAccountBankView view,
                                    NumberCheckService numberCheckService,
                                    Scheduler scheduler,
                                    PhoneNumberManager phoneNumberManager,
                                    ErrorMessageHelper errorMessageHelper)
    {
        this.phoneNumberManager = phoneNumberManager;
        this.numberCheckService = numberCheckService;
        this.scheduler = scheduler;

        this.errorMessageHelper = errorMessageHelper;

        this.view = view;
    }

    private void logDebug(String message)
    {
        LoggingHelper.AddCLDebugInfo("FillAccountBankFragmentPresenter", message);
    }

    /**
     * Cancels a pending check but keeps the reference, so a later resume() can see that a check
     * was interrupted.
     */
    void unsubscribe()
    {
        logDebug("unsubscribe()");
        if (subscription != null)
        {
            subscription.unsubscribe();
        }
    }

    /**
     * The amount is checked only inside the callbacks, so an out-of-range amount is reported after
     * the service answers. For example, with minAmount 5 and maxAmount 100, an amount of 100 opens
     * payment and 101 shows the amount error.
     */
    void submitNumber(final String number, final int amount, final int minAmount, final int maxAmount)
    {
        this.number = number;
        this.amount = amount;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;

        if(number.isEmpty())
        {
            view.showError(ResourcesHandler.getResource("number blank"));
        }
        else if(!phoneNumberManager.isValid(number))
        {
            view.hideProgress();
            view.showError(ResourcesHandler.getResource("invalid number"));
        }
        else
        {
            view.showProgress();

            subscription = numberCheckService
                    .checkNumber(number)
                    .observeOn(scheduler)
                    .subscribe(new Action1<NetworkResponse>() {
                        @Override
                        public void call(NetworkResponse response) {
                            view.hideProgress();

                            if(amount >= minAmount && amount <= maxAmount)
                            {
                                view.openPayment();
                            }
                            else
                            {
                                view.showAmountError(ResourcesHandler.getResource("wrong amount"));
                            }

                            // Clearing the field marks the check as finished, so resume() does not
                            // send it again.
                            subscription.unsubscribe();
                            subscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {

                            // The raw error message is mapped to display text. The not-found case
                            // is recognised by comparing that text with the mapping of the
                            // NumberNotFound key, not by comparing the raw message.
                            String message = new ErrorMessageHelper().getErrorMessage(error.getMessage());

                            String numberNotFoundMessage = new ErrorMessageHelper().getErrorMessage("NumberNotFound");

                            // A number unknown to the service may still be topped up
                            if(message.equals(numberNotFoundMessage))
                            {
                                if(amount >= minAmount && amount <= maxAmount)
                                {
                                    view.openPayment();
                                }
                                else
                                {
                                    view.showAmountError(ResourcesHandler.getResource("wrong amount"));
                                }
                            }
                            else
                            {
                                view.showError(message);
                            }

                            view.hideProgress();
                            subscription.unsubscribe();
                            subscription = null;
                        }
                    });
        }
    }

    /**
     * Re-runs submitNumber with the stored values only when a check was cancelled before it
     * finished; after a completed check the field is null and nothing happens.
     */
    void resume()
    {
        logDebug("subscribe()");

        if (subscription != null && subscription.isUnsubscribed())
        {
            submitNumber(number, amount, minAmount, maxAmount);
        }
    }
}
