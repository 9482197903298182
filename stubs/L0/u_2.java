// Compile-only stand-in for a minified library class.
package L0;

public final class u_2 {
    public static void d(k_2 node, String value) {
    }

    public static void f(k_2 node, int kind) {
    }
}
