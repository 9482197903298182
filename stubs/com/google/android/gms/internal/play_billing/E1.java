// Compile-only stand-in for a minified library class.
package com.google.android.gms.internal.play_billing;

public class E1 {
    public Object a;
    public G1_2 b;
    public H1_2 c;
}
