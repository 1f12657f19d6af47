/*
 * A Throwable that keeps its message in its own field and returns it from getMessage.
 */
package lt.cyvania.ezys.other.network;

public class MessageThrowable extends Throwable {

    private final String message;

    public MessageThrowable(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
