/*
 * Callback that receives the provider whose unlink the user confirmed; it extends Parcelable so it
 * can be stored in the dialog's arguments.
 */
package lt.cyvania.ezys.myinfo.socialunlinkdialog;

import android.os.Parcelable;

import lt.cyvania.ezys.thirdpartysignin.SignIn;

/**
 * listener for SocialUnlinkDialogFragment
 */

public interface SocialUnlinkDialogFragmentListener extends Parcelable {

    void onSocialUnlinkConfirmed(SignIn signIn);
}
