/*
 * Holds one id and type pair; without annotations, Gson uses the field names as keys.
 */
package lt.cyvania.ezys.order.model;

public class OrderPlansRequestData {

    final int id;
    final String type;

    public OrderPlansRequestData(int id, String type) {
        this.id = id;
        this.type = type;
    }
}
