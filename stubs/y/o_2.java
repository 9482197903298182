// Compile-only stand-in for a minified library class.
package y;

public class o_2 {
    public static Object e(Object alignment, boolean propagate) { return null; }
    public static void a(Object modifier, T.p_2 composer, int changed) {
    }
}
