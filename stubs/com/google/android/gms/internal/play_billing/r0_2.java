// Compile-only stand-in for a minified library class.
package com.google.android.gms.internal.play_billing;

public class r0_2 {
}
