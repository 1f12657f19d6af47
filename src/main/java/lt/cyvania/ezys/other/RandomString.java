package lt.cyvania.ezys.other;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Makes random strings of a fixed length from the letters A-Z, a-z and the digits 0-9.
 */
public class RandomString {
    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Random random = new SecureRandom();
    private final char[] buffer;

    public RandomString(int length) {
        buffer = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(buffer);
    }
}
