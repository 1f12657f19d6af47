/*
 * Runs the registration check for a phone number and, when the number is free, requests a
 * verification code. registerNumber first validates the number locally, then asks the repository
 * whether the number exists. A successful reply means the number is taken and shows the
 * number-exists error, while a NumberNotFound failure leads to the rules check and
 * requestVerifyCode. Results are observed on the supplied scheduler and reported through
 * RegisterView, and Google and Facebook sign-in are handed to the router. number and acceptedRules
 * are kept so subscribe can restart a request that unsubscribe interrupted.
 */
package lt.cyvania.ezys.authentication.register;

import androidx.fragment.app.Fragment;

import lt.cyvania.ezys.authentication.AuthPresenter;
import lt.cyvania.ezys.forgotpassword.VerifyCode;
import lt.cyvania.ezys.other.helper.LoggingHelper;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

import rx.Subscription;
import rx.Scheduler;
import rx.functions.Action1;

public class RegisterPresenter {

  private final RegisterView view;

  private final AuthPresenter router;

  private final RegisterValidator validator;

  private final Scheduler scheduler;

  private final RegisterRepository repository;

  private Subscription codeSubscription;

  private Subscription numberCheckSubscription;

  private String number;

  private boolean acceptedRules;

  public RegisterPresenter(RegisterView view,
                           RegisterRepository repository,
                           Scheduler scheduler,
                           RegisterValidator registerValidator,
                           AuthPresenter router) {
    this.view = view;
    this.repository = repository;
    this.scheduler = scheduler;
    this.validator = registerValidator;
    this.router = router;
  }

  public void openGoogleSignIn() {
      router.signInWithGoogle();
  }

  public void openFacebookLogin(Fragment parent) {
      router.signInWithFacebook(parent);
  }

  public void registerNumber(final String number, final boolean rulesAccepted) {
    // Stored before validation so a request restarted by subscribe reuses the same input.
    this.number = number;
    this.acceptedRules = rulesAccepted;

    String error = validator.validateNumber(number);
    if (error != null) {
      view.showError(error);
      return;
    }

    view.showProgress();

      numberCheckSubscription = repository.checkNumberExists(number).observeOn(scheduler).subscribe(new Action1<NetworkResponse>() {
          @Override
          public void call(NetworkResponse response) {
              view.hideProgress();
              view.showError(ResourcesHandler.getResource("number exists"));
              numberCheckSubscription.unsubscribe();
              numberCheckSubscription = null;
          }
      }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
              // Failures are matched by their readable text: if the converted message contains the
              // converted NumberNotFound text, the number is free and registration continues, and
              // any other failure is shown as is.
              String message = new ErrorMessageHelper().getErrorMessage(throwable.getMessage());

              if (message.contains(new ErrorMessageHelper().getErrorMessage("NumberNotFound"))) {
                  String error = validator.validateRules(rulesAccepted);
                  if (error != null) {
                      view.showError(error);
                      view.hideProgress();
                  } else {
                      // Progress stays visible on this path; requestVerifyCode hides it when its
                      // own reply arrives.
                      requestVerifyCode(number);
                  }
              } else {
                  view.hideProgress();
                  view.showError(message);
              }

              // Nulling the field marks the check as finished, so subscribe will not restart it.
              numberCheckSubscription.unsubscribe();
              numberCheckSubscription = null;
          }
      });
  }

  private void requestVerifyCode(final String number) {
    this.number = number;

    codeSubscription = repository.sendVerifyCode(number).observeOn(scheduler).subscribe(new Action1<NetworkResponse<VerifyCode>>() {
        @Override
        public void call(NetworkResponse<VerifyCode> response) {
            view.hideProgress();
            // A reply without data still opens the verify screen, with an empty code.
            if (response.data != null)
                view.showVerifyCode(response.data.code);
            else
                view.showVerifyCode("");

            codeSubscription.unsubscribe();
            codeSubscription = null;
        }
    }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            // Every failure of the code request shows the same resource message; the throwable's
            // text is not used.
            String error = ResourcesHandler.getResource("failed to send sms");

            view.hideProgress();
            view.showError(error);

            codeSubscription.unsubscribe();
            codeSubscription = null;
        }
    });
  }

  public void notifyRulesChanged() {
    view.hideError();
  }

  /* Lifecycle */

  void unsubscribe() {
    logMessage("unsubscribe()");
    // The fields are kept rather than nulled, so subscribe can tell which requests were
    // interrupted.
    if (codeSubscription != null) {
        codeSubscription.unsubscribe();
    }
    if (numberCheckSubscription != null) {
        numberCheckSubscription.unsubscribe();
    }
  }

  void subscribe() {
    logMessage("subscribe()");
    // A non-null field that is unsubscribed marks a request cut off before its callback ran; it
    // restarts with the stored number and rules flag, while finished requests have nulled their
    // field and are skipped.
    if (codeSubscription != null && codeSubscription.isUnsubscribed()) {
      requestVerifyCode(number);
    }

    if (numberCheckSubscription != null && numberCheckSubscription.isUnsubscribed()) {
        registerNumber(number, acceptedRules);
    }
  }

  private void logMessage(String message) {
    LoggingHelper.AddCLDebugInfo("RegisterPresenter", message);
  }
}
