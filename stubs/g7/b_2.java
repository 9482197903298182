// Compile-only stand-in for a minified library class (an IO utility).
package g7;

public final class b_2 {
    public static void d(java.io.Closeable closeable) {}
}
