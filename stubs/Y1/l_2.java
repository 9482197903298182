// Compile-only stand-in for a minified library class.
package Y1;

public final class l_2 {
    public static void d(String message, boolean condition) {
    }

    public static void k(String message, boolean condition) {
    }
}
