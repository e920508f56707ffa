/*
 * Stand-in for the checkout SDK's settings from its server's init answer (the SDK is not served).
 */
package com.fentadex.sdk.b;

public final class d {
    public static String a;
    public static String b;
    public static String c;
    public static String d;
    public static String e;
    public static String f;
    public static String g;
    public static String h;
    public static String l;
}
