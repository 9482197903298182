// Compile-only stand-in for a minified library class.
package F4;

public final class a_2 {
    public static Object n() {
        return null;
    }
    public static s0.f_2 t() { return null; }
    public static Object y() { return null; }
    public static s0.f_2 f;
}
