// Compile-only stand-in for a minified library class.
package E6;

public final class a_2 {
    public static int C(float value) {
        return 0;
    }
    public static s0.f_2 e;
}
