/*
 * Runs the Google and Facebook sign-in, registration and account-linking flows through
 * MainActivity's screens. Each test first sets the provider account through system properties,
 * then clicks through login, register or My info, and the Google account picker is answered by
 * returning the started intent as an OK result. Outcomes are checked on both sides: the number
 * held in the app's user data holder and the fields of the account in AppDriver's SERVER. Those
 * fields are polled with waitUntil wherever the app writes them after a screen has appeared.
 */
package lt.cyvania.ezys.thirdpartysignin;

import static lt.cyvania.ezys.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import lt.cyvania.ezys.R;
import lt.cyvania.ezys.account.AccountFragment;
import lt.cyvania.ezys.activity.MainActivity;
import lt.cyvania.ezys.authentication.AuthenticationFragment;
import lt.cyvania.ezys.authentication.login.LoginFragment;
import lt.cyvania.ezys.authentication.numberselect.NumberSelectDialog;
import lt.cyvania.ezys.authentication.register.RegisterFragment;
import lt.cyvania.ezys.base.BaseApplication;
import lt.cyvania.ezys.more.MoreFragment;
import lt.cyvania.ezys.myinfo.MyInfoFragment;
import lt.cyvania.ezys.myinfo.socialunlinkdialog.SocialUnlinkDialogFragment;
import lt.cyvania.ezys.verifycode.VerifyFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {
    /** Sets the account signed in on this machine for a provider ("google" or "facebook"). */
    static void account(String provider, String id, String token, String name, String email) {
        // System properties are JVM-wide and outlive a test, so every test that signs in with a
        // provider sets the account it needs first.
        System.setProperty("standin." + provider + ".id", id);
        System.setProperty("standin." + provider + ".token", token);
        System.setProperty("standin." + provider + ".name", name);
        System.setProperty("standin." + provider + ".email", email);
    }

    /** Google's account picker answers as the device would: the picked account, back to the activity. */
    static void pickGoogleAccount(MainActivity main) {
        IntentForResult[] started = new IntentForResult[1];
        // getNextStartedActivityForResult takes the next recorded start off the queue, so the
        // start is stored the moment one appears. The lambda can only assign it through an array
        // element.
        waitUntil(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        // The started intent is returned as its own result data, with RESULT_OK, for that same
        // request.
        shadowOf(main).receiveResult(started[0].intent, Activity.RESULT_OK, started[0].intent);
    }

    static String storedNumber() {
        // This is the number the app treats as signed in.
        return BaseApplication.getUserDataHolder(RuntimeEnvironment.getApplication()).getNumber();
    }

    static String field(String number, String key) {
        JsonObject a = SERVER.account(number);
        // Returns null both when the key is missing and when its value is JSON null, and otherwise
        // returns the value as a string, so waitUntil can poll for a field to appear.
        return a.has(key) && !a.get(key).isJsonNull() ? a.get(key).getAsString() : null;
    }

    /** The social registration screen: the number and the rules, sent to the number check. */
    static View enterNumber(MainActivity main, String number) {
        // The fragment is awaited on each call, so this works on first arrival and again after an
        // error has been shown on it.
        View v = await(main, ThirdPartySignInFragment.class).getView();
        ((TextView) v.findViewById(R.id.numberEditText)).setText(number);
        ((CheckBox) v.findViewById(R.id.acceptRulesCheckbox)).setChecked(true);
        v.findViewById(R.id.verifyButton).performClick();
        // The fragment's view is returned so callers can look for an error message shown on it.
        return v;
    }

    /** A new number: the code sent to it, then the account. */
    static void finishRegistration(MainActivity main, String number) {
        enterNumber(main, number);
        // The verify screen is confirmed without typing a code.
        await(main, VerifyFragment.class).getView().findViewById(R.id.verifyRegistrationButton).performClick();
        await(main, AccountFragment.class);
        assertEquals(number, storedNumber());
        // The profile email can reach the server after the account screen shows, so it is polled
        // rather than asserted at once.
        waitUntil(() -> field(number, "email") != null);
    }

    @Test
    public void logInWithGoogleOpensTheLinkedAccount() {
        account("google", "g-1001", "google-token-1001", "Jonas Jonaitis", "jonas@gmail.example");
        MainActivity main = start();
        await(main, LoginFragment.class).getView().findViewById(R.id.googleSignInButton).performClick();
        pickGoogleAccount(main);
        await(main, AccountFragment.class);
        // Google id g-1001 leads to the account of 61234567.
        assertEquals("61234567", storedNumber());
    }

    /** On a phone's screen (the default 470dp leaves the form no room for both sign-in buttons). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void logInWithFacebookLinkedToTwoNumbersLetsTheUserPickOne() {
        account("facebook", "fb-2001", "fb-token-2001", "Ona Onaite", "ona@fb.example");
        MainActivity main = start();
        View facebook = await(main, LoginFragment.class).getView().findViewById(R.id.facebookLoginButton);
        // The test waits until the button is on screen at this phone size, then taps it through
        // AppDriver's tap instead of performClick.
        waitUntil(() -> onScreen(facebook));
        tap(main, facebook);
        NumberSelectDialog[] dialog = new NumberSelectDialog[1];
        // The dialog is looked up by tag and used only once its view exists, since the number list
        // lives in that view.
        waitUntil(() -> (dialog[0] = (NumberSelectDialog) main.getSupportFragmentManager().findFragmentByTag("NumberSelectDialog")) != null
                && dialog[0].getView() != null);
        RecyclerView list = dialog[0].getView().findViewById(R.id.rv_f_number_select);
        // There is one row for each number linked to this Facebook id, and the second row leads to
        // 63456789.
        waitUntil(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.r_number_select_ll_root).performClick();
        dialog[0].getView().findViewById(R.id.b_f_number_select_login).performClick();
        await(main, AccountFragment.class);
        assertEquals("63456789", storedNumber());
    }

    @Test
    public void registerWithGoogleCreatesTheAccountWithTheGoogleProfile() {
        account("google", "g-3003", "google-token-3003", "Rasa Rasaite", "rasa@gmail.example");
        MainActivity main = start();
        await(main, AuthenticationFragment.class).selectRegisterTab();
        await(main, RegisterFragment.class).getView().findViewById(R.id.googleSignInButton).performClick();
        pickGoogleAccount(main);
        View v = enterNumber(main, "61234567");
        // 61234567 is linked to a different Google id, so it is refused and the same form then
        // takes a new number.
        waitUntil(() -> shows(v, "This number is linked to another Google account."));
        finishRegistration(main, "65555555");
        assertEquals("g-3003", field("65555555", "google_id"));
        // The stored first name comes from the Google display name set at the top of this test.
        assertEquals("Rasa", field("65555555", "firstname"));
        assertEquals("rasa@gmail.example", field("65555555", "email"));
    }

    @Test
    public void registerWithAGoogleAccountAlreadyLinkedToTheNumberLogsIn() {
        account("google", "g-1001", "google-token-1001", "Jonas Jonaitis", "jonas@gmail.example");
        MainActivity main = start();
        await(main, AuthenticationFragment.class).selectRegisterTab();
        await(main, RegisterFragment.class).getView().findViewById(R.id.googleSignInButton).performClick();
        pickGoogleAccount(main);
        // Here the number is already linked to g-1001, so the number check logs in instead of
        // asking for a code.
        enterNumber(main, "61234567");
        await(main, AccountFragment.class);
        assertEquals("61234567", storedNumber());
    }

    @Test
    public void logInWithAnUnknownFacebookAccountRegistersIt() {
        account("facebook", "fb-4004", "fb-token-4004", "Tomas Tomaitis", "tomas@fb.example");
        MainActivity main = start();
        // An unknown Facebook id leads straight to the number form of the third-party sign-in
        // screen, which finishRegistration fills.
        await(main, LoginFragment.class).getView().findViewById(R.id.facebookLoginButton).performClick();
        finishRegistration(main, "66666666");
        assertEquals("fb-4004", field("66666666", "facebook_id"));
        assertEquals("Tomaitis", field("66666666", "lastname"));
    }

    /** Taps a switch of My info; a linked account is first confirmed in the unlink dialog. */
    static void tapSwitch(MainActivity main, View info, int id, boolean confirm) {
        // The click goes to the track wrapper inside the switch layout, not to the switch view
        // itself.
        info.findViewById(id).findViewById(R.id.trackLayoutWrapper).performClick();
        if (confirm) {
            // Only unlinking opens the confirmation dialog; linking Google goes straight to the
            // account picker.
            await(main, SocialUnlinkDialogFragment.class).getView().findViewById(R.id.confirm_button).performClick();
        }
    }

    @Test
    public void myInfoLinksGoogleAndUnlinksFacebookUnlessItIsTheLastWayToLogIn() {
        MainActivity main = startLoggedIn("62345678", "Password2");
        // With the password removed from the server account, Facebook is left as the only way in,
        // and the first unlink below is refused.
        SERVER.account("62345678").remove("password");
        await(main, AccountFragment.class).openMore();
        await(main, MoreFragment.class).getView().findViewById(R.id.myInformationButton).performClick();
        View info = await(main, MyInfoFragment.class).getView();
        // Messages are searched for in the whole activity content, not only in My info's view.
        View screen = main.findViewById(android.R.id.content);
        // No switch is tapped until the Google switch has become visible.
        waitUntil(() -> info.findViewById(R.id.googleSwitch).getVisibility() == View.VISIBLE);

        tapSwitch(main, info, R.id.facebookSwitch, true);
        waitUntil(() -> shows(screen, "The Facebook account could not be unlinked."));
        assertEquals("fb-2001", field("62345678", "facebook_id"));

        account("google", "g-1001", "google-token-1001", "Ona Onaite", "ona@gmail.example");
        tapSwitch(main, info, R.id.googleSwitch, false);
        pickGoogleAccount(main);
        waitUntil(() -> shows(screen, "Google account linked"));
        assertEquals("g-1001", field("62345678", "google_id"));
        // The account email changes to the Google one; it is polled because it is written after
        // the link.
        waitUntil(() -> "ona@gmail.example".equals(field("62345678", "email")));

        tapSwitch(main, info, R.id.facebookSwitch, true);
        // With Google now linked, Facebook is no longer the only way in, so the same unlink now
        // removes facebook_id.
        waitUntil(() -> !SERVER.account("62345678").has("facebook_id"));
        assertFalse(((android.widget.Checkable) info.findViewById(R.id.facebookSwitch)).isChecked());
    }
}
