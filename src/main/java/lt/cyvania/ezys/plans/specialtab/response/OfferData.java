package lt.cyvania.ezys.plans.specialtab.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * One special offer of "offers": its texts, the offer itself (details) and the offer type. Built by
 * Gson and handed to OrderFragment as a Parcelable.
 */
public class OfferData implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("additional_text")
    private String additionalText;
    @SerializedName("rules")
    private String rules;
    @SerializedName("details")
    private OfferItem details;
    @SerializedName("offer_type")
    private OfferType offerType;

    /**
     * Reads in the order writeToParcel writes. The details go through Gson as one JSON string.
     */
    protected OfferData(Parcel in) {
        title = in.readString();
        description = in.readString();
        additionalText = in.readString();
        rules = in.readString();
        details = new Gson().fromJson(in.readString(), OfferItem.class);
        offerType = new Gson().fromJson(in.readString(), OfferType.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(additionalText);
        dest.writeString(rules);
        dest.writeString(new Gson().toJson(details));
        dest.writeString(new Gson().toJson(offerType));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OfferData> CREATOR = new Creator<OfferData>() {
        @Override
        public OfferData createFromParcel(Parcel in) {
            return new OfferData(in);
        }

        @Override
        public OfferData[] newArray(int size) {
            return new OfferData[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAdditionalText() {
        return additionalText;
    }

    public String getRules() {
        return rules;
    }

    public OfferItem getDetails() {
        return details;
    }

    public OfferType getOfferType() {
        return offerType;
    }

    /**
     * Type of the offer, e.g. "promo" or "special".
     */
    public static class OfferType {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
