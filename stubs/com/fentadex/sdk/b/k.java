/*
 * Stand-in for the checkout SDK's string checks (the SDK is not served).
 */
package com.fentadex.sdk.b;

public final class k {
    /** Whether the value is missing or blank. */
    public static boolean a(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** The value without surrounding blanks. */
    public static String b(String value) {
        return value == null ? null : value.trim();
    }

    /** Whether the value is set. */
    public static boolean d(String value) {
        return !a(value);
    }
}
