package lt.cyvania.ezys.plans.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import lt.cyvania.ezys.order.model.OrderPlansRequestData;
import lt.cyvania.ezys.plans.planstab.response.PlansTabPlan;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parcelable holder of the plans selected for an order and their basket prices
 */
public class PlansTabData implements Parcelable {

    private ArrayList<PlansTabPlan> mPlansForOrder;
    private float mBasketPrice;
    private int mBasketPriceInTips;
    private boolean mSpotifySelected;
    private String mPriceUnits;
    private String mPriceTipsUnits;
    private ArrayList<String> mPlansForOrderIcons;

    public PlansTabData() {

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. Changing one method
     * without the other corrupts every field after the change.
     */
    protected PlansTabData(Parcel in) {
        // A leading 0x01 marks a present list, so null and empty lists survive the round trip as
        // different values.
        if (in.readByte() == 0x01) {
            mPlansForOrder = new ArrayList<>();
            in.readList(mPlansForOrder, PlansTabPlan.class.getClassLoader());
        } else {
            mPlansForOrder = null;
        }
        mBasketPrice = in.readFloat();
        mBasketPriceInTips = in.readInt();
        // Any non-zero byte reads as true.
        mSpotifySelected = in.readByte() != 0x00;
        mPriceUnits = in.readString();
        mPriceTipsUnits = in.readString();
        if (in.readByte() == 0x01) {
            mPlansForOrderIcons = new ArrayList<>();
            in.readList(mPlansForOrderIcons, String.class.getClassLoader());
        } else {
            mPlansForOrderIcons = null;
        }
    }

    public float getBasketPrice() {
        return mBasketPrice;
    }

    public int getBasketPriceInTips() {
        return mBasketPriceInTips;
    }

    /**
     * @return A list with the information of all the plans in the order
     */
    public ArrayList<PlansTabPlan> getOrderPlansInfo() {
        // Both getters return the same stored list, so changes made through either are seen by the
        // other.
        return mPlansForOrder;
    }

    public ArrayList<PlansTabPlan> getPlansForOrder() {
        return mPlansForOrder;
    }

    /**
     * @return A list with the id and type of all the plans on this order
     */
    public ArrayList<OrderPlansRequestData> getPlansForOrderDataAsList() {

        // A null plan list yields an empty result, never null.
        ArrayList<OrderPlansRequestData> result = new ArrayList<>();

        if (mPlansForOrder != null) {

            for (PlansTabPlan plan : mPlansForOrder) {
                result.add(new OrderPlansRequestData(plan.getId(), plan.getType()));
            }
        }

        return result;
    }

    /**
     * @return A JSON array as string with the id and type of all the plans on this order
     */
    public String getPlansForOrderDataAsString() {

        JSONArray orderPlansArray = new JSONArray();

        if (mPlansForOrder != null) {

            for (PlansTabPlan plan : mPlansForOrder) {

                JSONObject orderPlanObject = new JSONObject();
                // A failed put is ignored. The object is still appended with whichever keys were
                // stored.
                try {
                    orderPlanObject.put("id", plan.getId());
                    orderPlanObject.put("type", plan.getType());
                } catch (Exception ignore) {

                }

                orderPlansArray.put(orderPlanObject);
            }
        }

        // A null or empty plan list gives "[]".
        return orderPlansArray.toString();
    }

    public ArrayList<String> getPlansForOrderIcons() {
        return mPlansForOrderIcons;
    }

    public String getPriceTipsUnits() {
        return mPriceTipsUnits;
    }

    public String getPriceUnits() {
        return mPriceUnits;
    }

    public boolean isSpotifySelected() {
        return mSpotifySelected;
    }

    public void setBasketPrice(float basketPrice) {
        mBasketPrice = basketPrice;
    }

    public void setBasketPriceInTips(int basketPriceInTips) {
        mBasketPriceInTips = basketPriceInTips;
    }

    public void setPlansForOrder(ArrayList<PlansTabPlan> plansForOrder) {
        mPlansForOrder = plansForOrder;
    }

    public void setPlansForOrderIcons(ArrayList<String> plansForOrderIcons) {
        mPlansForOrderIcons = plansForOrderIcons;
    }

    public void setPriceTipsUnits(String priceTipsUnits) {
        mPriceTipsUnits = priceTipsUnits;
    }

    public void setPriceUnits(String priceUnits) {
        mPriceUnits = priceUnits;
    }

    public void setSpotifySelected(boolean spotifySelected) {
        mSpotifySelected = spotifySelected;
    }

    /**
     * Update the total price of all the plans on the list
     *
     * @param hasCheaperPlan A flag indicating if the cheaper plan info of type 3 plans is used
     */
    public void updatePrice(boolean hasCheaperPlan) {

        // Totals are rebuilt from zero, and a null plan list throws here. For each plan, a
        // discount price wins over the regular price, and a plan with neither adds nothing.
        // Example: a plan with price 10 and discount 8, plus a plan with price 5 and no discount,
        // gives 13.
        mBasketPrice = 0;
        mBasketPriceInTips = 0;

        for (PlansTabPlan order : mPlansForOrder) {
            if (!hasCheaperPlan || order.getTypeNew() != 3) {
                if (order.getPriceDiscount() != null) {
                    mBasketPrice = mBasketPrice + order.getPriceDiscount();
                } else if (order.getPrice() != null) {
                    mBasketPrice = mBasketPrice + order.getPrice();
                }
            } else { //Type 3 plan when a cheaper plan is used
                if (order.getCheaperPlanInfo() != null) { //Using the cheaper plan info instead of the actual plan
                    if (order.getCheaperPlanInfo().getPriceDiscount() != null) {
                        mBasketPrice = mBasketPrice + order.getCheaperPlanInfo().getPriceDiscount();
                    } else if (order.getCheaperPlanInfo().getPrice() != null) {
                        mBasketPrice = mBasketPrice + order.getCheaperPlanInfo().getPrice();
                    }
                } else { //No cheaper plan info, so the prices are the same as the actual plan
                    if (order.getPriceDiscount() == null) {
                        if (order.getPrice() != null) {
                            mBasketPrice = mBasketPrice + order.getPrice();
                        }
                    } else {
                        mBasketPrice = mBasketPrice + order.getPriceDiscount();
                    }
                }
            }

            // Tips are summed independently by the same rules, so the two totals may draw on
            // different price fields of the same plan.
            if (!hasCheaperPlan || order.getTypeNew() != 3) {
                if (order.getPriceTipsDiscount() != null) {
                    mBasketPriceInTips = mBasketPriceInTips + order.getPriceTipsDiscount();
                } else if (order.getPriceTips() != null) {
                    mBasketPriceInTips = mBasketPriceInTips + order.getPriceTips();
                }
            } else { //Type 3 plan when a cheaper plan is used
                if (order.getCheaperPlanInfo() != null) { //Using the cheaper plan info instead of the actual plan
                    if (order.getCheaperPlanInfo().getPriceTipsDiscount() != null) {
                        mBasketPriceInTips = mBasketPriceInTips + order.getCheaperPlanInfo().getPriceTipsDiscount();
                    } else if (order.getCheaperPlanInfo().getPriceTips() != null) {
                        mBasketPriceInTips = mBasketPriceInTips + order.getCheaperPlanInfo().getPriceTips();
                    }
                } else { //No cheaper plan info, so the prices are the same as the actual plan
                    if (order.getPriceTipsDiscount() == null) {
                        if (order.getPriceTips() != null) {
                            mBasketPriceInTips = mBasketPriceInTips + order.getPriceTips();
                        }
                    } else {
                        mBasketPriceInTips = mBasketPriceInTips + order.getPriceTipsDiscount();
                    }
                }
            }
        }
    }

    /**
     * Sets the Spotify flag when a type 5 plan has no price in tips
     */
    public void updateSpotifySelected() {

        // The flag is true if any type 5 plan has neither a tips price nor a tips discount. A null
        // plan list throws.
        mSpotifySelected = false;

        for (PlansTabPlan order : mPlansForOrder) {

            if (order.getTypeNew() == 5 && order.getPriceTips() == null && order.getPriceTipsDiscount() == null) {
                mSpotifySelected = true;
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte must match what the Parcel constructor reads at the same position.
        if (mPlansForOrder == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(mPlansForOrder);
        }
        dest.writeFloat(mBasketPrice);
        dest.writeInt(mBasketPriceInTips);
        dest.writeByte((byte) (mSpotifySelected ? 0x01 : 0x00));
        dest.writeString(mPriceUnits);
        dest.writeString(mPriceTipsUnits);
        if (mPlansForOrderIcons == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(mPlansForOrderIcons);
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<PlansTabData> CREATOR = new Parcelable.Creator<PlansTabData>() {
        @Override
        public PlansTabData createFromParcel(Parcel in) {
            return new PlansTabData(in);
        }

        @Override
        public PlansTabData[] newArray(int size) {
            return new PlansTabData[size];
        }
    };
}
