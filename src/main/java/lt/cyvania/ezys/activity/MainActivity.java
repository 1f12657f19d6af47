/*
 * Concrete activity that uses BaseMainActivity's behaviour unchanged and adds nothing.
 */
package lt.cyvania.ezys.activity;

public class MainActivity extends BaseMainActivity {
}
