/*
 * Holds one promotion as Gson reads it and carries it between screens as a Parcelable. Fields
 * without @SerializedName take their JSON keys from their own names: id, name, type, image and
 * link. The Parcel constructor and writeToParcel must list the fields in the same order, an int
 * and then six strings, so a new field has to go in at the same place in both.
 */
package lt.cyvania.ezys.plans.promotionstab;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "promo" list. Built by Gson and handed to PromotionsFragment in a Parcelable
 * list. The details of a promotion come from PromotionDetails.
 */
public class Promotion implements Parcelable {
    /**
     * Gson leaves this at 0 when the JSON has no id.
     */
    private int id;
    private String name;
    private String type;

    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    @SerializedName("end_date")
    private String endDate;

    private String image;

    private String link;

    @SerializedName("link_text")
    private String linkText;

    /**
     * Reads in the order writeToParcel writes.
     */
    protected Promotion(Parcel in) {
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        endDate = in.readString();
        image = in.readString();
        link = in.readString();
        linkText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(endDate);
        dest.writeString(image);
        dest.writeString(link);
        dest.writeString(linkText);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild a Promotion from a Parcel.
     */
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel in) {
            return new Promotion(in);
        }

        @Override
        public Promotion[] newArray(int size) {
            // The array's slots stay null until the Parcel's items are read into it.
            return new Promotion[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getLinkText() {
        return linkText;
    }
}
