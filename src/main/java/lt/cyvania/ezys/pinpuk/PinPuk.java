/*
 * Immutable pair of PIN and PUK codes delivered as the data of a network response.
 */
package lt.cyvania.ezys.pinpuk;

public class PinPuk {
    private final String pin;
    private final String puk;

    public PinPuk(String pin, String puk) {
        this.puk = puk;
        this.pin = pin;
    }

    public String getPin() {
        return pin;
    }

    public String getPuk() {
        return puk;
    }
}
