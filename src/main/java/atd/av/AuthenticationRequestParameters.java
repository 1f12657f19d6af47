/*
 * An Android view whose layout id comes from a static helper that returns the
 * a3ds2_view_challenge_loading resource while advancing two static counters. Each constructor
 * chains to the three-argument form, which disables the cancel button if findViewById finds one.
 */
package atd.av;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.adyen.threeds2.R_2;

public final class AuthenticationRequestParameters extends getSDKTransactionID<atd.d.getSDKReferenceNumber, atd.at.getSDKReferenceNumber> {

    @Override
    public final int getSDKTransactionID() {
        // Passes only this; the helper ignores its three int arguments and returns a boxed
        // Integer.
        return ((Integer) getSDKReferenceNumber(new Object[]{this}, -1420096395, 1420096395, System.identityHashCode(this))).intValue();
    }

    // constructors
    public AuthenticationRequestParameters(Context context) {
        this(context, null);
    }
    public AuthenticationRequestParameters(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    public AuthenticationRequestParameters(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Runs after super, so the lookup sees whatever children the superclass constructor added.
        Button button_cancel = (Button) this.findViewById(R_2.id_2.button_cancel);
        if (button_cancel != null) {
            button_cancel.setEnabled(false);
        }
    }

    private static int sCounter = 1;
    private static int sSeed;
    public static Object getSDKReferenceNumber(Object[] objArr, int i, int i2, int i3) {
        AuthenticationRequestParameters challengeView = (AuthenticationRequestParameters) objArr[0];
        // Bitwise-expanded addition: sCounter = (sSeed + 61) % 128
        int seed = sSeed;
        int both = seed & 61;
        int diff = (seed | 61) & ~both;
        int carry = both << 1;
        // Both counters stay within 0..127, so seed 100 gives 161 % 128 = 33.
        int intValue = ((diff ^ carry) + ((diff & carry) << 1)) % 128;
        sCounter = intValue;
        int layout_a3ds2_view_challenge_loading = R_2.layout.a3ds2_view_challenge_loading;
        // Bitwise-expanded addition: sSeed = (sCounter + 51) % 128
        sSeed = (((sCounter & ~51) | (~sCounter & 51)) - (~((sCounter & 51) << 1)) - 1) % 128;
        // The counters never affect this id, so every call returns the same value.
        return layout_a3ds2_view_challenge_loading;
    }

}
