package com.b.a.a;

/**
 * Stand-in for the bank link SDK's (obfuscated) payment result d_2: a() the payment succeeded,
 * b() the user cancelled it; neither means it failed.
 */
public final class d_2 {
    private final boolean success;
    private final boolean cancelled;

    d_2(boolean success, boolean cancelled) {
        this.success = success;
        this.cancelled = cancelled;
    }

    public boolean a() {
        return success;
    }

    public boolean b() {
        return cancelled;
    }
}
