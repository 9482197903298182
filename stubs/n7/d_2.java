// Compile-only stand-in for a minified library class.
package n7;

public final class d_2 {
    public static Object y() {
        return null;
    }

    public static s0.f_2 w() {
        return null;
    }

    public static Object l(Object arg, Object continuation) {
        return null;
    }
    public static void c(Object... args) {}
    public static s0.f_2 j;
}
