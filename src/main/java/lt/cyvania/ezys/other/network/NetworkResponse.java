/*
 * Envelope that Gson fills from every API reply; data holds the typed payload.
 */
package lt.cyvania.ezys.other.network;

public class NetworkResponse<T> {

    public boolean success;
    public int code;
    public String error;
    public String message;
    public T data;
    public boolean rowTabVisible;
}
