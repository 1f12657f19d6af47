/*
 * Gson model of a plan-cancellation reply, holding a success flag and a message from the "success"
 * and "message" keys. Both fields stay null when the key is absent, which is why the flag is a
 * boxed Boolean.
 */
package lt.cyvania.ezys.myaccount.response;

import com.google.gson.annotations.SerializedName;

/**
 * Response for cancelled plan
 */

public class CancelPlan {

    @SerializedName("success")
    private Boolean mSuccess;

    @SerializedName("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

    @Override
    public String toString() {
        // Used for logging and debugging only; the message is printed inside quotes.
        return "CancelPlan{" +
                "mSuccess=" + mSuccess +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }
}
