// Compile-only stand-in for a minified library class.
package f0;

public final class a_2 {
    public static Object c(T.p_2 composer, Object modifier) {
        return null;
    }
}
