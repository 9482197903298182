// Compile-only stand-in for a minified library class.
package y;

public final class o_2 {
    public static void a(Object modifier, T.p_2 composer, int changed) {
    }
}
