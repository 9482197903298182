// Compile-only stand-in for a minified library class.
package com.google.android.gms.internal.play_billing;

public class H1_2 {
}
