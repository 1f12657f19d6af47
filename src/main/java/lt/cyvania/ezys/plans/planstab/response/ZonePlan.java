/*
 * Holds a zone's id, its name and the plans offered in it, filled by Gson from the annotated JSON
 * keys and passed between components as a Parcelable. The Parcel constructor reads id, name and
 * plans in exactly the order writeToParcel writes them.
 */
package lt.cyvania.ezys.plans.planstab.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZonePlan implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("plans")
    private ArrayList<PlansTabPlan> plans;

    protected ZonePlan(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // The constructor always creates a fresh list before reading into it, so getPlans on a
        // copy rebuilt from a Parcel is never null.
        plans = new ArrayList<>();
        in.readList(plans, PlansTabPlan.class.getClassLoader());
    }

    public static final Creator<ZonePlan> CREATOR = new Creator<ZonePlan>() {
        @Override
        public ZonePlan createFromParcel(Parcel in) {
            return new ZonePlan(in);
        }

        @Override
        public ZonePlan[] newArray(int size) {
            return new ZonePlan[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PlansTabPlan> getPlans() {
        return plans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeList(this.plans);
    }
}
