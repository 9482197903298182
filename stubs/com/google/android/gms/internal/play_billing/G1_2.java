// Compile-only stand-in for a minified library class.
package com.google.android.gms.internal.play_billing;

public class G1_2 {
    public Object m;
    public G1_2(E1 completer) {}
}
