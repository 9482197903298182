// Compile-only stand-in for a minified library class.
package A;

public final class b_2 {
    public static String j(String value, String suffix, StringBuilder builder) {
        return null;
    }
    public static s.s0_2 n(float x, float y) { return null; }
}
