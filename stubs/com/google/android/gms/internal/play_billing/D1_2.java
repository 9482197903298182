// Compile-only stand-in for a minified library class.
package com.google.android.gms.internal.play_billing;

public class D1_2 {
    public static D1_2 q;
    public boolean W(Object future, Object expected, Object value) { return false; }
    public static void d(Object future) {}
}
