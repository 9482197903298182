// Compile-only stand-in for a minified library class.
package v;

public final class a1_2 {
    public static y0.q_2 b(y0.A_2 scope, boolean requireUnconsumed, y0.i_2 pass) {
        return null;
    }
}
