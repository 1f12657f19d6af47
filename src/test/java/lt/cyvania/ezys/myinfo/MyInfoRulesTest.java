/*
 * Checks the profile validation rules directly on the validator classes, without screens. The
 * plain-text and mail validators are tested alone. MyInfoValidatorImpl takes them with an
 * ErrorMessageHelper, and validate returns null for a valid User or else the message for the first
 * failing field. Those messages are texts the app loads at start, so the name test starts the app
 * and waits for them first.
 */
package lt.cyvania.ezys.myinfo;

import static org.junit.Assert.*;

import lt.cyvania.ezys.AppDriver;
import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.myinfoedit.MyInfoValidatorImpl;
import lt.cyvania.ezys.other.resources.ResourcesHandler;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.other.validators.mailvalidator.MailValidatorImpl;
import lt.cyvania.ezys.other.validators.plaintextvalidator.PlainTextValidatorImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyInfoRulesTest {
    private final MyInfoValidatorImpl validator =
            new MyInfoValidatorImpl(new ErrorMessageHelper(), new PlainTextValidatorImpl(), new MailValidatorImpl());

    private static final String NAME = "The name must have 2 to 25 letters.";

    /**
     * Builds a user with only first name, last name and email set.
     */
    private String check(String first, String last, String email) {
        return validator.validate(new User.Builder().setFirstname(first).setLastname(last).setEmail(email).build());
    }

    @Test
    public void plainTextIsLettersOnly() {
        PlainTextValidatorImpl text = new PlainTextValidatorImpl();
        assertTrue(text.isValid("Jonas") && text.isValid("Ąžuolas") && text.isValid("Šarūnė"));
        // Empty, null, a space, a digit and a hyphen are all rejected, while Lithuanian letters
        // above pass.
        assertFalse(text.isValid("") || text.isValid(null) || text.isValid("Jo nas") || text.isValid("J0nas") || text.isValid("Jonas-"));
    }

    @Test
    public void mailIsEmptyOrAnAddressUnder100Characters() {
        MailValidatorImpl mail = new MailValidatorImpl();
        assertTrue(mail.isValid("") && mail.isValid("jonas@example.com"));
        assertFalse(mail.isValid("jonas@") || mail.isValid("jonas example.com"));
        // 88 characters plus "@example.lt" (11) gives 99 and passes. Plus "@example.com" (12)
        // gives 100 and fails, so 99 is the longest address allowed.
        String local = "a".repeat(88);
        assertTrue(mail.isValid(local + "@example.lt"));
        assertFalse(mail.isValid(local + "@example.com"));
    }

    @Test
    public void namesAre2To25LettersOrEmptyTheFirstFailingFieldIsReported() {
        AppDriver.start(); // the app's start loads the server's texts
        AppDriver.waitUntil(() -> NAME.equals(ResourcesHandler.getResource("invalid name")));
        // All three fields empty is valid: names and email are optional.
        assertNull(check("", "", ""));
        assertNull(check("Jo", "Jonaitis", "jonas@example.com"));
        assertNull(check("Ąžuolas", "", ""));
        // 25 letters of ž pass, so the limit counts characters, each ž being one.
        assertNull(check("ž".repeat(25), "", ""));
        assertEquals(NAME, check("J", "Jonaitis", ""));
        // The name is reported even though the email is also bad, because the first failing field
        // wins.
        assertEquals(NAME, check("a".repeat(26), "", "bad@"));
        assertEquals(NAME, check("Jonas1", "", ""));
        // A bad surname is reported before the bad email.
        assertEquals("The surname must have 2 to 25 letters.", check("Jonas", "J", "bad@"));
        assertEquals("Enter a valid email address.", check("Jonas", "Jonaitis", "bad@"));
    }
}
