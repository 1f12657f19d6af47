/*
 * Holds a user's email, names and linked social account ids, parcelable between Android components
 * and mapped from JSON by Gson. Getters turn null or empty values into defaults: an empty string
 * for names and ids, a hyphen for the full name and, by default, the email. The two ids have no
 * setters, and the Builder always sets them to empty, so built users are never linked.
 */
package lt.cyvania.ezys.more;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    public final static String HYPHEN = "-";

    private String email;
    private String firstname;
    private String lastname;

    /**
     * Gson fills these from the facebook_id and google_id keys; being final, only the constructors
     * set them.
     */
    @SerializedName("facebook_id")  private final String facebookId;
    @SerializedName("google_id")    private final String googleId;

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel writes them; changing one order without the
     * other mixes up the values.
     */
    protected User(Parcel in) {
        email     = in.readString();
        firstname = in.readString();
        lastname  = in.readString();
        facebookId= in.readString();
        googleId  = in.readString();
    }

    public User(String email, String firstname, String lastname, String facebookId, String googleId) {
        this.email     = email;
        this.firstname = firstname;
        this.lastname  = lastname;
        this.facebookId= facebookId;
        this.googleId  = googleId;
    }

    private boolean isEmpty(String str) {
        return str==null || str.length()==0;
    }

    public String getEmail() {
        return getEmail(HYPHEN);
    }

    /**
     * Null or empty email returns substitute; for example getEmail("n/a") with email "" returns
     * "n/a".
     */
    public String getEmail(String substitute) {
        if (isEmpty(email)) {
            return substitute;
        } else {
            return email;
        }
    }

    public String getFacebookId() {
        if (isEmpty(facebookId)) {
            return "";
        } else {
            return facebookId;
        }
    }

    public String getFirstname() {
        if (isEmpty(firstname)) {
            return "";
        } else {
            return firstname;
        }
    }

    /**
     * Returns the hyphen only when both names are empty; with firstname "Ann" and lastname null it
     * returns "Ann " with a trailing space.
     */
    public String getFullname() {
        if (isEmpty(firstname) && isEmpty(lastname)) {
            return HYPHEN;
        } else {
            return getFirstname() + " " + getLastname();
        }
    }

    public String getGoogleId() {
        if (isEmpty(googleId)) {
            return "";
        } else {
            return googleId;
        }
    }

    public String getLastname() {
        if (isEmpty(lastname)) {
            return "";
        } else {
            return lastname;
        }
    }

    /**
     * True only for a non-null, non-empty id, since getFacebookId maps both null and empty to "".
     */
    public boolean isFacebookLinked() {
        return !getFacebookId().isEmpty();
    }

    public boolean isGoogleLinked() {
        return !getGoogleId().isEmpty();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(facebookId);
        dest.writeString(googleId);
    }

    public static class Builder {
        private String email;
        private String firstname;
        private String lastname;

        public User.Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public User.Builder setFirstname(String firstname) {
            this.firstname = firstname;
            return this;
        }

        public User.Builder setLastname(String lastname) {
            this.lastname = lastname;
            return this;
        }

        /**
         * The social ids are set to empty strings, so isFacebookLinked and isGoogleLinked return
         * false for any built user.
         */
        public User build() {
            return new User(email, firstname, lastname, "", "");
        }
    }
}
