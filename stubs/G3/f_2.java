// Compile-only stand-in for a minified library class.
package G3;

public final class f_2 {
    public static void v(T.b0_2 state, Integer value) {
    }
    public static long Q(int size) { return 0L; }
    public static s0.f_2 m;
    public static Object G(Object modifier, Object shape) { return null; }
}
