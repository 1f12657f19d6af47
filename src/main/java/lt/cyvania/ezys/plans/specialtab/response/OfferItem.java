/*
 * Holds one offer as read from JSON by Gson through the SerializedName keys, with the call, SMS
 * and data gains as nested objects. Only priceTips can be changed after parsing. toJsonString
 * turns the offer's id and type back into a small JSON array string.
 */
package lt.cyvania.ezys.plans.specialtab.response;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferItem {
    @SerializedName("id")
    private Integer id;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("price")
    private String price;
    @SerializedName("price_units")
    private String priceUnits;
    /**
     * Unlike every other field, which only has a getter, this one can also be set through
     * setPriceTips.
     */
    @SerializedName("price_tips")
    private Integer priceTips;
    @SerializedName("calls_gain")
    private RemainderItem callsGain;
    @SerializedName("sms_gain")
    private CustomGainItem smsGain;
    @SerializedName("data_gain")
    private RemaindersData dataGain;

    public Integer getId() {
        return id;
    }

    public void setPriceTips(Integer priceTips) {
        this.priceTips = priceTips;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnits() {
        return priceUnits;
    }

    public Integer getPriceTips() {
        return priceTips;
    }

    public RemainderItem getCallsGain() {
        return callsGain;
    }

    public CustomGainItem getSmsGain() {
        return smsGain;
    }

    public RemaindersData getDataGain() {
        return dataGain;
    }

    /**
     * Returns a one-element array holding an object with id and type, e.g. [{"id":5,"type":"x"}].
     * With org.json, a null id or type leaves that key out.
     */
    public String toJsonString() {
        JSONArray jsPromoArray = new JSONArray();
        JSONObject jsPromoID = new JSONObject();
        try {
            jsPromoID.put("id", id);
            jsPromoID.put("type", type);
        } catch (Exception e) {
        }
        jsPromoArray.put(jsPromoID);
        return jsPromoArray.toString();
    }

}
