/*
 * End-to-end Robolectric tests of the log-in, register, code, forgot-password, rules-dialog and
 * session-ended flows. Each test starts MainActivity through AppDriver and talks to
 * AppDriver.SERVER. The helpers share the main field: screen waits for a fragment and returns its
 * view, type and click act on views by id, and awaitText and awaitMessage poll until the expected
 * text shows, because the app's answers arrive asynchronously. Each test must set main before
 * screen, dialog or awaitMessage read it.
 */
package lt.cyvania.ezys.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import java.time.Duration;
import lt.cyvania.ezys.AppDriver;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.authentication.login.LoginFragment;
import lt.cyvania.ezys.authentication.register.RegisterFragment;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.clearwarning.ClearWarningFragment;
import lt.cyvania.ezys.dialogs.AuthenticationDialog;
import lt.cyvania.ezys.forgotpassword.ForgotPasswordFragment;
import lt.cyvania.ezys.newpassword.NewPasswordFragment;
import lt.cyvania.ezys.verifycode.VerifyFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of the log-in screens from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationJobsTest {
    /**
     * Set by each test, or by registerUpToCode, before any helper reads it.
     */
    private MainActivity main;

    private View screen(Class<? extends Fragment> type) {
        return AppDriver.await(main, type).getView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static void awaitText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        // Both visibility and text must match, so a hidden view still holding the same text does
        // not end the wait.
        AppDriver.waitUntil(() -> view.getVisibility() == View.VISIBLE && text.contentEquals(view.getText()));
    }

    /** The activity's message bar, which shows a moment after the call. */
    private void awaitMessage(String text) {
        AppDriver.waitUntil(() -> {
            // The main looper is moved on 50 ms per check so the bar's delayed appearance can run
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return AppDriver.shows(main.findViewById(R.id.messageLayout), text);
        });
    }

    /** The register tab up to the code screen for the number. */
    private View registerUpToCode(String number) {
        main = AppDriver.start();
        AppDriver.await(main, AuthenticationFragment.class).selectRegisterTab();
        View v = screen(RegisterFragment.class);
        type(v, R.id.numberEditText, number);
        // The first continue is pressed with the rules unticked, to see that message before going
        // on.
        click(v, R.id.continueRegistrationButton);
        awaitText(v, R.id.errorTextView, "Please accept the rules.");
        click(v, R.id.acceptRulesCheckbox);
        click(v, R.id.continueRegistrationButton);
        // Returns the code screen's view, not the register view.
        return screen(VerifyFragment.class);
    }

    @Test
    public void logIn() {
        main = AppDriver.start();
        View v = screen(LoginFragment.class);
        // Pressed with an empty number to get the first error.
        click(v, R.id.loginButton);
        awaitText(v, R.id.errorTextView, "Enter your phone number.");
        type(v, R.id.numberEditText, "61234567");
        type(v, R.id.passwordEditText, "Wrong1");
        click(v, R.id.loginButton);
        awaitText(v, R.id.errorTextView, "The password is wrong.");
        // Only the number changes and the password field keeps "Wrong1"; the server answers that
        // this number is not registered.
        type(v, R.id.numberEditText, "65555555");
        click(v, R.id.loginButton);
        awaitText(v, R.id.errorTextView, "This number is not registered. Tap here to register.");
        // Tapping that error text opens the register tab.
        click(v, R.id.errorTextView);
        screen(RegisterFragment.class);
        AppDriver.find(main, AuthenticationFragment.class).selectLoginTab();
        // v still refers to the log-in screen's view found at the start of the test.
        type(v, R.id.numberEditText, "61234567");
        type(v, R.id.passwordEditText, "Password1");
        click(v, R.id.loginButton);
        screen(AccountFragment.class);
        // The stored number shows the log-in was kept on the device, not only shown.
        assertEquals("61234567", BaseApplication.getUserDataHolder(RuntimeEnvironment.getApplication()).getNumber());
    }

    @Test
    public void register() {
        View v = registerUpToCode("65555555");
        // Verify is pressed without typing a code, and the flow goes on to the new-password
        // screen.
        click(v, R.id.verifyRegistrationButton);
        v = screen(NewPasswordFragment.class);
        type(v, R.id.passwordEditText, "Secret77");
        click(v, R.id.createNewPasswordButton);
        screen(AccountFragment.class);
        awaitMessage("Finish your registration: fill in your personal data.");
        // The new password is checked on the server's account record.
        assertEquals("Secret77", AppDriver.SERVER.account("65555555").get("password").getAsString());
    }

    @Test
    public void enterCodeAndResend() {
        View v = registerUpToCode("66666666");
        // Cleared first so that the blank-code error comes up.
        type(v, R.id.securityCodeEditText, "");
        click(v, R.id.verifyRegistrationButton);
        awaitText(v, R.id.errorTextView, "Enter the code.");
        type(v, R.id.securityCodeEditText, "1234567");
        click(v, R.id.verifyRegistrationButton);
        awaitText(v, R.id.errorTextView, "The code is wrong.");
        // The first resend is accepted; a second one right after it gets the wait message instead.
        click(v, R.id.sendAgainBottomTextView);
        awaitMessage(main.getString(R.string.label_message_sent_again));
        click(v, R.id.sendAgainBottomTextView);
        awaitMessage(main.getString(R.string.label_cant_send_sms_wait));
        // The right length but not an accepted code, so the wrong-code text comes back.
        type(v, R.id.securityCodeEditText, "12345678");
        click(v, R.id.verifyRegistrationButton);
        awaitText(v, R.id.errorTextView, "The code is wrong.");
    }

    @Test
    public void forgotPassword() {
        main = AppDriver.start();
        // The forgot-password link must have text before it is tapped.
        assertTrue(((TextView) screen(LoginFragment.class).findViewById(R.id.forgotPasswordTextView)).length() > 0);
        click(screen(LoginFragment.class), R.id.forgotPasswordTextView);
        View v = screen(ForgotPasswordFragment.class);
        type(v, R.id.phoneNoEditText, "61234567");
        click(v, R.id.sendPasswordButton);
        // Verify is pressed with whatever the code field holds, and the flow continues to the
        // clear-warning screen.
        click(screen(VerifyFragment.class), R.id.verifyRegistrationButton);
        click(screen(ClearWarningFragment.class), R.id.changePasswordButton);
        v = screen(NewPasswordFragment.class);
        type(v, R.id.passwordEditText, "Changed99");
        click(v, R.id.createNewPasswordButton);
        screen(AccountFragment.class);
        assertEquals("Changed99", AppDriver.SERVER.account("61234567").get("password").getAsString());
    }

    @Test
    public void rulesDialogShowsTheRules() {
        main = AppDriver.start();
        AppDriver.await(main, AuthenticationFragment.class).selectRegisterTab();
        TextView rules = screen(RegisterFragment.class).findViewById(R.id.acceptRulesTextView);
        ((Spanned) rules.getText()).getSpans(0, rules.length(), ClickableSpan.class)[0].onClick(rules);
        // The dialog counts only once it has a view showing the rules title; its body is a WebView
        // whose loaded HTML is checked next.
        AppDriver.waitUntil(() -> dialog(AuthenticationDialog.class) != null
                && AppDriver.shows(dialog(AuthenticationDialog.class).getView(), "Rules of Ezys"));
        WebView text = dialog(AuthenticationDialog.class).getView().findViewById(R.id.dlgWebView);
        assertTrue(shadowOf(text).getLastLoadData().data.contains("These rules describe how Ezys services"));
    }

    @Test
    public void sessionEndedOpensTheLogInWithItsDialog() {
        main = AppDriver.startLoggedIn("61234567", "Password1");
        screen(AccountFragment.class);
        // Expired tokens plus a refused refresh leave the session no way to be renewed.
        AppDriver.SERVER.expireTokens();
        AppDriver.SERVER.rejectRefresh(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get(); // the app opened again
        screen(AuthenticationFragment.class);
        // The session-ended dialog comes up over the log-in screen, and the account screen must
        // not be there.
        AppDriver.waitUntil(() -> dialog(SessionEndedDialogFragment.class) != null);
        assertNull(AppDriver.find(main, AccountFragment.class));
        click(dialog(SessionEndedDialogFragment.class).getView(), R.id.b_f_se_close);
        // Closing the dialog removes its view, so dialog returns null.
        AppDriver.waitUntil(() -> dialog(SessionEndedDialogFragment.class) == null);
    }

    private <T extends Fragment> T dialog(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so a dialog that exists but has no view counts
            // as absent. The first match is returned, or null if there is none.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }
}
