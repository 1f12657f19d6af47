/*
 * Fetches the signed-in user's profile using the stored phone number and access token, fills a
 * blank name or email from the provider details kept in the user data holder, then sends the
 * profile back to the server. Both requests deliver on the given scheduler, and every result and
 * error is discarded. The holder must already contain the number, the token and the provider name
 * or email when fillMissingFields is called. In the presenter, a successful social login stores
 * these just before calling it.
 */
package lt.cyvania.ezys.thirdpartysignin;

import lt.cyvania.ezys.more.User;
import lt.cyvania.ezys.myinfo.MyInfoDataSource;
import lt.cyvania.ezys.myinfoedit.MyInfoValidator;
import lt.cyvania.ezys.myinfoedit.UserEditRepository;
import lt.cyvania.ezys.other.network.NetworkResponse;
import lt.cyvania.ezys.other.userdataholder.UserDataHolder;

import rx.Scheduler;
import rx.functions.Action1;

public class SocialProfileUpdater {
    private final UserEditRepository myInfoEditService;
    private final MyInfoDataSource myInfoService;
    private final MyInfoValidator validator;
    private final Scheduler scheduler;
    private final UserDataHolder userDataHolder;

    public SocialProfileUpdater(UserEditRepository myInfoEditService,
                                MyInfoDataSource myInfoService,
                                MyInfoValidator validator,
                                Scheduler scheduler,
                                UserDataHolder userDataHolder) {
        this.myInfoEditService = myInfoEditService;
        this.myInfoService = myInfoService;
        this.validator = validator;
        this.scheduler = scheduler;
        this.userDataHolder = userDataHolder;
    }

    /**
     * Sends the current first name, last name and email as a bearer-authorised edit. Its only
     * caller is the fetch callback in fillMissingFields, after any fields were filled in.
     */
    private void updateProfile(User user) {
        String e164number = userDataHolder.getNumber();
        String token = userDataHolder.getAccessToken();

        myInfoEditService.updateUser("Bearer " + token, e164number, user.getFirstname(), user.getLastname(), user.getEmail(""))
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<String>>() {
                    @Override
                    public void call(NetworkResponse<String> response) {
                        // result is ignored
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors are ignored
                    }
                });
    }


    /**
     * socialName must equal a SignIn display name ("Facebook" or "Google") for any field to be
     * filled. Any other value leaves the user unchanged, but the profile is still sent back.
     */
    public void fillMissingFields(final String socialName) {
        String e164number = userDataHolder.getNumber();
        String token = userDataHolder.getAccessToken();

        myInfoService.getUser("Bearer " + token, e164number)
                .observeOn(scheduler)
                .subscribe(new Action1<NetworkResponse<User>>() {
                    @Override
                    public void call(NetworkResponse<User> response) {
                        final User user = response.data;

                        // set firstname and lastname
                        if (user.getFullname() == null || user.getFullname().equals("-") || user.getFullname().length() == 0) {
                            String socialNamePullValue = null;
                            // The provider name is used only when the profile has a non-empty id
                            // for that provider and the holder has a non-empty name for it.
                            if (socialName.equals(SignIn.FACEBOOK.getName()) && user.getFacebookId() != null && user.getFacebookId().length() > 0 && userDataHolder.getFacebookName() != null && userDataHolder.getFacebookName().length() > 0) {
                                socialNamePullValue = userDataHolder.getFacebookName();
                            } else if (socialName.equals(SignIn.GOOGLE.getName()) && user.getGoogleId() != null && user.getGoogleId().length() > 0 && userDataHolder.getGoogleName() != null && userDataHolder.getGoogleName().length() > 0) {
                                socialNamePullValue = userDataHolder.getGoogleName();
                            }

                            if (socialNamePullValue != null) {
                                try {
                                    // Splits on single spaces: "Ann Marie Lee" gives first name
                                    // "Ann" and last name "Marie Lee".
                                    String[] split = socialNamePullValue.split(" ");


                                    String firstname = split[0];
                                    // Each part is validated on its own, and a part that fails
                                    // keeps the value fetched from the server.
                                    if (validator.isValidText(firstname)) {
                                        user.setFirstname(firstname);
                                    }

                                    String lastname = "";
                                    // Rejoins every word after the first with single spaces. A
                                    // one-word name yields an empty last name, which still goes
                                    // through the validator.
                                    for (int i = 1; i < split.length; i++) {
                                        if (i > 1) {
                                            lastname += " ";
                                        }
                                        lastname += split[i];
                                    }

                                    if (validator.isValidText(lastname)) {
                                        user.setLastname(lastname);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        // set email
                        if (user.getEmail() == null || user.getEmail().equals("-")) {
                            // Unlike the name, an empty email string is not treated as missing,
                            // only null or "-". The provider email must also pass isValidEmail.
                            String email = null;

                            if (socialName.equals(SignIn.FACEBOOK.getName()) && user.getFacebookId().length() > 0 && userDataHolder.getFacebookEmail() != null && userDataHolder.getFacebookEmail().length() > 0 && validator.isValidEmail(userDataHolder.getFacebookEmail())) {
                                email = userDataHolder.getFacebookEmail();
                                user.setEmail(email);
                            } else if (socialName.equals(SignIn.GOOGLE.getName()) && user.getGoogleId().length() > 0 && userDataHolder.getGoogleEmail() != null && userDataHolder.getGoogleEmail().length() > 0 && validator.isValidEmail(userDataHolder.getGoogleEmail())) {
                                email = userDataHolder.getGoogleEmail();
                                user.setEmail(email);
                            }
                        }

                        // Runs even when nothing was filled, re-sending the profile as fetched.
                        updateProfile(user);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // errors are ignored
                    }
                });
    }
}
