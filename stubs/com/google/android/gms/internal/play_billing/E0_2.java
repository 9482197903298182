// Compile-only stand-in for a minified library class.
package com.google.android.gms.internal.play_billing;

public class E0_2 {
    public E0_2(Throwable cause) {}
}
