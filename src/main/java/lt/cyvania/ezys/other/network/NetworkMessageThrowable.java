/*
 * Wraps a throwable from a network call and turns its message into display text through
 * ErrorMessageHelper.
 */
package lt.cyvania.ezys.other.network;

import lt.cyvania.ezys.other.validators.errormessagehelper.ErrorMessageHelper;

public class NetworkMessageThrowable extends Throwable {

    private final NetworkManager networkManager;
    private final Throwable throwable;
    private String message;

    public NetworkMessageThrowable(NetworkManager networkManager, Throwable throwable) {
        this.networkManager = networkManager;
        this.throwable = throwable;
    }

    /**
     * Translates once on the first call and returns the cached text afterwards.
     */
    @Override
    public String getMessage() {
        if (message == null) {
            message = new ErrorMessageHelper().getErrorMessage(throwable.getMessage());
        }
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

}
