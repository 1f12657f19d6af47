/*
 * Holds the value Gson reads from a response's "redirect" key. The setter lets callers overwrite
 * it, and toString prints it for logging.
 */
package lt.cyvania.ezys.order.model;

import com.google.gson.annotations.SerializedName;

public class OrderPlansResponseData {

    @SerializedName("redirect")
    private String mRedirect;

    public OrderPlansResponseData(String redirect) {
        mRedirect = redirect;
    }

    public String getRedirect() {
        return mRedirect;
    }

    public void setRedirect(String redirect) {
        mRedirect = redirect;
    }

    @Override
    public String toString() {
        return "OrderPlansResponseData{" +
                "mRedirect='" + mRedirect + '\'' +
                '}';
    }
}
