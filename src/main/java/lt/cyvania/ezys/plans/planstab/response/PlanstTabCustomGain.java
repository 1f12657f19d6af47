/*
 * Holds one custom gain entry with a name, an icon string and a list of promo ids, filled by Gson
 * from the JSON keys in the annotations and carried between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: name, icon,
 * then a presence byte followed by the list when one exists.
 */
package lt.cyvania.ezys.plans.planstab.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlanstTabCustomGain implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("promos_ids")
    private ArrayList<String> promosIds;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPromosIds() {
        return promosIds;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromosIds(ArrayList<String> promosIds) {
        this.promosIds = promosIds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.icon);
        // A flag byte goes before the list so that a null list survives the round trip: 0x00
        // stands for null and 0x01 means a list follows.
        if (promosIds == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.promosIds);
        }
    }

    public PlanstTabCustomGain() {
    }

    protected PlanstTabCustomGain(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        // Reads the flag written by writeToParcel. Any byte other than 0x01 leaves promosIds null,
        // so callers of getPromosIds must handle null.
        if (in.readByte() == 0x01) {
            this.promosIds = new ArrayList<String>();
            in.readList(this.promosIds, String.class.getClassLoader());
        } else {
            this.promosIds = null;
        }
    }

    public static final Parcelable.Creator<PlanstTabCustomGain> CREATOR = new Parcelable.Creator<PlanstTabCustomGain>() {
        @Override
        public PlanstTabCustomGain createFromParcel(Parcel source) {
            return new PlanstTabCustomGain(source);
        }

        @Override
        public PlanstTabCustomGain[] newArray(int size) {
            return new PlanstTabCustomGain[size];
        }
    };
}
