/*
 * Tests of the validators behind the log-in, register, code and password screens. Each result is
 * compared with the text ResourcesHandler.getResource gives for a key. In these cases a validator
 * returns null when the input passes, otherwise one message for the rule it breaks.
 * NetworkManager.isConnected is set before each test because the messages depend on that static
 * flag.
 */
package lt.cyvania.ezys.authentication;

import static lt.cyvania.ezys.other.resources.ResourcesHandler.getResource;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lt.cyvania.ezys.authentication.login.LoginValidatorImpl;
import lt.cyvania.ezys.authentication.register.RegisterValidatorImpl;
import lt.cyvania.ezys.other.manager.PhoneNumberManager;
import lt.cyvania.ezys.other.network.NetworkManager;
import lt.cyvania.ezys.other.validators.CodeValidator;
import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;
import lt.cyvania.ezys.verifycode.CodeValidator2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the log-in, register and code screens' validators. */
@RunWith(RobolectricTestRunner.class)
public class AuthValidatorsTest {
    /**
     * One helper, passed into the CodeValidator and log-in validator built below.
     */
    private final ErrorMessageHelper messages = new ErrorMessageHelper();

    @Before
    public void online() {
        // Offline, every message is the "internet needed" text.
        NetworkManager.isConnected = true;
    }

    @Test
    public void phoneNumberIsEightCharactersStartingWithSix() {
        PhoneNumberManager numbers = new PhoneNumberManager();
        // Lengths 8, 7 and 9 and a wrong first digit: only the 8-character number starting with 6
        // passes.
        assertTrue(numbers.isValid("61234567"));
        assertFalse(numbers.isValid("6123456"));
        assertFalse(numbers.isValid("612345678"));
        assertFalse(numbers.isValid("71234567"));
    }

    @Test
    public void logInChecksTheNumberThenOnlyABlankPassword() {
        LoginValidatorImpl login = new LoginValidatorImpl(new PhoneNumberManager(), messages,
                new CodeValidator(messages, false));
        // Checks run in order: a blank number gets its own text before the format is checked.
        assertEquals(getResource("number blank"), login.validateNumber(""));
        // The right length but starting with 5, so the invalid-number text rather than the blank
        // one.
        assertEquals(getResource("invalid number"), login.validateNumber("51234567"));
        assertNull(login.validateNumber("61234567"));
        assertEquals(getResource("password blank"), login.validatePassword(""));
        // With this setup only a blank password is refused: "x" passes, though it breaks the
        // password rules tested below.
        assertNull(login.validatePassword("x"));
    }

    @Test
    public void passwordRulesNeedALetterADigitAndEightToFiftyAllowedCharacters() {
        // The second argument of validate switches on the full password rules.
        CodeValidator code = new CodeValidator(messages);
        assertNull(code.validate("abcdefg1", true));
        // Each punctuation mark listed here is accepted once a letter and a digit are present.
        assertNull(code.validate("Ab1.,%&@:_?*=!^()$#-\\", true));
        assertEquals(getResource("password blank"), code.validate("", true));
        // The failing cases: letters only, digits only, seven characters, and a trailing space,
        // which is not an allowed character.
        assertEquals(getResource("password rules"), code.validate("abcdefgh", true));
        assertEquals(getResource("password rules"), code.validate("12345678", true));
        assertEquals(getResource("password rules"), code.validate("abc1234", true));
        assertEquals(getResource("password rules"), code.validate("abcdefg1 ", true));
        // Fifty-one characters, one past the limit of 50, checked with the rules off, so the text
        // is "invalid password" rather than "password rules".
        assertEquals(getResource("invalid password"), code.validate("a12345678901234567890123456789012345678901234567890", false));
    }

    @Test
    public void smsCodeIsEightCharacters() {
        CodeValidator2 code = new CodeValidator2(messages);
        // Eight characters pass; seven and nine both give "invalid code".
        assertNull(code.validate("12345678"));
        assertEquals(getResource("code blank"), code.validate(""));
        assertEquals(getResource("invalid code"), code.validate("1234567"));
        assertEquals(getResource("invalid code"), code.validate("123456789"));
    }

    @Test
    public void registerChecksTheNumberAndTheRules() {
        RegisterValidatorImpl register = new RegisterValidatorImpl(new PhoneNumberManager());
        assertEquals(getResource("number blank"), register.validateNumber(""));
        assertEquals(getResource("invalid number"), register.validateNumber("6123"));
        assertNull(register.validateNumber("65555555"));
        // An unticked rules box gives its message; a ticked one gives null.
        assertEquals(getResource("aggreement"), register.validateRules(false));
        assertNull(register.validateRules(true));
    }
}
