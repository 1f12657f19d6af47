/*
 * Response payload of the code request; the presenter reads only code and forwards it to the view.
 */
package lt.cyvania.ezys.forgotpassword;

public class VerifyCode {
    public String id;
    public String code;
}
