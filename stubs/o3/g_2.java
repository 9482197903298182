// Compile-only stand-in for a minified library class.
package o3;

public final class g_2 {
    public static Object e(Object executor, String name, Object block) { return null; }
}
