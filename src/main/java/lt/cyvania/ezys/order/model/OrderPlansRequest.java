/*
 * Immutable request body for an order-plans call. Gson writes it as JSON with the keys number,
 * price, use_tips and data, where data carries the chosen items as a list.
 */
package lt.cyvania.ezys.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderPlansRequest {

    @SerializedName("number")
    final String number;

    /**
     * The price is boxed, so a null price is left out of the JSON under Gson's default null
     * handling.
     */
    @SerializedName("price")
    final Double price;

    @SerializedName("use_tips")
    final boolean useTips;

    @SerializedName("data")
    final ArrayList<OrderPlansRequestData> data;

    public OrderPlansRequest(String number, Double price, boolean useTips, ArrayList<OrderPlansRequestData> data) {
        this.number = number;
        this.price = price;
        this.useTips = useTips;
        this.data = data;
    }
}
