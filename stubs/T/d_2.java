// Compile-only stand-in for a minified library class.
package T;

public class d_2 {
    public static void U(Object setter, p_2 composer, Object value) {}
    public static X_2<Object> w(Object flow, p_2 composer) { return null; }
    public static X_2<Object> N(Object initial) { return null; }
    public static X_2<Object> M(Object initial, Object policy) { return null; }
    public static b0_2 L(int initial) { return null; }
    public static int G(p_2 composer) { return 0; }
    public static void h(Object key1, Object key2, Object effect, p_2 composer) {}
    public static int Y(int changed) { return 0; }
}
