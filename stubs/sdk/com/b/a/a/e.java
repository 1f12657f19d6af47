package com.b.a.a;

import android.content.Context;

/**
 * Stand-in for the bank link SDK's (obfuscated) entry point e: e.a(context, country) makes the
 * client (b_2) that pays through the bank's app of that country.
 */
public final class e {
    private e() {
    }

    public static b_2 a(Context context, a_2.a_3 country) {
        return new b_2(context, country);
    }
}
