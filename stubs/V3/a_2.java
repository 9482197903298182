// Compile-only stand-in for a minified library class.
package V3;

public class a_2 extends com.google.android.gms.internal.play_billing.r0_2 {
    public int k;
}
