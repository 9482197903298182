// Compile-only stand-in for a minified library class.
package y;

public final class c_2 {
    public static void b(T.p_2 composer, Object modifier) {
    }
}
