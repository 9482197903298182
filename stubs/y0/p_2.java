// Compile-only stand-in for a minified library class.
package y0;

public final class p_2 {
    public static boolean a(long first, long second) {
        return false;
    }
}
