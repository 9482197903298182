// Compile-only stand-in for a minified library class.
package y;

public final class P_2 {
    public static Object a(Object arrangement, Object alignment, T.p_2 composer, int changed) {
        return null;
    }
}
