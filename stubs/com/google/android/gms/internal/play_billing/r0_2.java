// Compile-only stand-in for a minified library class.
package com.google.android.gms.internal.play_billing;

public class r0_2 {
    public static void C(Object... args) {}
    public static i.i_2 o0(Object contract, Object callback, T.p_2 composer, int changed) { return null; }
}
