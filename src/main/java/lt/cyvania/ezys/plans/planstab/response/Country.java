/*
 * Parcelable country entry parsed by Gson with an id, display name and the zone it belongs to. The
 * parcel holds id, name and zoneId in that order, and the constructor reads them back in the same
 * order, so both sides must change together.
 */
package lt.cyvania.ezys.plans.planstab.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Country implements Parcelable {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("zoneId")
    private int zoneId;

    /**
     * Reads int, string, int, matching writeToParcel; a change in order would shift every later
     * field.
     */
    protected Country(Parcel in) {
        id = in.readInt();
        name = in.readString();
        zoneId = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getZoneId() {
        return zoneId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(zoneId);
    }

    /**
     * Used by the platform, including when a list of countries is read from a parcel, to rebuild
     * single entries and arrays.
     */
    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
