/*
 * Coordinates loading and saving the profile for a MyInfoEditView. loadUser and submitUser read
 * the number and access token from UserDataHolder, call the repository and observe on the given
 * scheduler. They report progress, data or errors to the view, keeping each Subscription in a
 * field until its result or error arrives. unsubscribe cancels whatever is pending, and subscribe
 * restarts a request that was cancelled but not yet cleared, so the view calls them on pause and
 * resume.
 */
package lt.cyvania.ezys.myinfoedit;

import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

public class MyInfoEditPresenter
{
    /**
     * Holds the save started by submitUser while it runs; set back to null when it finishes or
     * fails.
     */
    private Subscription loadSubscription;
    /**
     * Holds the fetch started by loadUser while it runs; set back to null when it finishes or
     * fails.
     */
    private Subscription changeSubscription;

    private final UserDataHolder userDataHolder;
    private final Scheduler scheduler;
    private final MyInfoValidator validator;

    private final MyInfoEditView view;
    private final UserEditRepository repository;
    /**
     * Last User given to submitUser, kept so subscribe can send it again.
     */
    private User user;

    public MyInfoEditPresenter(MyInfoEditView editview, UserEditRepository usereditrepository, MyInfoValidator myinfovalidator, Scheduler scheduler1, UserDataHolder userdataholder, User user)
    {
        view = editview;
        repository = usereditrepository;
        validator = myinfovalidator;
        scheduler = scheduler1;
        userDataHolder = userdataholder;
    }

    private void logDebug(String message)
    {
        LoggingHelper.AddCLDebugInfo("MyInfoEditPresenter", message);
    }

    private void submitUser(User user)
    {
        this.user = user;
        // A non-null result is the message to show, and no request is sent.
        String validation_error = validator.validate(user);
        if (validation_error != null) {
            view.showError(validation_error);
            return;
        }
        String uid = userDataHolder.getNumber();
        String token = userDataHolder.getAccessToken();
        String firstname = user.getFirstname();
        String lastname = user.getLastname();
        String email = user.getEmail("");
        view.hideError();
        view.showProgress();
        // The token gets a "Bearer " prefix, e.g. token abc becomes "Bearer abc"; arguments follow
        // the repository order token, uid, first name, last name, e-mail.
        loadSubscription = repository.updateUser((new StringBuilder()).append("Bearer ").append(token).toString(), uid, firstname, lastname, email).observeOn(scheduler).subscribe(new Action1<NetworkResponse<String>>() {

            @Override
            public void call(NetworkResponse<String> networkresponse)
            {
                view.hideProgress();
                view.onDataChanged();
                // Clearing the field after completion keeps subscribe from resending a save that
                // already finished.
                loadSubscription.unsubscribe();
                loadSubscription = null;
            }

        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable)
            {
                view.showError(throwable.getMessage());
                view.hideProgress();
                loadSubscription.unsubscribe();
                loadSubscription = null;
            }

        });
    }

    public void loadUser()
    {
        view.showProgress();
        String uid = userDataHolder.getNumber();
        String token = userDataHolder.getAccessToken();
        // Here the token is passed without the "Bearer " prefix that submitUser adds.
        changeSubscription = repository.fetchUser(token, uid).observeOn(scheduler).subscribe(new Action1<NetworkResponse<User>>() {

            @Override
            public void call(NetworkResponse<User> networkresponse)
            {
                view.hideProgress();
                // data may be null; showUser then does nothing.
                User user = networkresponse.data;
                view.showUser(user);
                changeSubscription.unsubscribe();
                changeSubscription = null;
            }

        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable)
            {
                view.hideProgress();
                view.showError(throwable.getMessage());
                changeSubscription.unsubscribe();
                changeSubscription = null;
            }

        });
    }

    public void saveUser(User user1)
    {
        submitUser(user1);
    }

    void unsubscribe()
    {
        logDebug("unsubscribe()");
        if (loadSubscription != null) {
            // The fields stay set after unsubscribing, which is how subscribe later tells that a
            // request was interrupted.
            loadSubscription.unsubscribe();
        }
        if (changeSubscription != null) {
            changeSubscription.unsubscribe();
        }
    }

    void subscribe()
    {
        logDebug("subscribe()");
        // Example: a save still running at pause is cancelled but not cleared, so on resume
        // isUnsubscribed() is true and the stored user goes through validation and is submitted
        // again.
        if (loadSubscription != null && loadSubscription.isUnsubscribed()) {
            submitUser(user);
        }
        if (changeSubscription != null && changeSubscription.isUnsubscribed()) {
            // The same rule restarts an interrupted fetch from scratch.
            loadUser();
        }
    }
}
