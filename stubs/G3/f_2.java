// Compile-only stand-in for a minified library class.
package G3;

public final class f_2 {
    public static void v(T.b0_2 state, Integer value) {
    }
    public static long Q(int size) { return 0L; }
    public static f0.q_2 G(Object modifier, Object shape) { return null; }
    public static void f(Object user, Object onDismiss, Object onSaved, T.p_2 composer, int changed) {}
    public static Object s(Object value) { return null; }
    public static s0.f_2 m;
}
