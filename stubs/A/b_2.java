// Compile-only stand-in for a minified library class.
package A;

public final class b_2 {
    public static String j(String value, String suffix, StringBuilder builder) {
        return null;
    }
    public static Object c(int key, T.p_2 composer) { return null; }
    public static Object d(int key, T.p_2 composer, boolean end) { return null; }
    public static s.s0_2 n(float x, float y) { return null; }
    public static int b(int hash, int factor, String value) { return 0; }
}
