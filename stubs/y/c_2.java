// Compile-only stand-in for a minified library class.
package y;

public class c_2 {
    public static void b(T.p_2 composer, Object modifier) {}
    public static f0.q_2 h(Object modifier) { return null; }
    public static f0.q_2 g(Object modifier) { return null; }
}
