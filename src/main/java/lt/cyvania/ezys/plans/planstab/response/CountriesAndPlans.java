/*
 * Parcelable holder for the country list and zone plan list parsed from a response by Gson. The
 * two lists are written and read in a fixed order, countries first, then zone plans, so the parcel
 * constructor must mirror writeToParcel.
 */
package lt.cyvania.ezys.plans.planstab.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountriesAndPlans implements Parcelable {

    @SerializedName("countries")
    private ArrayList<Country> countries;

    @SerializedName("zonePlans")
    private ArrayList<ZonePlan> zonePlans;

    /**
     * Used by Gson, which fills the fields; until then both getters return null.
     */
    public CountriesAndPlans() {
    }

    /**
     * Fresh lists are filled in the same order writeToParcel wrote them; each element class's
     * loader is used to rebuild its items.
     */
    public CountriesAndPlans(Parcel in) {
        countries = new ArrayList<>();
        zonePlans = new ArrayList<>();

        in.readList(countries, Country.class.getClassLoader());
        in.readList(zonePlans, ZonePlan.class.getClassLoader());
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public ArrayList<ZonePlan> getZonePlans() {
        return zonePlans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(countries);
        dest.writeList(zonePlans);
    }

    /**
     * Lets the platform rebuild instances and arrays of this type from a parcel.
     */
    public static final Parcelable.Creator<CountriesAndPlans> CREATOR
            = new Parcelable.Creator<CountriesAndPlans>() {
        @Override
        public CountriesAndPlans createFromParcel(Parcel in) {
            return new CountriesAndPlans(in);
        }

        @Override
        public CountriesAndPlans[] newArray(int size) {
            return new CountriesAndPlans[size];
        }
    };
}
